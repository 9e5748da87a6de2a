/*
 * Callbacks for a dialog's confirm or cancel outcome, each with a result.
 */
package app.dialog;

public interface DialogResultListener {
    void onDialogResult(BaseDialogFragment dialog, Object result);
    void onDialogCancel(BaseDialogFragment dialog, Object result);
}
