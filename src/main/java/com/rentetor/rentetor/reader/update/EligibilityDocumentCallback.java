package com.rentetor.rentetor.reader.update;

import java.util.Map;

import app.callbacks.CampaignUpdater;

/**
 * The reader-eligibility answer's target for EligibilityCallback: the check that asked
 * (`check`, whose `activity` is the screen) and the reader's extras (`readerExtras`, e.g. "fName").
 */
public final class EligibilityDocumentCallback implements CampaignUpdater.SettingsMarker {
    public final ReaderUpdateActivity.EligibilityCheck check;
    public final Map<String, Object> readerExtras;

    public EligibilityDocumentCallback(ReaderUpdateActivity.EligibilityCheck check, Map<String, Object> readerExtras) {
        this.check = check;
        this.readerExtras = readerExtras;
    }
}
