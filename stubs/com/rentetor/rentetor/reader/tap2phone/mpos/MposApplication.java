// Part of the stand-in for the tap-to-phone kit (not served by any registry): the kit's entry point; only
// the members the app calls. initializeMposLibrary must run before a transaction, and a reader profile
// must be set.
package com.rentetor.rentetor.reader.tap2phone.mpos;

import android.app.Activity;

public final class MposApplication {
    public static final MposApplication INSTANCE = new MposApplication();

    private final DataManager dataManager = new DataManager();
    private final TransactionOutcomeObserver observer = new TransactionOutcomeObserver();
    public volatile boolean initialized;
    public volatile String readerProfile;

    private MposApplication() {
    }

    public void initializeMposLibrary(Activity activity) {
        initialized = activity != null;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public TransactionOutcomeObserver getTransactionOutcomeObserver() {
        return observer;
    }

    public void setReaderProfile(String profile) {
        readerProfile = profile;
    }
}
