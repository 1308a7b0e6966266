package presenter;

/**
 * What the order pages get from OrderPresenter.
 */
public interface OrderView {

    /**
     * @param code 1 when the orders came back; result is then the page's JSON (OrderList), else the
     *             error message
     */
    void onResponse(int code, String result);
}
