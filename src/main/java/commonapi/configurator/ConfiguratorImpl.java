/*
 * Stores string properties loaded from an Avalon configuration, mapping every key through alias
 * chains before each read or write. configure loads default values and the alias map, and the
 * synchronized accessors then share one Properties table.
 */
package commonapi.configurator;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

public class ConfiguratorImpl implements Configurator, Configurable
{
	private Properties properties = new Properties();
	private Map aliases = new HashMap();

	public void configure( Configuration configuration) throws ConfigurationException
	{
		// Defaults are stored under their name attribute exactly as written, without alias
		// resolution.
		Configuration[] defaultConfigs = configuration.getChild( "defaults" ).getChildren( "property");
		for (int i = 0; i < defaultConfigs.length; i++)
		{
			properties.put( defaultConfigs[i].getAttribute("name"), defaultConfigs[i].getValue());
		}

		Configuration[] aliasConfigs = configuration.getChild( "aliases").getChildren( "alias" );
		for (int i = 0; i < aliasConfigs.length; i++)
		{
			// An alias "a" for "b" makes setProperty("a", v) store under "b", and a chain from a
			// to b to c ends at c.
			aliases.put(aliasConfigs[i].getAttribute("alias"), aliasConfigs[i].getAttribute("for") );
		}
	}
	public synchronized void setProperty(String key, String value)
	{
		properties.setProperty(resolve(key), value);
	}

	public synchronized boolean hasProperty( String key)
	{
		return properties.containsKey(resolve(key));
	}

	public synchronized String getProperty( String key )
	{
		if (!hasProperty(key)) throw new RuntimeException( "Missing expected property: " + key );
		return properties.getProperty(resolve(key));
	}

	public synchronized String getProperty( String key, String dft )
	{
		// The default applies only when the resolved key is absent, and the nested synchronized
		// calls reuse the lock this thread already holds.
		if (!hasProperty(key)) return dft;
		return getProperty(key);
	}

	// Follows alias chains until a key without an alias is reached
	private String resolve(String key)
	{
		if (!aliases.containsKey(key)) return key;
		return resolve((String)aliases.get(key));
	}
}
