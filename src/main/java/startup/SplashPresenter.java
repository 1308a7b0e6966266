package startup;

import mvp.WeakProxyHolder;

/**
 * The launch screen's presenter. The screen makes no requests, so it only holds the screen while
 * it lives.
 */
public class SplashPresenter extends WeakProxyHolder {
}
