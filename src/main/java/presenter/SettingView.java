package presenter;

/**
 * Callbacks that SettingPresenter makes on the settings screen.
 */
public interface SettingView {
    /**
     * The account-deletion result: true only for the backend's code 1.
     */
    void onLogoutResult(boolean success);
}
