package membership;

/**
 * What a purchase page gets from VipPresenter.
 */
public interface VipView {

    /**
     * @param data the whole config reply (PriceWrap's JSON) on success, else the error message
     */
    void onPriceResult(boolean success, String data);

    /**
     * @param userInfoJson the user's JSON (LoginEntity) on success, else the error message
     */
    void onLoginResult(boolean success, String userInfoJson);
}
