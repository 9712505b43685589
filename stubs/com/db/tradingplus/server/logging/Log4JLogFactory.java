// Stand-in for the host's logging framework: a log factory backed by log4j.
package com.db.tradingplus.server.logging;

import com.db.tradingplus.common.logging.LogFactory;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;

public class Log4JLogFactory extends LogFactory
{
	// On the root logger, the appender receives what any log4j logger logs
	public void addAppender( Appender appender )
	{
		Logger.getRootLogger().addAppender( appender );
	}
}
