package commonapi.logger;

/**
 * Receives one line per log event; unmatched levels go to notifyError.
 */
public interface LoggerNotifier
{
	void notifyDebug(String text);
	void notifyInfo(String text);
	void notifyWarning(String text);
	void notifyError(String text);
}
