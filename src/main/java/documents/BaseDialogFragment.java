package documents;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.documents.Document;
import com.rentetor.rentetor.documents.DocumentCaptureActivity;

import app.documents.ui.DocumentDialog;
import app.util2.SessionUtils;

/**
 * Sends the card application's documents from onboarding: the proof of address and the ID's front
 * and, when there is one, its back, each as DocumentCaptureActivity sends them. The listener hears
 * UPLOADED once all went up, or onUploadError, on the main thread.
 */
public class BaseDialogFragment {

    public static final int UPLOADED = 888;

    public static void upload(Application app, DocumentDialog.UploadListener listener, Document proof, Document front) {
        upload(app, listener, proof, front, null);
    }

    public static void upload(Application app, DocumentDialog.UploadListener listener, Document proof, Document front, Document back) {
        final String bearer = RenteTorPreferences.getUserToken(app) + ":" + SessionUtils.getDeviceToken(app);
        new Thread(() -> {
            for (Document document : new Document[]{front, back, proof}) {
                if (document != null && !DocumentCaptureActivity.send(bearer, document.type, document.getImagePath())) {
                    new Handler(Looper.getMainLooper()).post(listener::onUploadError);
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onUploadResult(UPLOADED));
        }).start();
    }
}
