/*
 * Forwards log4j events to client notifiers through an inner appender. configure must run to
 * attach that appender to the log factory, and that factory has to be the Log4J one. Notifiers are
 * kept in a list in registration order. Each event goes only to the last notifier in the list, and
 * events that arrive while none is registered are dropped.
 */
package commonapi.logger;

import com.db.tradingplus.common.logging.LogFactory;
import com.db.tradingplus.server.logging.Log4JLogFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class LoggerImpl implements Configurable, Logger
{
	/**
	 * Duplicates are allowed, and remove drops only the first equal entry, so a notifier added
	 * twice stays active after one removal.
	 */
	private List notifierList = new LinkedList();
	private ClientNotifierAppender clientNotifierAppender = new ClientNotifierAppender();

	public void configure(Configuration configuration) throws ConfigurationException
	{
		LogFactory logFactory = LogFactory.getLogFactory();
		if( logFactory instanceof Log4JLogFactory)
		{
			((Log4JLogFactory)logFactory).addAppender( clientNotifierAppender );
		}
		else
		{
			throw new IllegalStateException("LogFactory is not Log4JLogFactory");
		}
	}

	public synchronized void addLoggerNotifier( LoggerNotifier notifier)
	{
		notifierList.add( notifier );
	}

	public synchronized void removeLoggerNotifier( LoggerNotifier notifier)
	{
		notifierList.remove(notifier);
	}

	// The most recently registered notifier receives the log events
	public synchronized LoggerNotifier getLoggerNotifier()
	{
		// On an empty list the index is -1 and get throws, so the appender checks
		// isLoggerNotifierRegistered first under the same lock.
		return (LoggerNotifier)notifierList.get(notifierList.size()-1);
	}

	public synchronized boolean isLoggerNotifierRegistered()
	{
		return !notifierList.isEmpty();
	}

	// Forwards log4j events to the current LoggerNotifier by level
	private class ClientNotifierAppender extends AppenderSkeleton
	{
		private volatile boolean closed = false;

		public void append( LoggingEvent loggingEvent )
		{
			if (closed) return;

			// Check and fetch under one lock, so a notifier removed meanwhile cannot empty the list between them.
			LoggerNotifier notifier;
			synchronized ( LoggerImpl.this )
			{
				if ( !isLoggerNotifierRegistered() ) return;
				notifier = getLoggerNotifier();
			}

			Level level = loggingEvent.getLevel();
			// A logger "x" with message "started" and an exception whose message is "boom" gives
			// "x started boom".
			StringBuffer text = new StringBuffer( loggingEvent.getLoggerName() );
			if ( loggingEvent.getMessage() != null) text.append( " " ).append( loggingEvent.getMessage());
			if ( loggingEvent.getThrowableInformation() != null) text.append( " " ).append( loggingEvent.getThrowableInformation().getThrowable().getMessage());

			// Levels are matched by identity, so ERROR, FATAL and any other level fall through to
			// notifyError, and each notify call runs outside the lock.
			if ( level == Level.DEBUG ) notifier.notifyDebug( text.toString() );
			else if ( level == Level.INFO ) notifier.notifyInfo( text.toString() );
			else if ( level == Level.WARN ) notifier.notifyWarning( text.toString() );
			else notifier.notifyError( text.toString() );

		}

		public boolean requiresLayout()
		{
			return false;
		}

		public void close()
		{
			this.closed = true;
		}
	}

}
