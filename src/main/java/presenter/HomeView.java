package presenter;

/**
 * What HomeActivity gets from HomePresenter.
 */
public interface HomeView {

    /**
     * @param result the whole config reply (PriceWrap's JSON) on success, else the error message
     */
    void onConfigResult(boolean success, String result);

    /**
     * @param code   1 when the backend knows the device's user
     * @param result the user's JSON (LoginEntity) on success, else the error message
     */
    void onLoginResult(int code, String result);
}
