package presenter;

/**
 * What the order pages get from OrderPresenter.
 */
public interface OrderView {

    /**
     * @param what 1 when the orders came back; err is then the page's JSON (OrderList), else the
     *             error message
     */
    void onResponse(int what, String err);
}
