package app.documents.ui;

/**
 * Told by a DocumentFragment when its document's photo was taken or cleared.
 */
public interface StateChangedCallback {
    void onStateChanged(int docType);
}
