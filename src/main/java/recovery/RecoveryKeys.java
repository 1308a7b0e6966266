/*
 * Intent extra key names shared by the pages that open RecoveryDetailActivity and the screen that
 * reads them; the private constructor keeps the class from being instantiated.
 */
package recovery;

/**
 * The extras of RecoveryDetailActivity: the order type sold (EXTRA_ID) and the recovery item
 * within it (EXTRA_CHILD_ID).
 */
public final class RecoveryKeys {
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_CHILD_ID = "EXTRA_CHILD_ID";

    private RecoveryKeys() {
    }
}
