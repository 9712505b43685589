// Stand-in for the host's logging framework: hands out the one log factory in use.
package com.db.tradingplus.common.logging;

import com.db.tradingplus.server.logging.Log4JLogFactory;

public abstract class LogFactory
{
	private static final LogFactory logFactory = new Log4JLogFactory();

	public static LogFactory getLogFactory()
	{
		return logFactory;
	}
}
