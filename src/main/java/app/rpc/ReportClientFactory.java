/*
 * Returns null for a null context, otherwise the shared LogReportClient or LogCollectManager for
 * env. getDefaultTag always returns null.
 */
package app.rpc;

import android.content.Context;

import app.log.LogCollectCallback;
import app.log.LogCollectManager;

public abstract class ReportClientFactory {

  static public LogReporter createReporter(Context context, String env) {
    if (context == null) {
      return null;
    }

    return LogReportClient.getInstance(context, env);
  }

  static public LogCollectCallback createTracker(Context context, String env) {
    if (context == null) {
      return null;
    }

    return LogCollectManager.getInstance(context, env);
  }

  static public String getDefaultTag() {
    return null;
  }
}
