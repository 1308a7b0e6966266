/*
 * Process-wide coordinator whose handler runs on the main looper and whose lock guards callback
 * and request changes. A timeout message on the handler leads to onRequestDone, which dispatches
 * while holding the lock.
 */
package app.swipe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SwipeManager {
    /**
     * Only messages with this what value are handled; any other message returns false so other
     * handling can take it.
     */
    private static final int MSG_TIMEOUT = 0;
    public static SwipeManager instance;
    public final Handler handler;
    public final Object lock = new Object();

    public interface Callback {
    }

    public static abstract class Request{

    }

    /**
     * Builds the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static SwipeManager getInstance() {
        if (instance == null) {
            instance = new SwipeManager();
        }
        return instance;
    }

    public SwipeManager() {
        // Timeout messages are handled on the main thread
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            public boolean handleMessage(Message message) {
                if (message.what != SwipeManager.MSG_TIMEOUT) {
                    return false;
                }
                Request request = (Request) message.obj;
                SwipeManager.this.onRequestDone(null);
                return true;
            }
        });
    }

    public void addCallback(Callback callback) {
        synchronized (this.lock) {
            if (this.hasCallback(callback)) {
                throw null;
            }
        }
    }

    public void removeCallback(Callback callback) {
        synchronized (this.lock) {
            if (this.hasCallback(callback)) {
                throw null;
            }
        }
    }

    /**
     * Returns false for every argument, so addCallback and removeCallback finish once they have
     * taken the lock.
     */
    public final boolean hasCallback(Callback callback) {
        return false;
    }

    public final boolean dispatch(Request request, int event) {
        throw null;
    }

    public void onRequestDone(Request request) {
        synchronized (this.lock) {
            this.dispatch(request, 2);
        }
    }
}
