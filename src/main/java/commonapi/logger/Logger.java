/*
 * Contract for registering and unregistering receivers of forwarded log text.
 */
package commonapi.logger;

public interface Logger
{
	void addLoggerNotifier( LoggerNotifier notifier);
	void removeLoggerNotifier( LoggerNotifier notifier);
}
