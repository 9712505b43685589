/*
 * Contract for a string key-value store with a presence check and a defaulting lookup.
 */
package commonapi.configurator;

public interface Configurator
{
	public void setProperty( String key, String value);
	public boolean hasProperty( String key);
	public String getProperty(String key);
	public String getProperty(String key, String dft );
}
