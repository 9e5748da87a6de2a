package app.documents.ui;

/** Where a document upload reports. */
public final class DocumentDialog {

    public interface UploadListener {
        void onUploadError();

        void onUploadResult(int result);
    }
}
