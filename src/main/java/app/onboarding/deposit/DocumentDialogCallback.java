/*
 * Dialog listener that turns the user's choice in a document dialog into a LiveData event on
 * DocumentSelectionViewModel, tagged with the request code it was built with.
 */
package app.onboarding.deposit;

import com.rentetor.rentetor.documents.Document;

import app.util2.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentDialogCallback implements app.dialog.DialogResultListener {
    public final Document document;
    public final int requestCode;
    public final app.onboarding.deposit.DocumentSelectionViewModel viewModel;

    public DocumentDialogCallback(final app.onboarding.deposit.DocumentSelectionViewModel documentSelectionViewModel, final int requestCode, final Document document) {
        this.viewModel = documentSelectionViewModel;
        this.requestCode = requestCode;
        this.document = document;
    }

    @java.lang.Override
    public final void onDialogCancel(final app.dialog.BaseDialogFragment baseDialogFragment, final java.lang.Object obj) {
        // Cancelling only dismisses the dialog; neither LiveData changes.
        DialogUtils.dismissDialog(baseDialogFragment);
    }

    @java.lang.Override
    public final void onDialogResult(final app.dialog.BaseDialogFragment baseDialogFragment, final java.lang.Object obj) {
        // Only the result "neutral" goes to frontSideResult. Any other result, null included,
        // first clears the document's path and then goes to backSideResult. Both branches use
        // setValue and so need the main thread.
        if (Intrinsics.areEqual("neutral", obj)) {
            this.viewModel.frontSideResult.setValue(this.requestCode);
        } else {
            this.document.path = null;
            this.viewModel.backSideResult.setValue(this.requestCode);
        }
    }
}
