package callbacks;

/**
 * Told that a licence check ended in a grant with no further action (MfActionRunnable 18).
 */
public interface SuccessCallback {
    void onSuccess();
}
