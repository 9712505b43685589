/*
 * Checks ConfiguratorImpl against one small XML document: each test builds a fresh configurator
 * from it through configure, then asserts on lookups, alias resolution and writes. The document
 * holds a duplicated property name and a two-step alias chain, so the expected values fix which
 * duplicate wins and how far aliases are followed.
 */
package commonapi.configurator;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.junit.Test;

public class ConfiguratorImplTest
{
	/**
	 * Both port entries and srv pointing at the alias server rather than at host are deliberate:
	 * configureRules expects 8080, the later entry, and expects srv to reach host's value.
	 */
	private static final String XML = "<c><defaults><property name='host'>localhost</property>"
		+ "<property name='port'>80</property><property name='port'>8080</property></defaults>"
		+ "<aliases><alias alias='server' for='host'/><alias alias='srv' for='server'/></aliases></c>";

	private static ConfiguratorImpl configure( String xml ) throws Exception
	{
		ConfiguratorImpl configurator = new ConfiguratorImpl();
		configurator.configure( new DefaultConfigurationBuilder().build( new ByteArrayInputStream( xml.getBytes() ) ) );
		return configurator;
	}

	@Test
	public void configureReadsDefaultsAndAliases() throws Exception
	{
		ConfiguratorImpl configurator = configure( XML );
		assertEquals( "localhost", configurator.getProperty( "host" ) );
		assertEquals( "localhost", configurator.getProperty( "server" ) );
	}

	@Test
	public void lookupByKeyOrAlias() throws Exception
	{
		ConfiguratorImpl configurator = configure( XML );
		assertTrue( configurator.hasProperty( "server" ) );
		assertFalse( configurator.hasProperty( "missing" ) );
		assertEquals( "localhost", configurator.getProperty( "server", "dft" ) );
		assertEquals( "dft", configurator.getProperty( "missing", "dft" ) );
		try
		{
			configurator.getProperty( "missing" );
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals( "Missing expected property: missing", e.getMessage() );
		}
	}

	@Test
	public void setPropertyThroughAlias() throws Exception
	{
		ConfiguratorImpl configurator = configure( XML );
		// The write through srv lands on host, so writes follow the alias chain as reads do, while
		// an unknown key such as new is simply added.
		configurator.setProperty( "srv", "example.org" );
		assertEquals( "example.org", configurator.getProperty( "host" ) );
		configurator.setProperty( "new", "1" );
		assertEquals( "1", configurator.getProperty( "new" ) );
	}

	@Test
	public void configureRules() throws Exception
	{
		ConfiguratorImpl configurator = configure( XML );
		assertEquals( "localhost", configurator.getProperty( "srv" ) );
		assertEquals( "8080", configurator.getProperty( "port" ) );
		assertFalse( configure( "<c/>" ).hasProperty( "host" ) );
	}
}
