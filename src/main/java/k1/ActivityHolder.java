package k1;

import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;

import app.callbacks.CampaignUpdater;

/** The reader update screen waiting for its campaign document (RemoteConfigCallback mode 0). */
public final class ActivityHolder implements CampaignUpdater.ResultMarker {
    public final ReaderUpdateActivity activity;

    public ActivityHolder(ReaderUpdateActivity activity) {
        this.activity = activity;
    }
}
