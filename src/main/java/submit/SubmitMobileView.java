package submit;

/**
 * What SubmitMobileActivity gets from SubmitMobilePresenter.
 */
public interface SubmitMobileView {

    /**
     * @param code 1 when the backend stored the number on the order
     * @param msg  the backend's or the transport's message
     */
    void onSubmitResult(int code, String msg);
}
