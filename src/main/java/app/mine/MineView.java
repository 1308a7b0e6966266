/*
 * Callbacks the page implements for logout results and coded result messages.
 */
package app.mine;

public interface MineView {
    void onLogoutResult(boolean success);

    void onReceiveResult(int code, String msg);
}
