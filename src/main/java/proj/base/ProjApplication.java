/*
 * The system creates this object before any activity. onCreate stores the static instance and
 * loads the common config, so getInstance returns null until then. sdkInited starts false and
 * turns true only in initApp.
 */
package proj.base;

import android.app.Application;

/**
 * The app's Application. Holds the instance for code without a context, and whether the SDKs that
 * wait for the user's consent have been started.
 */
public class ProjApplication extends Application {

    private static ProjApplication instance;

    public boolean sdkInited = false;

    public static ProjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before initConfig runs, so code reached from initConfig can already
        // call getInstance.
        instance = this;
        common.AppConfig.initConfig(this);
    }

    /**
     * Starts what needs the user's consent first. Runs once.
     */
    public void initApp() {
        // Setting the flag is all this method does, so sdkInited reads true from its first call
        // on.
        sdkInited = true;
    }
}
