package commonapi;

import commonapi.configurator.ConfiguratorImpl;
import commonapi.logger.LoggerImpl;
import commonapi.logger.LoggerNotifier;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.log4j.Logger;

/**
 * Does the container's part: configures both components from the XML file args[0],
 * then sets (key=value) or looks up (key) each further argument, logging what it did.
 */
public class Example
{
	public static void main( String[] args ) throws Exception
	{
		Configuration configuration = new DefaultConfigurationBuilder().buildFromFile( args[0] );
		ConfiguratorImpl configurator = new ConfiguratorImpl();
		configurator.configure( configuration );
		LoggerImpl loggerImpl = new LoggerImpl();
		loggerImpl.configure( configuration );
		loggerImpl.addLoggerNotifier( new PrintNotifier() );

		Logger log = Logger.getLogger( "example" );
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf( '=' );
			if (eq >= 0)
			{
				String key = args[i].substring( 0, eq );
				String value = args[i].substring( eq + 1 );
				configurator.setProperty( key, value );
				log.debug( "set " + key + "=" + value );
			}
			else if (configurator.hasProperty( args[i] )) log.info( args[i] + " = " + configurator.getProperty( args[i] ) );
			else log.warn( args[i] + " has no value" );
		}
	}

	// Prints each text on standard output behind its level
	private static class PrintNotifier implements LoggerNotifier
	{
		public void notifyDebug( String text )
		{
			System.out.println( "DEBUG " + text );
		}

		public void notifyInfo( String text )
		{
			System.out.println( "INFO " + text );
		}

		public void notifyWarning( String text )
		{
			System.out.println( "WARNING " + text );
		}

		public void notifyError( String text )
		{
			System.out.println( "ERROR " + text );
		}
	}
}
