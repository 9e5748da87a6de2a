package com.lordatra.smi.banalytics;

import android.content.Context;
import android.text.TextUtils;

import com.lordatra.dexpack.CoordinateHolder;
import com.lordatra.dexpack.DeviceStatus;
import com.lordatra.dexpack.ErrorAppender;
import com.lordatra.dexpack.LocationHelper;
import com.lordatra.dexpack.RemoteConfig;
import com.lordatra.dexpack.StringBuilders;
import com.lordatra.dexpack.StringTable;
import com.lordatra.smi.Analytics;
import com.lordatra.smi.ReportingController;
import com.lordatra.smi.SdkCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages analytics
 *
 */

public class AnalyticsManager {

    private static AnalyticsManager instance = null;
    static {
        initTables();
    }

    private static char[] cipherTable;

    private UsageMeter usage = null;
    private TrafficTracker trafficTracker = null;
    private CheckTracker checkTracker = null;
    private SyncClock clock = null;

    private static long cipherKey;

    /**
     * Use the singleton method to get instance
     */
    private AnalyticsManager() {

        usage = new UsageMeter();
        trafficTracker = new TrafficTracker();
        checkTracker = new CheckTracker();
        clock = new SyncClock();

    }
    
    private synchronized void updateTraffic(boolean enabled, boolean active) {
        {
            trafficTracker.update(enabled, active);
        }
    }

    private synchronized void sendUsage() {
        {

            boolean enabled;
            try {
                enabled = DeviceStatus.hasValidConsent();
            } catch (Exception e) {
                decodeString(0, (char)0, 21).intern();
                decodeString(21, (char)63477, 12).intern();
                enabled = true;
            }
            updateTraffic(enabled, SdkCore.getInstance().isReporting());
            updateUsageCounters(enabled, SdkCore.getInstance().isReporting());
        }
    }

    private static String getSubscriberKey() {
        {
            {
                String token = "";
                if (RemoteConfig.getRemoteToken() == null || RemoteConfig.getRemoteToken().isEmpty() || RemoteConfig.getRemoteKey() == null || RemoteConfig.getRemoteKey().isEmpty()) {
                    String subscriberId = StringTable.first;
                    try {
                        int networkId = Integer.parseInt(subscriberId.substring(3));
                        int countryId = Integer.parseInt(subscriberId.substring(0, 3));
                        token = String.valueOf(countryId) + decodeString(33, (char)0, 1).intern() + String.valueOf(networkId);
                    } catch (NumberFormatException ignore) {
                        decodeString(0, (char)0, 21).intern();
                        decodeString(34, (char)34674, 23).intern();
                    }
                } else {
                    {
                        token = RemoteConfig.getRemoteToken() + decodeString(33, (char)0, 1).intern() + RemoteConfig.getRemoteKey();
                    }
                }
                return token;
            }
        }
    }

    /**
     * Singleton instance
     *
     * @return Singleton analytics
     */
    public static AnalyticsManager getInstance() {
        synchronized (AnalyticsManager.class) {
            if (instance == null) {
                synchronized (AnalyticsManager.class) {
                    if (instance == null) {
                        {
                            instance = new AnalyticsManager();
                        }
                    }
                }
            }
            return instance;
        }
    }

    public final SyncClock getClock() {
        return clock;
    }

    public final void enableReporting() {
        final Context context = SdkCore.getInstance().getContext();
        {
            try {
                if (!clock.isRegistered()) {
                    {
                        return;
                    }
                }
                {
                    if (!DeviceStatus.checkNetwork(context)) {

                        {
                            return;
                        }

                    }
                    {
                        ReportingController.getInstance().sendFlag(true);
                    }
                }
            } catch (Exception e) {
                StringBuilder sb = StringBuilders.newStringBuilder(decodeString(0, (char)0, 21));
                ErrorAppender.appendError(decodeString(21, (char)63477, 12), sb, e);
            }
        }
    }

    /**
     * Pointer to the usage
     *
     * @return UsageMeter the current usage meter
     */
    public final UsageMeter getUsage() {
        return usage;

    }

    public final String buildReportJson() throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject parent = new JSONObject();
        String publisherString = RemoteConfig.getRemoteId();
        if (publisherString == null || publisherString.isEmpty()) {
            publisherString = StringTable.second;
        }
        parent.put(decodeString(57, (char)0, 2).intern(), publisherString);
        parent.put(decodeString(59, (char)1185, 6).intern(), getSubscriberKey());
        final int errorCount = checkTracker.getErrorCount();
        int successCount = checkTracker.getOkCount();
        if (errorCount > 0) {
            parent.put(decodeString(65, (char)0, 3).intern(), errorCount);
        }
        if (successCount > 0) {
            parent.put(decodeString(68, (char)0, 3).intern(), successCount);
        }
        long nextEvent = clock.getLastSyncTime() / 1000;
        parent.put(decodeString(71, (char)29185, 2).intern(), nextEvent);
        parent.put(decodeString(73, (char)25069, 10).intern(), System.currentTimeMillis());
        if (DeviceStatus.isFallbackMode()) {
            {
                CoordinateHolder locationreport = LocationHelper.findBestLocation(SdkCore.getInstance().getContext());
                if (locationreport != null) {
                    parent.put(decodeString(83, (char)51158, 3).intern(), locationreport.getLatitude());
                    parent.put(decodeString(86, (char)0, 4).intern(), locationreport.getLongitude());
                }
            }
        }
        UsageTotals currentSession = parseUsage(trafficTracker.getCounter().getDataString());
        UsageTotals periodHour = parseUsage(trafficTracker.getRecorder().getHoursText());
        UsageTotals periodDay = parseUsage(trafficTracker.getRecorder().getDayText());
        if (currentSession.getTotal() > 0) {
            parent.put(decodeString(90, (char)10537, 5).intern(), currentSession.getTotal());
            parent.put(decodeString(95, (char)47211, 5).intern(), currentSession.getCount());
        }
        if (periodHour.getTotal() > 0) {
            parent.put(decodeString(100, (char)0, 5).intern(), periodHour.getTotal());
            parent.put(decodeString(105, (char)0, 5).intern(), periodHour.getCount());
        }
        if (periodDay.getTotal() > 0) {
            {
                parent.put(decodeString(110, (char)5262, 6).intern(), periodDay.getTotal());
                parent.put(decodeString(116, (char)0, 6).intern(), periodDay.getCount());
            }
        }
        UsageTotals currentDuration = parseUsage(trafficTracker.getCounter().getDurationString());
        UsageTotals periodWeek = parseUsage(trafficTracker.getRecorder().getWeekText());
        UsageTotals periodMonth = parseUsage(trafficTracker.getRecorder().getMonthText());
        if (currentDuration.getTotal() > 0) {
            parent.put(decodeString(122, (char)37130, 5).intern(), currentDuration.getTotal());
            parent.put(decodeString(127, (char)63739, 5).intern(), currentDuration.getCount());
        }
        if (periodWeek.getTotal() > 0) {
            parent.put(decodeString(132, (char)0, 5).intern(), periodWeek.getTotal());
            parent.put(decodeString(137, (char)10364, 5).intern(), periodWeek.getCount());
        }
        if (periodMonth.getTotal() > 0) {
            parent.put(decodeString(142, (char)22451, 6).intern(), periodMonth.getTotal());
            parent.put(decodeString(148, (char)0, 6).intern(), periodMonth.getCount());
        }
        int sessionCount = trafficTracker.getCounter().getSessionCount();
        if (sessionCount > 0) {
            {
                parent.put(decodeString(154, (char)0, 3).intern(), sessionCount);
            }
        }
        int connectionCount = trafficTracker.getRecorder().getReportCount();
        if (connectionCount > 0) {

            parent.put(decodeString(157, (char)7944, 3).intern(), connectionCount);
        }
        int connectionCountStored = trafficTracker.getRecorder().getStoredCount();
        if (connectionCountStored > 0) {


            parent.put(decodeString(160, (char)39283, 4).intern(), connectionCountStored);
        }
        JSONObject publisherJson = trafficTracker.getCounter().getMetaJson();
        JSONObject subscriberJson = trafficTracker.getRecorder().getExtrasJson();
        JSONObject internalJson = trafficTracker.getRecorder().getMetaJson();
        if (publisherJson != null) {
            parent.put(decodeString(164, (char)26016, 3).intern(), publisherJson);
        }
        if (subscriberJson != null) {
            {
                parent.put(decodeString(167, (char)27606, 3).intern(), subscriberJson);
            }
        }
        if (internalJson != null) {
            parent.put(decodeString(170, (char)40665, 4).intern(), internalJson);
        }
        obj.put(decodeString(174, (char)42511, 2).intern(), parent);
        decodeString(0, (char)0, 21).intern();
        decodeString(176, (char)7985, 22).intern();
        return obj.toString();
    }

    /**
     * Access the traffic tracking module
     *
     * @return the traffic tracking module
     */
    public final TrafficTracker getTrafficTracker() {
        return trafficTracker;
    }

    /**
     * Builds an analytics snapshot after refreshing the usage counters
     *
     * @return the analytics snapshot
     */

    public final Analytics getAnalytics() {
        sendUsage();

        Analytics analytics = new Analytics();

        // analytics computation
        analytics.setSdDataUsage(UsageMeter.getTotalBytes());
        analytics.setCellularSessionTime(trafficTracker.getCurrentElapsed());
        analytics.setWifiSessionTime(trafficTracker.getStoredUsage());

        return analytics;
    }

    /**
     * Records a check on the check tracker
     */
    public final void stopTimer() {
        {
            checkTracker.recordCheck();

        }
    }

    public final void resetCounters() {
        checkTracker.reset();
        trafficTracker.getRecorder().clear();
        trafficTracker.getCounter().clear();
    }

    public final synchronized void flush() {
        trafficTracker.recordElapsed();
        SdkCore.getInstance().isReporting();
        UsageMeter.reportStatus();
    }

    /**
     * Update the usage counter
     */
    public final synchronized void updateUsageCounters(boolean enabled, boolean active) {

        // Update the meter
        UsageMeter.trackUsageOpt(enabled, active);

    }

    /**
     * Enable the tracking
     */
    public final synchronized void setSessionActive(boolean boo) {
        trafficTracker.report(boo);
        UsageMeter.trackUsage(boo);
        if (boo) {
            checkTracker.recordCheck();

        }
    }

    public final synchronized void setTrafficEnabled(boolean enabled) {
        {
            trafficTracker.recordUsage(enabled);
        }
    }

    /**
     * Checks whether the given period is at most one day
     *
     * @param periodTimer Refresh period in seconds
     * @return true if the period is at most 86400 seconds
     */
    public static boolean isShortDuration(long periodTimer) {
        return periodTimer <= 86400;
    }

    private static UsageTotals parseUsage(String data) {
        long currentVolume = 0;
        int prefetchCount = 0;
        if (data == null || data.isEmpty()) {
            decodeString(0, (char)0, 21).intern();
            decodeString(214, (char)0, 24).intern();
        } else {
            {
                decodeString(0, (char)0, 21).intern();
                decodeString(198, (char)0, 15).intern();
                StringBuilder tmp = new StringBuilder(data);
                tmp.deleteCharAt(tmp.lastIndexOf(decodeString(213, (char)34371, 1).intern()));
                String[] intervalsInSeconds = TextUtils.split(tmp.toString(), decodeString(213, (char)34371, 1).intern());
                for (String interval : intervalsInSeconds) {
                    {
                        currentVolume += Long.valueOf(interval);
                        {
                            prefetchCount++;
                        }
                    }
                }
            }
        }
        return new UsageTotals(currentVolume, prefetchCount);
    }

    private static String decodeString(int offset, char digest, int length)

    { char[] decoded = new char[length]; for (int i = 0


    ; i < length; i++) {

    decoded[i] = (char) (cipherTable[offset + i] ^ ((long) i * cipherKey) ^ digest);

    } return new String(decoded); }

    public static void initTables() {
        cipherKey = 5172728753613515029L;
        cipherTable = new char[]{};
    }

    /**
     * Sum and count of the values parsed from a usage string
     */
    public static final class UsageTotals {
        private int count;
        private long totalBytes;

        public UsageTotals(long total, int count) {
            this.totalBytes = total;
            this.count = count;
        }

        public final int getCount() {
            return count;
        }

        public final long getTotal() {
            return totalBytes;
        }
    }
}
