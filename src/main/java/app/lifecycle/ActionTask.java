/*
 * Packs one deferred action into a Runnable. Each constructor stores a fixed kind code plus three
 * references, and run() switches on that code, casts the three fields back to the types that
 * constructor took, and does that action's work. The kinds cover replaying lifecycle callbacks up
 * to a saved level, reading the Install Referrer and logging a campaign event, saving and sending
 * default event parameters, routing measurement events and user properties, fetching the app
 * instance id, finishing a job, logging an error event, posting asset pack state, forwarding a
 * Firestore error, registering a listen target and handling an intent.
 */
package app.lifecycle;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.measurement.internal.l_2;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzz;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.s0_2;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.messaging.EnhancedIntentService;

import app.gservices.CoreFlagsSupplier;
import app.gservices.FlagHolder;
import app.gservices.FlagProvider;
import app.animation.model.AnimatableTextValue;
import app.connection.ServiceConnections;
import app.firestore.QueryKey;

import app.time.Clock;

import app.measurement.AnalyticsHost;
import app.measurement.EventService;
import app.measurement.FeatureFlags;
import app.measurement.JobFinisher;
import app.measurement.LoggerService;
import app.measurement.MeasurementService;
import app.measurement.ReferrerRequest;
import app.measurement.ServiceHolder;

import app.tasks.ApiCallback;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable whose work is selected by {@code kind}, which the constructor used sets.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(). Each constructor writes a different constant from 0 to 16, and
     * run() relies on it to know how to cast owner, delegate and payload. A kind of 16 or any
     * value with no case falls into the default branch.
     */
    public final int kind;

    /**
     * The three reference fields have no fixed role. Which one holds which object depends on the
     * constructor, and several constructors put their first argument in delegate and their third
     * in owner. Any change to a constructor's assignments must match the casts in its run() case,
     * or that case throws ClassCastException.
     */
    public final Object owner;
    public final Object delegate;

    /**
     * Holds the third slot. Depending on kind it is a String key or name, a connection, a bundle,
     * a task, an intent or a target state.
     */
    public final Object payload;

    /**
     * Kind 12 stores its arguments out of parameter order. The event name goes into payload and
     * the bundle into delegate, which is where case 12 reads them.
     */
    public ActionTask(AnimatableTextValue host, String event, Bundle bundle) {
        this.kind = 12;
        this.owner = host;
        this.payload = event;
        this.delegate = bundle;
    }

    public ActionTask(EventService service, zzz event, zzn serviceConnection) {
        this.kind = 4;
        this.owner = service;
        this.delegate = event;
        this.payload = serviceConnection;
    }

    public ActionTask(EventService service, zzaq event, zzn serviceConnection) {
        this.kind = 5;
        this.owner = service;
        this.delegate = event;
        this.payload = serviceConnection;
    }

    public ActionTask(EventService service, zzaq event, String host) {
        this.kind = 6;
        this.owner = service;
        this.delegate = event;
        this.payload = host;
    }

    public ActionTask(EventService service, zzku property, zzn serviceConnection) {
        this.kind = 7;
        this.owner = service;
        this.delegate = property;
        this.payload = serviceConnection;
    }

    /**
     * For kinds 0 and 1, the string is the key under which the callback's own saved bundle is
     * looked up in the state's savedState.
     */
    public ActionTask(StartState startState, LifecycleCallback lifecycleCallback, String fileDescriptor) {
        this.kind = 0;
        this.owner = startState;
        this.delegate = lifecycleCallback;
        this.payload = fileDescriptor;
    }

    public ActionTask(StopState stopState, LifecycleCallback lifecycleCallback, String fileDescriptor) {
        this.kind = 1;
        this.owner = stopState;
        this.delegate = lifecycleCallback;
        this.payload = fileDescriptor;
    }

    public ActionTask(ReferrerRequest client, m1_2 referrerService, ServiceConnection client2) {
        this.kind = 2;
        this.owner = client;
        this.delegate = referrerService;
        this.payload = client2;
    }

    public ActionTask(l_2 client, zzn serviceConnection, d3_2 task) {
        this.kind = 8;
        this.owner = client;
        this.delegate = serviceConnection;
        this.payload = task;
    }

    public ActionTask(l_2 client, AtomicReference task, zzn serviceConnection) {
        this.kind = 9;
        this.owner = client;
        this.delegate = task;
        this.payload = serviceConnection;
    }

    public ActionTask(l_2 measurementInternal, Bundle bundle, zzn zzn) {
        this.kind = 10;
        this.owner = measurementInternal;
        this.delegate = bundle;
        this.payload = zzn;
    }

    /**
     * Kind 11 keeps the JobParameters in owner, not delegate. Case 11 casts the fields in that
     * order.
     */
    public ActionTask(ServiceHolder serviceHolder, LoggerService loggerHost, JobParameters jobParameters) {
        this.kind = 11;
        this.delegate = serviceHolder;
        this.payload = loggerHost;
        this.owner = jobParameters;
    }

    public ActionTask(app.firestore.ErrorListener errorListener, Object exception, FirebaseFirestoreException ownerActivity) {
        this.kind = 14;
        this.delegate = errorListener;
        this.payload = exception;
        this.owner = ownerActivity;
    }

    public ActionTask(app.firestore.remote.WatchStream watchStream, app.firestore.remote.WatchStream.TargetState targetState, QueryKey sessionTransitionHost) {
        this.kind = 15;
        this.delegate = watchStream;
        this.payload = targetState;
        this.owner = sessionTransitionHost;
    }

    /**
     * Kind 3 puts the service in delegate and the caller's parameter bundle in owner. The bundle
     * may be null, and case 3 treats null like empty.
     */
    public ActionTask(EventService eventService, zzn zzn, Bundle bundle) {
        this.kind = 3;
        this.delegate = eventService;
        this.payload = zzn;
        this.owner = bundle;
    }

    public ActionTask(com.google.android.play.core.assetpacks.m_2 assetPackManager, Bundle bundle, AssetPackState assetPackState) {
        this.kind = 13;

        this.delegate = assetPackManager;
        this.payload = bundle;
        this.owner = assetPackState;
    }

    public ActionTask(EnhancedIntentService enhancedIntentService, Intent intent, ApiCallback apiCallback) {
        this.kind = 16;

        this.delegate = enhancedIntentService;
        this.payload = intent;
        this.owner = apiCallback;
    }

    @Override
    public void run() {
        switch (kind) {
            // Replays callbacks cumulatively up to the recorded level. For example, level 3 calls
            // d with the saved sub-bundle, then g, then e, and skips h. Level 0 calls nothing.
            case 0: {
                if (((StartState) owner).level > 0) {
                    LifecycleCallback callback = (LifecycleCallback)delegate;
                    String key = (String) payload;
                    Bundle bundle = ((StartState) owner).savedState;
                    // When savedState is null, the callback still receives d, but with a null
                    // bundle.
                    callback.d(bundle != null ? bundle.getBundle(key) : null);
                }
                if (((StartState) owner).level >= 2) {
                    ((LifecycleCallback)delegate).g();
                }
                if (((StartState) owner).level >= 3) {
                    ((LifecycleCallback)delegate).e();
                }
                if (((StartState) owner).level >= 4) {
                    ((LifecycleCallback)delegate).h();
                }
                if (((StartState) owner).level >= 5) {
                    ((LifecycleCallback) delegate).getClass();
                }
                return;
            }
            // Same cumulative replay as case 0, but the level and saved bundle come from a
            // StopState.
            case 1: {
                if (((StopState) owner).level > 0) {
                    LifecycleCallback callback = (LifecycleCallback)delegate;
                    String key = (String) payload;
                    Bundle bundle = ((StopState) owner).savedState;
                    callback.d(bundle != null ? bundle.getBundle(key) : null);
                }
                if (((StopState) owner).level >= 2) {
                    ((LifecycleCallback)delegate).g();
                }
                if (((StopState) owner).level >= 3) {
                    ((LifecycleCallback)delegate).e();
                }
                if (((StopState) owner).level >= 4) {
                    ((LifecycleCallback)delegate).h();
                }
                if (((StopState) owner).level >= 5) {
                    ((LifecycleCallback) delegate).getClass();
                }
                return;
            }
            // Asks the Install Referrer service for this package's referrer data, turns it into a
            // "_cmp" campaign event when it is new and has usable parameters, and finally unbinds
            // the referrer connection.
            case 2: {
                ReferrerRequest client = (ReferrerRequest) owner;
                ServiceHolder serviceHolder = client.holder;
                String packageName = client.packageName;
                m1_2 mainService = (m1_2) delegate;
                ServiceConnection referrerService = (ServiceConnection) payload;
                ((MeasurementService) serviceHolder.service).executor().assertConnected();
                // Stays null when the service is absent, returns null or throws, so the whole
                // logging block below is skipped in those cases.
                Bundle bundle = null;
                if (mainService == null) {
                    ((MeasurementService) serviceHolder.service).logger().warning.log("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("package_name", packageName);
                    try {
                        Bundle b = mainService.e(bundle2);
                        if (b == null) {
                            ((MeasurementService) serviceHolder.service).logger().error.log("Install Referrer Service returned a null response");
                        } else {
                            bundle = b;
                        }
                    } catch (Exception e) {
                        ((MeasurementService) serviceHolder.service).logger().error.logWithArg("Exception occurred while retrieving the Install Referrer", e.getMessage());
                    }
                }
                ((MeasurementService) serviceHolder.service).executor().assertConnected();
                // This label lets the missing-click-timestamp branch leave the logging block early
                // while still reaching the unbind step below.
                referrer:
                if (bundle != null) {
                    // Converts seconds to milliseconds. For example, 42 becomes 42000. A missing
                    // key gives 0, which is treated as no install timestamp.
                    long j = bundle.getLong("install_begin_timestamp_seconds", 0) * 1000;
                    if (j == 0) {
                        ((MeasurementService) serviceHolder.service).logger().warning.log("Service response is missing Install Referrer install timestamp");
                    } else {
                        String string = bundle.getString("install_referrer");
                        if (string == null || string.isEmpty()) {
                            ((MeasurementService) serviceHolder.service).logger().error.log("No referrer defined in Install Referrer response");
                        } else {
                            ((MeasurementService) serviceHolder.service).logger().info.logWithArg("InstallReferrer API result", string);
                            // Prefixes the referrer with "?" so that Uri.parse sees the key/value
                            // pairs as a query string. For example, "a=1&b=2" becomes "?a=1&b=2"
                            // before campaign parsing.
                            Bundle parseCampaign = ((MeasurementService) serviceHolder.service).converter().parseCampaign(Uri.parse(string.length() != 0 ? "?".concat(string) : new String("?")));
                            if (parseCampaign == null) {
                                ((MeasurementService) serviceHolder.service).logger().error.log("No campaign params defined in Install Referrer result");
                            } else {
                                String string2 = parseCampaign.getString("medium");
                                // Only a real paid medium needs a click timestamp. A medium that
                                // is null, "(not set)" or "organic" (compared ignoring case) skips
                                // this check and goes straight to logging.
                                if (string2 != null && !"(not set)".equalsIgnoreCase(string2) && !"organic".equalsIgnoreCase(string2)) {
                                    long j2 = bundle.getLong("referrer_click_timestamp_seconds", 0) * 1000;
                                    if (j2 == 0) {
                                        ((MeasurementService) serviceHolder.service).logger().error.log("Install Referrer is missing click timestamp for ad campaign");
                                        // An ad campaign without a click time is dropped entirely,
                                        // with no event and no stored time. Control jumps to the
                                        // unbind step.
                                        break referrer;
                                    } else {
                                        parseCampaign.putLong("click_timestamp", j2);
                                    }
                                }
                                // Deduplicates by install time. If the stored install campaign
                                // time equals this response's j, the campaign was logged before
                                // and nothing is written. Otherwise j is saved first, so a repeat
                                // run of this case stops here.
                                if (j == ((MeasurementService) serviceHolder.service).prefs().installCampaignTime.get()) {
                                    ((MeasurementService) serviceHolder.service).logger().info.log("Install Referrer campaign has already been logged");
                                } else if (!((FlagProvider) FlagHolder.provider.get()).isEnabled() || !((MeasurementService) serviceHolder.service).config.isEnabled(FeatureFlags.REFERRER_LOGGING) || ((MeasurementService) serviceHolder.service).hasCampaignGate()) {
                                    ((MeasurementService) serviceHolder.service).prefs().installCampaignTime.set(j);
                                    ((MeasurementService) serviceHolder.service).logger().info.logWithArg("Logging Install Referrer campaign from sdk with ", "referrer API");
                                    // Marks the campaign as coming from the referrer API. Case 5
                                    // checks this "_cis" value and logs such "_cmp" events under
                                    // "_cmpx" instead.
                                    parseCampaign.putString("_cis", "referrer API");
                                    ((MeasurementService) serviceHolder.service).events().logEvent("auto", "_cmp", parseCampaign);
                                }
                            }
                        }
                    }
                }
                // Unbinding happens on every path that gets this far, whether or not an event was
                // logged, as long as a connection was supplied.
                if (referrerService != null) {
                    ServiceConnections.instance().unbind(((MeasurementService) serviceHolder.service).context, referrerService);
                    return;
                }
                return;
            }
            // Saves the app's default event parameters. It copies and cleans the bundle,
            // serializes the kept entries to bytes, and writes them to the default_event_params
            // table keyed by app_id.
            case 3: {
                com.google.android.gms.measurement.internal.a_2 appMeasurement = ((EventService) delegate).appMeasurement.store();
                String str = ((zzn) payload).a;
                appMeasurement.n();
                appMeasurement.v();
                MeasurementService measurementService = (MeasurementService) appMeasurement.b;
                com.google.android.gms.common.internal.f_2.f(str);
                com.google.android.gms.common.internal.f_2.f("dep");
                TextUtils.isEmpty("");
                zzap defaultParams;
                Bundle bundle3 = (Bundle) owner;
                // A null or empty bundle is stored as an empty parameter set rather than skipped,
                // so it replaces any earlier defaults for this app.
                if (bundle3 == null || bundle3.isEmpty()) {
                    defaultParams = new zzap(new Bundle());
                } else {
                    // Works on a copy, so removing bad entries never changes the caller's bundle.
                    Bundle bundle2 = new Bundle(bundle3);
                    // Removal goes through the iterator, which is the only way to drop keys from
                    // the key set while looping over it.
                    Iterator<String> it = bundle2.keySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            defaultParams = new zzap(bundle2);
                            break;
                        }
                        String next = it.next();
                        if (next == null) {
                            measurementService.logger().error.log("Param name can't be null");
                            it.remove();
                        } else {
                            // Each value is normalized first. A null result drops the key with a
                            // warning. Otherwise the normalized value overwrites the original
                            // under the same key.
                            Object normalize = measurementService.converter().normalize(next, bundle2.get(next));
                            if (normalize == null) {
                                measurementService.logger().warning.logWithArg("Param value can't be null", measurementService.formatter().formatParam(next));
                                it.remove();
                            } else {
                                measurementService.converter().put(bundle2, next, normalize);
                            }
                        }
                    }
                }
                com.google.android.gms.measurement.internal.m_2 writer = appMeasurement.u();
                u0_2.a_2 newBuilder = u0_2.M();
                if (newBuilder.h) {
                    newBuilder.g();
                    newBuilder.h = false;
                }
                u0_2.E(newBuilder.b, 0L);
                // The loop runs once per parameter kept after cleaning. Each name and its value go
                // through the writer into one nested builder that is added to the outer builder.
                for (String str2 : defaultParams.a.keySet()) {
                    w0_2.a_2 newBuilder2 = w0_2.Q();
                    newBuilder2.m(str2);
                    writer.O(newBuilder2, defaultParams.b1(str2));
                    newBuilder.m(newBuilder2);
                }
                byte[] byteArray = ((u0_2) (e2_2) newBuilder.i()).d();
                appMeasurement.c().info.logWithArgs("Saving default event parameters, appId, data size", appMeasurement.p().format(str), byteArray.length);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", str);
                contentValues.put("parameters", byteArray);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a second save
                    // for the same key replaces the row. A return of -1 means the insert failed
                    // and is only logged.
                    if (appMeasurement.C().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                        appMeasurement.c().error.logWithArg("Failed to insert default event parameters (got -1). appId", LoggerService.sanitize(str));
                        return;
                    }
                    return;
                } catch (SQLiteException exception) {
                    appMeasurement.c().error.logWithArgs("Error storing default event parameters. appId", LoggerService.sanitize(str), exception);
                }
                return;
            }
            // Chooses the path by whether the value returned from h.b1() is null: a null result
            // queues the event, and anything else sends it.
            case 4:
                ((EventService) owner).appMeasurement.checkInitialized();
                if (((zzz) delegate).h.b1() == null) {
                    ((EventService) owner).appMeasurement.queueEvent(((zzz) delegate), ((zzn) payload));
                    return;
                } else {
                    ((EventService) owner).appMeasurement.sendEvent(((zzz) delegate), ((zzn) payload));
                    return;
                }
            // Processes the event for the given connection. Campaign events tagged by the referrer
            // broadcast or the referrer API are renamed before processing.
            case 5: {
                zzaq zzaq = (zzaq) delegate;
                // The rename applies only to "_cmp" events whose parameter bundle exists and is
                // non-empty. Every other event is processed unchanged by the last two calls of
                // this case.
                if ("_cmp".equals(zzaq.a) && zzaq.b != null && zzaq.b.a.size() != 0) {
                    String string3 = zzaq.b.a.getString("_cis");
                    if (!"referrer broadcast".equals(string3)) {
                        if (!"referrer API".equals(string3)) {
                            ((EventService) owner).appMeasurement.checkInitialized();
                            ((EventService) owner).appMeasurement.process(zzaq, ((zzn) payload));
                            return;
                        }
                    }
                    ((EventService) owner).appMeasurement.logger().verbose.logWithArg("Event has been filtered ", ((zzaq) delegate).toString());
                    zzaq zzaq2 = ((zzaq) delegate);
                    // Rebuilds the event as "_cmpx", keeping its parameters and the other two
                    // fields of the original, then processes it in place of the original.
                    zzaq = new zzaq("_cmpx", zzaq2.b, zzaq2.h, zzaq2.i);
                    ((EventService) owner).appMeasurement.checkInitialized();
                    ((EventService) owner).appMeasurement.process(zzaq, ((zzn) payload));
                    return;
                }
                ((EventService) owner).appMeasurement.checkInitialized();
                ((EventService) owner).appMeasurement.process(zzaq, ((zzn) payload));
                return;
            }
            case 6:
                ((EventService) owner).appMeasurement.checkInitialized();
                ((EventService) owner).appMeasurement.dispatchEvent(((zzaq) delegate), ((String) payload));
                return;
            // Like case 4 for user properties: a null b1() creates the property, otherwise it is
            // updated.
            case 7:
                ((EventService) owner).appMeasurement.checkInitialized();
                if (((zzku) delegate).b1() == null) {
                    ((EventService) owner).appMeasurement.createProperty(((zzku) delegate), ((zzn) payload));
                    return;
                } else {
                    ((EventService) owner).appMeasurement.updateProperty(((zzku) delegate), ((zzn) payload));
                    return;
                }
            // Fetches the app instance id over the service connection, stores it, and always
            // completes the pending task with the result.
            case 8: {
                // Starts as null, so the finally block completes the task with null when the
                // connection is missing, consent is denied or the remote call throws.
                String fetchAppInstanceId = null;
                try {
                    // The id is skipped only when the core flag is on, the app instance id feature
                    // is on, and analytics storage is denied. If any one of these fails, the fetch
                    // goes ahead.
                    if (!CoreFlagsSupplier.isEnabled() || !((l_2) owner).t().isEnabled(FeatureFlags.APP_INSTANCE_ID_ENABLED) || !((l_2) owner).r().storage().isDenied()) {
                        com.google.android.gms.measurement.internal.c_2 measurementConnection = ((l_2) owner).j;
                        if (measurementConnection == null) {
                            ((l_2) owner).c().error.log("Failed to get app instance id");
                        } else {
                            // A null id from the service is not stored, but O() still runs.
                            fetchAppInstanceId = measurementConnection.Q(((zzn) delegate));
                            if (fetchAppInstanceId != null) {
                                ((l_2) owner).v().appInstanceId.set(fetchAppInstanceId);
                                ((l_2) owner).r().storageState.log(fetchAppInstanceId);
                            }
                            ((l_2) owner).O();
                        }
                    } else {
                        ((l_2) owner).c().debug.log("Analytics storage consent denied; will not get app instance id");
                        ((l_2) owner).v().appInstanceId.set(null);
                        ((l_2) owner).r().storageState.log(null);
                    }
                } catch (RemoteException e) {
                    ((l_2) owner).c().error.logWithArg("Failed to get app instance id", e);
                } finally {
                    ((l_2) owner).q().complete(((d3_2) payload), fetchAppInstanceId);
                }
                return;
            }
            case 9:
                // Same fetch as case 8, but the result goes into the shared AtomicReference. The
                // lock on that reference is held throughout, because the notify() in finally needs
                // the monitor and would otherwise throw IllegalMonitorStateException.
                synchronized (delegate) {
                    try {
                        if (!CoreFlagsSupplier.isEnabled() || !((l_2) owner).t().isEnabled(FeatureFlags.APP_INSTANCE_ID_ENABLED) || !((l_2) owner).r().storage().isDenied()) {
                            com.google.android.gms.measurement.internal.c_2 measurementConnection = ((l_2) owner).j;
                            if (measurementConnection == null) {
                                ((l_2) owner).c().error.log("Failed to get app instance id");
                            } else {
                                ((AtomicReference<String>) delegate).set(measurementConnection.Q((zzn) payload));
                                // Read back from the reference so the stored and logged id is
                                // exactly what waiters will see.
                                String str3 = ((AtomicReference<String>) delegate).get();
                                if (str3 != null) {
                                    ((l_2) owner).v().appInstanceId.set(str3);
                                    ((l_2) owner).r().storageState.log(str3);
                                }
                                ((l_2) owner).O();
                            }
                        } else {
                            ((l_2) owner).c().debug.log("Analytics storage consent denied; will not get app instance id");
                            ((l_2) owner).v().appInstanceId.set(null);
                            ((l_2) owner).r().storageState.log(null);
                            ((AtomicReference<String>) delegate).set(null);
                        }
                    } catch (RemoteException e) {
                        ((l_2) owner).c().error.logWithArg("Failed to get app instance id", e);
                    } finally {
                        ((AtomicReference<String>) delegate).notify();
                    }
                    return;
                }
            // Sends default event parameters to the measurement service. A missing connection or a
            // RemoteException is only logged, and nothing is retried.
            case 10: {
                com.google.android.gms.measurement.internal.c_2 measurementConnection = ((l_2) owner).j;
                if (measurementConnection == null) {
                    ((l_2) owner).c().error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        measurementConnection.O0((Bundle) delegate, (zzn) payload);
                    } catch (RemoteException e) {
                        ((l_2) owner).c().error.logWithArg("Failed to send default event parameters to service", e);
                    }
                }
                return;
            }
            // Logs the last upload and finishes the job with false. The service object is cast
            // through Context to the finisher interface.
            case 11: {
                ServiceHolder serviceHolder = (ServiceHolder) delegate;
                LoggerService logger = (LoggerService) payload;
                JobParameters jobParameters = (JobParameters) owner;
                logger.info.log("AppMeasurementJobService processed last upload request.");
                ((JobFinisher) (Context) serviceHolder.service).finishJob(jobParameters, false);
                return;
            }
            // Logs an "_err" event with origin "auto", timestamped by the host's clock. The
            // payload string is passed both to buildEvent and again to logEvent.
            case 12:
                ((AnalyticsHost) ((AnimatableTextValue) owner).host).logEvent(((AnalyticsHost) ((AnimatableTextValue) owner).host).analytics.dataStore().buildEvent((String) payload, "_err", (Bundle) delegate, "auto", ((Clock) ((AnalyticsHost) ((AnimatableTextValue) owner).host).analytics.clock).currentTimeMillis(), false, false), (String) payload);
                return;
            case 13: {
                com.google.android.play.core.assetpacks.m_2 assetPackManager = (com.google.android.play.core.assetpacks.m_2) delegate;
                Bundle bundle1 = (Bundle) payload;
                AssetPackState assetPackState = (AssetPackState) owner;
                s0_2 taskRunner = assetPackManager.g;
                // Runs a task through the asset pack task runner with the bundle. Only a true
                // result posts the new pack state and triggers the follow-up call.
                if (((Boolean) taskRunner.b(new com.google.android.play.core.assetpacks.l0_2(taskRunner, bundle1, 1))).booleanValue()) {
                    assetPackManager.o.post(new app.assetpacks.PackStateUpdate(assetPackManager, assetPackState));
                    assetPackManager.i.a().a();
                }
                return;
            }
            case 14: {
                app.firestore.ErrorListener listener = (app.firestore.ErrorListener)delegate;
                Object value = payload;
                FirebaseFirestoreException error = (((FirebaseFirestoreException) owner));
                // Delivers the error only while the listener is not closed. After closing, the
                // error is silently dropped.
                if (!listener.closed) {
                    listener.target.onError(value, error);
                    return;
                }
                return;
            }
            case 15: {
                app.firestore.remote.WatchStream stream = (app.firestore.remote.WatchStream)delegate;
                app.firestore.remote.WatchStream.TargetState localTarget = ((app.firestore.remote.WatchStream.TargetState)payload);
                QueryKey query = (QueryKey)owner;
                // The new id is written into the target state before the ListenTarget is built, so
                // both carry the same id when the target is registered with the listener.
                localTarget.targetId = stream.idGenerator.nextId();
                int targetId = localTarget.targetId;
                app.firestore.remote.ListenTarget target = new app.firestore.remote.ListenTarget(query, targetId, stream.host.logger().sequence(), app.firestore.remote.TargetType.LISTEN);
                localTarget.listenTarget = target;
                stream.listener.register(target);
                return;
            }
            // Handles kind 16 and any unknown kind. The callback's client is released in finally,
            // even if handling the intent throws.
            default: {
                EnhancedIntentService service = (EnhancedIntentService)this.delegate;
                Intent intent = (Intent)this.payload;
                ApiCallback callback = (ApiCallback)this.owner;
                try {
                    service.c(intent);
                    return;
                } finally {
                    callback.client.release(null);
                }
            }
        }
    }
}
