/*
 * Checks that a configured LoggerImpl forwards log4j events to its registered notifier. Each
 * Recorder appends level-tagged texts to the shared texts list, the tests log through the log4j
 * logger named test, and each test compares the list's toString. Events logged before configure,
 * with no notifier, or after the appender is closed must not reach the list.
 */
package commonapi.logger;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.log4j.Appender;
import org.junit.After;
import org.junit.Test;

public class LoggerImplTest
{
	private List texts = new ArrayList();
	private LoggerImpl loggerImpl = new LoggerImpl();
	private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger( "test" );

	// Records each text behind its level and the notifier's name
	private class Recorder implements LoggerNotifier
	{
		private String name;

		Recorder( String name )
		{
			this.name = name;
		}

		public void notifyDebug( String text )
		{
			texts.add( name + "DEBUG " + text );
		}

		public void notifyInfo( String text )
		{
			texts.add( name + "INFO " + text );
		}

		public void notifyWarning( String text )
		{
			texts.add( name + "WARNING " + text );
		}

		public void notifyError( String text )
		{
			texts.add( name + "ERROR " + text );
		}
	}

	private void configure() throws Exception
	{
		loggerImpl.configure( new DefaultConfigurationBuilder().build( new ByteArrayInputStream( "<logger/>".getBytes() ) ) );
	}

	@After
	public void removeAppenders()
	{
		// The root logger is shared across the JVM, so appenders left by an earlier test would
		// keep forwarding events and could be the first appender picked up in
		// nothingForwardedWithoutNotifierOrAfterClose.
		org.apache.log4j.Logger.getRootLogger().removeAllAppenders();
	}

	@Test
	public void configureHangsAppenderOnLog4j() throws Exception
	{
		loggerImpl.addLoggerNotifier( new Recorder( "" ) );
		log.info( "before" );
		configure();
		log.info( "after" );
		assertEquals( "[INFO test after]", texts.toString() );
	}

	@Test
	public void latestNotifierReceivesEvents() throws Exception
	{
		configure();
		final Recorder first = new Recorder( "1 " );
		Recorder second = new Recorder( "2 " );
		loggerImpl.addLoggerNotifier( first );
		// Only the latest notifier added gets events: a reaches second alone, and removing second
		// hands events back to first.
		loggerImpl.addLoggerNotifier( second );
		log.info( "a" );
		loggerImpl.removeLoggerNotifier( second );
		log.info( "b" );
		// The last notifier goes while the event's text is built, as if from another thread.
		log.info( new Object()
		{
			public String toString()
			{
				loggerImpl.removeLoggerNotifier( first );
				return "c";
			}
		} );
		// c still reaches first, so the notifier an event goes to is fixed before its message text
		// is rendered.
		assertEquals( "[2 INFO test a, 1 INFO test b, 1 INFO test c]", texts.toString() );
	}

	@Test
	public void forwardsByLevelWithThrowableMessage() throws Exception
	{
		configure();
		loggerImpl.addLoggerNotifier( new Recorder( "" ) );
		log.debug( "d" );
		log.info( "i" );
		log.warn( "w" );
		log.error( "e" );
		// fatal is expected as an error, with the throwable's message appended after a space,
		// giving f boom.
		log.fatal( "f", new Exception( "boom" ) );
		assertEquals( "[DEBUG test d, INFO test i, WARNING test w, ERROR test e, ERROR test f boom]", texts.toString() );
	}

	@Test
	public void nothingForwardedWithoutNotifierOrAfterClose() throws Exception
	{
		configure();
		Recorder recorder = new Recorder( "" );
		log.info( "none registered" );
		loggerImpl.addLoggerNotifier( recorder );
		loggerImpl.removeLoggerNotifier( recorder );
		log.info( "removed" );
		loggerImpl.addLoggerNotifier( recorder );
		((Appender)org.apache.log4j.Logger.getRootLogger().getAllAppenders().nextElement()).close();
		log.info( "closed" );
		assertTrue( texts.isEmpty() );
	}
}
