/*
 * Runs one of two signature actions, chosen by the mode fixed at construction. Mode 0 hands the
 * signature to ImageUploadScheduler with the activity's transaction images and id, then tells the
 * activity it was saved. Any other mode sends it to the server in a SendSignatureRequest, with the
 * activity as the response listener.
 */
package app.callbacks;

import com.rentetor.rentetor.SignatureActivity;
import com.rentetor.rentetor.model.web.requests.SendSignatureRequest;
import com.rentetor.rentetor.model.web.responses.SendSignatureResponse;

import app.util2.ApiEndpoints;
import app.util2.ImageUploadScheduler;
import app.util2.SessionUtils;

public final class SignatureTask implements Runnable {
    public final int mode;

    public final SignatureActivity activity;

    public final String signature;

    public SignatureTask(final SignatureActivity activity, final String signature,
                          final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // txIdText must parse as a long; otherwise a NumberFormatException stops the task
                // before onSignatureSaved is called.
                ImageUploadScheduler.updateTxImages(activity.getApplicationContext(),
                        activity.txImages, Long.parseLong(activity.txIdText), null, signature, false);
                activity.onSignatureSaved();
                break;
            default:
                // Dereferences activity, so a null activity fails here before any request is
                // built.
                activity.getClass();
                final app.network.RequestTask.Builder sendReportBuilder = new app.network.RequestTask.Builder<SendSignatureRequest, SendSignatureResponse>();
                final SendSignatureRequest request = new SendSignatureRequest();
                final String unregDevice = activity.unregisteredDeviceId;
                // An unregistered device id, when set, is sent in place of the session's device
                // token.
                request.setId((unregDevice != null) ? unregDevice : SessionUtils.getDeviceToken(activity));
                request.setSignature(signature);
                request.setIdTransaction(activity.transactionId);
                sendReportBuilder.httpMethod = 1;
                sendReportBuilder.url = ApiEndpoints.SEND_SIGNATURE;
                sendReportBuilder.requestData = request;
                sendReportBuilder.requestClass = SendSignatureRequest.class;
                sendReportBuilder.responseClass = SendSignatureResponse.class;
                sendReportBuilder.listener = activity;
                // A 30000 ms timeout is 30 seconds.
                sendReportBuilder.timeoutMs = 30000;
                sendReportBuilder.requestId = 999;
                sendReportBuilder.build().execute();
                break;
        }
    }
}
