package k1;

import android.util.Base64;
import android.view.View;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;

import app.callbacks.DownloadCallback;

/**
 * Receives the campaign's firmware file: the reader update screen keeps it with the CAPK file's
 * name and offers the update; a failed download ends the check with the generic error.
 */
public final class CapkListener implements DownloadCallback {
    public final ReaderUpdateActivity activity;
    public final String capkFileName;

    public CapkListener(ReaderUpdateActivity activity, String capkFileName) {
        this.activity = activity;
        this.capkFileName = capkFileName;
    }

    @Override
    public void onSuccess(String base64) {
        final byte[] firmware = Base64.decode(base64, Base64.DEFAULT);
        activity.handler.post(() -> {
            activity.firmware = firmware;
            activity.capkFileUrl = capkFileName;
            activity.binding.statusText.setText(R.string.reader_update_available);
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.binding.retryButton.setVisibility(View.VISIBLE);
            activity.binding.closeButton.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onError() {
        activity.handler.post(() -> ReaderUpdateActivity.onUpdateCheckFailed(activity));
    }
}
