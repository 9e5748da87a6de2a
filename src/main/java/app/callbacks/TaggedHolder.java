/*
 * One class plays many callback roles, and each role is chosen by a constructor that stores a mode
 * code and the object the role works on. Each interface method casts that object to the type its
 * role expects, so calling a method in the wrong mode throws ClassCastException. The roles are
 * decoding a cursor blob and exposing parts of a measurement service. Others schedule active
 * transport targets, build a scheduler config, or apply a finished config task. The rest count
 * down a latch, sum totals, and collect strings for toString.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.abt.AbtException;

import app.analytics.AnalyticsProvider;
import app.codec.BlobDecoder;
import app.config.ConfigStorage;
import app.counter.TotalListener;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import kotlin.jvm.functions.Function2;
import app.gservices.SessionTracker;
import app.inject.ValueProvider;
import kotlin.Unit;
import app.mapping.RowMapper;
import app.runtime.TransportTarget;
import app.scheduling.JobScheduler;
import app.signin.SignInResult;
import app.store.DatabaseHelper;
import app.store.EventStore;
import app.sync.SyncGuard;
import app.tasks.ResultCallback;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import app.measurement.AnalyticsListener;
import app.measurement.ConfigHolder;
import app.measurement.DataStoreService;
import app.measurement.EventCollector;
import app.measurement.LoggerService;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementService;
import app.measurement.RemoteConfigService;
import app.measurement.SessionListener;
import app.measurement.StorageService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps a single object; which of the implemented callbacks is meaningful
 * depends on the mode chosen by the constructor.
 */
public class TaggedHolder implements ValueProvider, SyncGuard.Work, EventStore.DbProducer, SessionListener,
        AnalyticsListener, RowMapper, ResultCallback, com.google.android.gms.tasks.Continuation, TotalListener {

    /**
     * Only toString reads the mode; every other method relies on the caller having used the
     * matching constructor.
     */
    public final int mode;
    /**
     * The role's object; it stays null when the int constructor gets a mode other than 13 or 14.
     */
    public Object value;

    public TaggedHolder(int templateId) {
        this.mode = templateId;
        // Mode 13 starts an AtomicLong at zero for addTotal; mode 14 starts an empty list for
        // appendValue, appendKeyValue and toString.
        switch (templateId) {
            case 13: {
                value = new AtomicLong();
                break;
            }
            case 14: {
                value = new ArrayList<String>();
                break;
            }
        }
    }

    public TaggedHolder(CountDownLatch latch) {
        this.mode = 10;
        this.value = latch;
    }

    public TaggedHolder(ValueProvider provider) {
        this.mode = 1;
        this.value = provider;
    }

    public TaggedHolder(JobScheduler createWithQueries) {
        this.mode = 2;
        this.value = createWithQueries;
    }

    public TaggedHolder(DatabaseHelper openHelper) {
        this.mode = 3;
        this.value = openHelper;
    }

    public TaggedHolder(MeasurementService measurementService) {
        this.mode = 5;
        // This is the only constructor that rejects null, so a missing service fails here instead
        // of at the first getter call.
        if (measurementService == null) throw new NullPointerException("null reference");
        this.value = measurementService;
    }

    public TaggedHolder(MeasurementHost measurementHost){
        this.mode = 6;
        this.value = measurementHost;
    }

    public TaggedHolder(com.google.firebase.remoteconfig.a_2 configManager) {
        this.mode = 11;
        this.value = configManager;
    }

    public TaggedHolder(com.google.android.gms.internal.clearcut.d_2 connections) {
        this.mode = 4;
        this.value = connections;
    }

    public TaggedHolder(List list) {
        this.mode = 15;
        this.value = list;
    }

    public TaggedHolder(BlobDecoder decoder) {
        this.mode = 9;
        this.value = decoder;
    }

    @Override
    public Object apply(Object row) {
        // Decodes the first column of the current cursor row as a blob, so the cursor must sit on
        // a valid row.
        return ((BlobDecoder) this.value).decode(((Cursor) row).getBlob(0));
    }

    /**
     * Mode 5: these accessors read straight from the wrapped measurement service, either its
     * fields or its own getters, with nothing cached here.
     */
    @Override
    public SessionTracker getSessionTracker() {
        return ((MeasurementService) this.value).sessionTracker;
    }

    @Override
    public com.google.android.gms.measurement.internal.i_2 getMeasurement() {
        return ((MeasurementService) this.value).getMeasurement();
    }

    public void stopUpload() {
        ((MeasurementService) this.value).getMeasurement().m();
    }

    public StorageService getStorage() {
        return ((MeasurementService) this.value).getStorage();
    }

    @Override
    public LoggerService getServices() {
        return ((MeasurementService) this.value).getServices();
    }

    public void startUpload() {
        ((MeasurementService) this.value).getMeasurement().n();
    }

    public RemoteConfigService getRemoteConfig() {
        return ((MeasurementService) this.value).getRemoteConfig();
    }

    @Override
    public void logErrorEvent(String errorDesc, Bundle params) {
        if (!TextUtils.isEmpty(errorDesc)) {
            ((MeasurementService) ((MeasurementHost) this.value).service).getErrorReporter();
            throw null;
        }

        ((MeasurementHost) this.value).logEvent("auto", "_err", params);
    }

    public DataStoreService getDataStore() {
        return ((MeasurementService) this.value).getDataStore();
    }

    @Override
    public Object execute() {
        JobScheduler h = ((JobScheduler) this.value);
        // Mode 2: each active target loaded from the event store is handed to the work scheduler;
        // the work returns null as it has no result.
        for (TransportTarget target : h.eventStore.loadActiveTargets()) {
            h.workScheduler.schedule(target, 1);
        }
        return null;
    }

    public EventCollector getEventCollector() {
        return ((MeasurementService) this.value).getEventCollector();
    }

    @Override
    public AnalyticsProvider getAnalytics() {
        return ((MeasurementService) this.value).analytics;
    }

    /**
     * Mode 13: getAndAdd is atomic, so amounts added from several threads sum without loss.
     */
    @Override
    public void addTotal(long amount) {
        ((AtomicLong) this.value).getAndAdd(amount);
    }

    @Override
    public Context getContext() {
        return ((MeasurementService) this.value).context;
    }

    public ConfigHolder getConfig() {
        return ((MeasurementService) this.value).config;
    }

    @Override
    public Object get() {
        // Mode 1: the wrapped provider supplies the clock, and each call builds a new scheduler
        // config.
        Clock clock = (Clock) ((ValueProvider) this.value).get();
        HashMap<Priority, SchedulerConfig.ConfigValue> hashMap = new HashMap<Priority, SchedulerConfig.ConfigValue>();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder builder = SchedulerConfig.ConfigValue.builder();
        // Times are in milliseconds: default priority gets a delta of 30000 (30 s), highest gets
        // 1000 (1 s) and very low gets 86400000 (one day). Each of the three allows at most one
        // day of delay.
        builder.setDelta(30000L);
        builder.setMaxAllowedDelay(86400000L);
        hashMap.put(defaultPriority, builder.build());
        Priority highestPriority = Priority.HIGHEST;
        builder = SchedulerConfig.ConfigValue.builder();
        builder.setDelta(1000L);
        builder.setMaxAllowedDelay(86400000L);
        hashMap.put(highestPriority, builder.build());
        Priority veryLowPriority = Priority.VERY_LOW;
        builder = SchedulerConfig.ConfigValue.builder();
        builder.setDelta(86400000L);
        builder.setMaxAllowedDelay(86400000L);
        // Only very-low-priority work requires an unmetered network and an idle device.
        SchedulerConfig.Flag[] flagValues = {
                SchedulerConfig.Flag.NETWORK_UNMETERED,
                SchedulerConfig.Flag.DEVICE_IDLE };
        Set flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagValues)));
        if (flags == null)
            throw new NullPointerException("Null flags");
        builder.setFlags(flags);
        hashMap.put(veryLowPriority, builder.build());
        if (clock == null)
            throw new NullPointerException("missing required property: clock");
        // The map needs one entry per Priority value, so a Priority constant with no config here
        // makes every call throw.
        if (hashMap.keySet().size() < Priority.values().length)
            throw new IllegalStateException("Not all priorities have been configured");

        SchedulerConfig.Builder config = SchedulerConfig.builder().setClock(clock);
        for (Map.Entry<Priority, SchedulerConfig.ConfigValue> entry : hashMap.entrySet()) {
            config.addConfig(entry.getKey(), entry.getValue());
        }
        return config.build();
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Mode 11: returns true whenever the task succeeded, even if the experiment update below
        // fails; it returns false, changing nothing, when the task failed.
        com.google.firebase.remoteconfig.a_2 configManager = (com.google.firebase.remoteconfig.a_2) this.value;
        boolean bool;
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.a_2 remoteConfigCache = configManager.d;
            // The cached task is replaced by a completed null task and the stored file is deleted,
            // each change made inside a lock on the object that owns it.
            synchronized (remoteConfigCache) {
                remoteConfigCache.c = com.google.android.gms.tasks.Tasks.forResult(null);
            }
            ConfigStorage storage = remoteConfigCache.b;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            if (task.getResult() != null) {
                JSONArray jSONArray = ((com.google.firebase.remoteconfig.internal.b_2) task.getResult()).d;
                // Experiments are passed on only for a non-null result and a non-null b; JSON or
                // experiment errors are logged as warnings and leave the result true.
                if (configManager.b != null)
                    try {
                        List<Map<String, String>> list = com.google.firebase.remoteconfig.a_2.c(jSONArray);
                        configManager.b.c(list);
                    } catch (AbtException abtException) {
                        Log.w("TaggedHolder", "Could not update experiments.", abtException);
                    } catch (JSONException jSONException) {
                        Log.w("TaggedHolder", "Could not parse experiments.", jSONException);
                    }
            }
            bool = true;
        } else {
            bool = false;
        }
        return Boolean.valueOf(bool);
    }

    @Override
    public void onTaskComplete(com.google.android.gms.tasks.Task task) {
        // Mode 10: each completed task counts the latch down once, whether it succeeded or not.
        CountDownLatch countDownLatch = (CountDownLatch) this.value;
        countDownLatch.countDown();
    }

    /**
     * Mode 14: String.valueOf turns null into the text null; returning this lets calls chain.
     */
    public TaggedHolder appendValue(Object value) {
        ((ArrayList) this.value).add(String.valueOf(value));
        return this;
    }

    /**
     * Example: appendKeyValue("id", 7) adds id=7, and a later toString prints the whole list, such
     * as [id=7, x].
     */
    public TaggedHolder appendKeyValue(String key, Object value) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append('=');
        sb.append(value);
        ((ArrayList) this.value).add(sb.toString());
        return this;
    }

    @Override
    public String toString() {
        // Only mode 14 prints the collected strings; every other mode uses Object's default text.
        switch (this.mode) {
            case 14:
                return ((ArrayList) this.value).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Object getWritableDatabase2() {
        // Mode 3: hands back the helper's writable database.
        return ((DatabaseHelper) this.value).getWritableDatabase();
    }

    /**
     * A null intent maps to RESULT_INTERNAL_ERROR. A present account maps to RESULT_SUCCESS whatever
     * status the extras hold. A missing account uses the extras' status, or RESULT_INTERNAL_ERROR if
     * that is absent.
     */
    public void handleSignInResult(Intent intent, Function2 callback) {
        SignInResult result;
        if (intent == null) {
            result = new SignInResult(null, Status.RESULT_INTERNAL_ERROR);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (signedInAccount == null) {
                result = new SignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
            } else {
                result = new SignInResult(signedInAccount, Status.RESULT_SUCCESS);
            }
        }
        GoogleSignInAccount resultAccount = result.account;
        // The task succeeds only when the status is a success and an account exists.
        com.google.android.gms.tasks.Task<GoogleSignInAccount> task = result.status.isSuccess() && resultAccount != null
                ? com.google.android.gms.tasks.Tasks.forResult(resultAccount)
                : com.google.android.gms.tasks.Tasks.<GoogleSignInAccount>forException(ApiExceptionUtil.fromStatus(result.status));
        try {
            // The task is already complete, so this does not block; getResult rethrows the task's
            // ApiException as a checked exception for the catch below.
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
            // The callback gets the account's e-mail and id token. On ApiException it is not called at
            // all, and only an error is logged.
            callback.invoke(account != null ? account.getEmail() : null, account != null ? account.getIdToken() : null);
        } catch (ApiException e) {
            // The logged error is a fixed label; the failing status itself is not passed on.
            AnalyticsLogger analytics = AnalyticsLogger.INSTANCE;
            analytics.logThirdPartySignInError("SignIn: Google Login");
        }
    }
}
