package com.lordatra.dexpack;

import android.content.Context;
import android.os.Bundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Builds events from bundles, queues them and schedules the tasks that send them.
 */
public final class RequestDispatcher {
    private static char[] encodedData;
    private static long decodeSeed;

    private static ScheduledFuture periodicTask;
    private static ScheduledFuture pendingTask;

    static {
        initConstants();
        decode(358, 5, (char) 0).intern();
        periodicTask = null;
        pendingTask = null;
    }

    private static String decode(int off, int len, char key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (encodedData[off + i] ^ (i * decodeSeed) ^ key);
        }
        return new String(buf);
    }

    /**
     * Builds an event from the bundle and either sends it on its own thread or puts it into one of
     * the queues and makes sure a task is scheduled to send the queued events.
     *
     * @param payload bundle holding the event's values.
     * @param worker  when true, the event is handed to a separate thread right away.
     */
    public static void dispatchBundle(Bundle payload, boolean worker) {
        String labelName = decode(0, 9, (char) 1961).intern();
        String screenName = payload.getString(labelName);
        HashMap<String, String> dataMap = null;
        if (payload.containsKey(decode(9, 12, (char) 0).intern())) {
            Properties props = (Properties) payload.getSerializable(decode(9, 12, (char) 0).intern());
            dataMap = new HashMap<>();
            for (String keyIter : props.stringPropertyNames()
                    ) {
                dataMap.put(keyIter, props.getProperty(keyIter));
            }

        }

        String originLabel = "";
        if (payload.containsKey(decode(21, 5, (char) 0).intern()))
            originLabel = payload.getString(decode(21, 5, (char) 0).intern());
        if (payload.containsKey(decode(26, 11, (char) 0).intern()))
            payload.getString(decode(26, 11, (char) 0).intern());
        boolean sendImmediate = true;
        if (payload.containsKey(decode(37, 4, (char) 35329).intern()))
            sendImmediate = payload.getBoolean(decode(37, 4, (char) 35329).intern());
        boolean replayFlag = false;
        if (payload.containsKey(decode(41, 3, (char) 0).intern()))
            replayFlag = payload.getBoolean(decode(41, 3, (char) 0).intern());
        decode(44, 16, (char) 62383).intern();
        decode(60, 14, (char) 0).intern();
        decode(74, 7, (char) 0).intern();
        decode(81, 13, (char) 0).intern();
        decode(94, 15, (char) 17055).intern();
        decode(109, 8, (char) 0).intern();

        AnalyticsEvent pending = new AnalyticsEvent(currentTimestamp(), screenName, dataMap, originLabel, sendImmediate);
        if (worker) {
            HistoryViewModel task = new HistoryViewModel(pending);
            task.start();
        } else {
            if (replayFlag) {
                synchronized (cusdmi.eventQueue) {
                    if (cusdmi.eventQueue.size() == 1000) {
                        decode(117, 20, (char) 36688).intern();
                        decode(157, 21, (char) 0).intern();
                        cusdmi.eventQueue.poll();
                    }

                    cusdmi.eventQueue.offer(pending);
                }
                // Start periodic task if not already running
                com.lordatra.smi.dmicus2 instance =
                        com.lordatra.smi.dmicus2.getInstance();
                Context context = instance.getContext();
                startPeriodicTask(context);
            } else {
                synchronized (cusdmi.pendingEvents) {
                    if (cusdmi.pendingEvents.size() == 1000) {
                        decode(117, 20, (char) 36688).intern();
                        decode(137, 20, (char) 0).intern();
                        cusdmi.pendingEvents.poll();
                    }
                    cusdmi.pendingEvents.offer(pending);
                }
                com.lordatra.smi.dmicus2 instance =
                        com.lordatra.smi.dmicus2.getInstance();
                Context context = instance.getContext();
                if (cusdmi.isDebugMode()) {
                    if (pendingTask == null || pendingTask.isCancelled() || pendingTask.isDone()) {
                        decode(178, 17, (char) 0).intern();
                        decode(195, 32, (char) 44794).intern();
                        cusdmi.getBatchSize();
                        decode(227, 5, (char) 54294).intern();
                        LandingFragmentViewModel processor = new LandingFragmentViewModel(context);
                        pendingTask = cusdmi.scheduler.schedule(processor, cusdmi.getBatchSize(), TimeUnit.MINUTES);
                    }
                }
            }
        }
    }


    /**
     * Starts the repeating send task for queued events if cusdmi allows it and it is not running yet.
     *
     * @param context context handed to the task.
     */
    public static void startPeriodicTask(Context context) {
        if (cusdmi.isMobileAllowed()) {
            if (periodicTask == null) {
                decode(178, 17, (char) 0).intern();
                decode(232, 32, (char) 0).intern();
                cusdmi.getMaxRetries();
                decode(227, 5, (char) 54294).intern();
                periodicTask = cusdmi.scheduler.scheduleWithFixedDelay(new CardData(context), cusdmi.getMaxRetries(), cusdmi.getMaxRetries(), TimeUnit.MINUTES);
            }
        }
    }

    /**
     * Formats the current time with the configured pattern and time zone.
     *
     * @return the formatted time.
     */
    public static String currentTimestamp() {
        DateFormat fmt = new SimpleDateFormat(decode(334, 19, (char) 0).intern());
        fmt.setTimeZone(TimeZone.getTimeZone(decode(353, 3, (char) 0).intern()));
        String result = fmt.format(new Date());
        result = result.replace(decode(356, 1, (char) 0).intern(), decode(357, 1, (char) 0).intern());
        return result;
    }

    /**
     * Runs the send task once after 20 seconds, if cusdmi allows it.
     *
     * @param ctx context handed to the task.
     */
    public static void scheduleRetry(Context ctx) {
        if (cusdmi.isMobileAllowed()) {
            decode(178, 17, (char) 0).intern();
            decode(264, 45, (char) 2231).intern();
            cusdmi.scheduler.schedule(new CardData(ctx), 20, TimeUnit.SECONDS);
        }
    }

    /**
     * Halts the repeating dispatcher task so that future queues do not trigger the worker.
     */
    public static void cancelPeriodicTask() {
        if (periodicTask != null) {
            decode(178, 17, (char) 0).intern();
            decode(309, 25, (char) 3062).intern();
            periodicTask.cancel(false);
            periodicTask = null;
        }
    }

    public static void initConstants() {
        decodeSeed = 9056025437491787033L;
        encodedData = new char[]{};
    }

}
