/*
 * Runs one collection for its LogCollector on whatever thread executes it, and sends any exception
 * to CrashLogger instead of letting it escape.
 */
package app.logcollect;

public class LogCollectTask implements Runnable {
    public final LogCollector owner;

    public LogCollectTask(LogCollector collector) {
        this.owner = collector;
    }

    @Override
    public void run() {
        try {
            LogCollector.startCollect(this.owner);
        } catch (Exception e) {
            CrashLogger.logException(e);
        }
    }
}
