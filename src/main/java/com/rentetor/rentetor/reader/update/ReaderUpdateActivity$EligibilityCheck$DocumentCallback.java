package com.rentetor.rentetor.reader.update;

import java.util.Map;

import app.callbacks.CampaignUpdater;

/**
 * The reader-eligibility answer's target for EligibilityCallback: the check that asked
 * (`this$1`, whose `this$0` is the screen) and the reader's extras (`val$a`, e.g. "fName").
 */
public final class ReaderUpdateActivity$EligibilityCheck$DocumentCallback implements CampaignUpdater.SettingsMarker {
    public final ReaderUpdateActivity.EligibilityCheck this$1;
    public final Map<String, Object> val$a;

    public ReaderUpdateActivity$EligibilityCheck$DocumentCallback(ReaderUpdateActivity.EligibilityCheck this$1, Map<String, Object> val$a) {
        this.this$1 = this$1;
        this.val$a = val$a;
    }
}
