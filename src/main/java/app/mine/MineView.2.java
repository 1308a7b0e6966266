package app.mine;

/**
 * Callbacks that MinePresenter makes on this page.
 */
public interface MineView {

    void onLogoutResult(boolean success);

    /**
     * code 1 means success. Any other code shows data as the message.
     */
    void onReceiveResult(int code, String data);
}
