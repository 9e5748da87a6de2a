/*
 * Collects several unrelated completion handlers whose target comes from the constructor. The
 * Firestore branch reads a campaign's app and CAPK file URLs for ReaderUpdateActivity and hands
 * them on to TaskRunnable2 on a new thread. The link branch passes a shortened link or a
 * cancellation to a UriListener. The file callback parses a downloaded ML model file into tensors,
 * builds a Model, and then loads or downloads each task handler's rule file for an
 * OtaUpdateCallback. The remaining two handlers save a valid error report and react to a sent
 * ticket.
 */
package app.callbacks;

import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.MessageDialog;
import app.account.SendTicketFragment;
import app.util2.DialogUtils;

/**
 * `mode` is fixed by the constructor: 0 campaign marker, 1 link listener, 2 ticket activity, 4
 * description, 5 rule list. Each handler casts `target` to its own mode's type.
 */
public final class RemoteConfigCallback implements com.google.android.gms.tasks.OnCompleteListener, SendTicketFragment.TicketSentListener,
        com.facebook.internal.FeatureManager.Callback,
        com.facebook.appevents.internal.FileDownloadTask.Callback {
    /**
     * Read only by onComplete(Task): 0 selects the campaign branch, and any other value selects
     * the link branch.
     */
    public final int mode;

    public final Object target;

    /**
     * In mode 0, onComplete(Task) casts target to k1.ActivityHolder, which is what
     * EligibilityCallback passes in.
     */
    public RemoteConfigCallback(final CampaignUpdater.ResultMarker campaignState) {
        this.mode = 0;
        this.target = campaignState;
    }

    public RemoteConfigCallback(final LoginActions.UriListener listener) {
        this.mode = 1;
        this.target = listener;
    }

    public RemoteConfigCallback(final SendTicketActivity activity) {
        this.mode = 2;
        this.target = activity;
    }

    /**
     * Used by onCompleted(boolean), which builds an error report from this string.
     */
    public RemoteConfigCallback(final String description) {
        this.mode = 4;
        this.target = description;
    }

    /**
     * Used by onComplete(File) as the list of task handlers that receive the parsed model.
     */
    public RemoteConfigCallback(final List toSync) {
        this.mode = 5;
        this.target = toSync;
    }

    @Override
    public void onComplete(final File file) {
        final List ruleSlaves = (List) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ruleSlaves, "$slaves");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        // Stays null unless the whole file parses; a null here skips every later step, so no
        // handler is called.
        HashMap<String, com.facebook.appevents.ml.MTensor> tensors = null;
        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ml.Utils.class)) {
            try {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
                HashMap<String, com.facebook.appevents.ml.MTensor> tensorMap = null;
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // The whole file is read into memory at once, with the buffer sized by
                    // available().
                    final int len = inputStream.available();
                    final DataInputStream dataInputStream = new DataInputStream(inputStream);
                    final byte[] buffer = new byte[len];
                    dataInputStream.readFully(buffer);
                    dataInputStream.close();
                    // The file holds a 4-byte little-endian header length, then that many UTF-8
                    // bytes of JSON mapping each tensor name to its shape, then the float data. A
                    // file shorter than 4 bytes, or shorter than its stated header, leaves the map
                    // null.
                    if (len >= 4) {
                        final ByteBuffer headerSizeRef = ByteBuffer.wrap(buffer, 0, 4);
                        headerSizeRef.order(ByteOrder.LITTLE_ENDIAN);
                        final int headerSize = headerSizeRef.getInt();
                        if (len >= 4 + headerSize) {
                            String jsonStr = new String(buffer, 4, headerSize, kotlin.text.Charsets.UTF_8);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            final JSONArray jsonKeys = jsonObject.names();
                            String[] keys = new String[jsonKeys.length()];
                            for (int i = 0, n = keys.length - 1; i <= n; i++) {
                                keys[i] = jsonKeys.getString(i);
                            }
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keys, "$this$sort");
                            if (keys.length > 1) {
                                // Data blocks are read in sorted name order, so the file must
                                // store them in that order; every offset depends on it.
                                Arrays.sort(keys);
                            }
                            tensorMap = new HashMap<>();
                            // For example, a header naming "a" with shape [2,3] gives 6 floats, or
                            // 24 bytes, read from offset 4 + headerSize; the offset then moves on
                            // by 24.
                            int offset = 4 + headerSize;
                            for (final String key : keys) {
                                if (key == null) {
                                    continue;
                                }
                                jsonStr = key;
                                final JSONArray tensorInfo = jsonObject.getJSONArray(jsonStr);
                                final int[] shape = new int[tensorInfo.length()];
                                int tensorSize = 1;
                                for (int i = 0, n = shape.length - 1; i <= n; i++) {
                                    shape[i] = tensorInfo.getInt(i);
                                    // The product of the shape is the element count: an empty
                                    // shape gives 1, and a zero dimension gives 0.
                                    tensorSize *= shape[i];
                                }
                                final int dataLen = tensorSize * 4;
                                final int newOffset = offset + dataLen;
                                // Bytes after the last block are ignored; only a block that runs
                                // past the end of the file fails.
                                if (newOffset <= len) {
                                    final int len2 = dataLen;
                                    ByteBuffer dataBuffer = ByteBuffer.wrap(buffer, offset, len2);
                                    dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                    final com.facebook.appevents.ml.MTensor tensor = new com.facebook.appevents.ml.MTensor(shape);
                                    // Four bytes per element are read as little-endian floats
                                    // straight into the tensor's own data array.
                                    dataBuffer.asFloatBuffer().get(tensor.getData(), 0, tensorSize);
                                    tensorMap.put(jsonStr, tensor);
                                    offset = newOffset;
                                } else {
                                    // A truncated file invalidates the whole model
                                    tensorMap = null;
                                    break;
                                }
                            }
                        }
                    }
                    // Assigned only when parsing ends without an exception; any exception while
                    // reading or parsing the JSON leaves tensors null.
                    tensors = tensorMap;
                } catch (final Exception ignored) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (final Exception ignored) {
                        }
                    }
                }
            } catch (final Throwable th) {
                // Errors outside the stream handling go to the crash shield instead of escaping.
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.ml.Utils.class);
            }
        }

        com.facebook.appevents.ml.Model parsedConfig = null;
        if (tensors != null) {
            final HashMap<String, com.facebook.appevents.ml.MTensor> parameters = new HashMap<>();
            Map<String, String> keyMap;
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ml.Model.class)) {
                try {
                    // The Model's name-mapping table is fetched by reflection through its
                    // synthetic static accessor.
                    keyMap = (Map<String, String>) com.facebook.appevents.ml.Model.class.getMethod("access$getMapping$cp").invoke(null);
                } catch (final Throwable th) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.ml.Model.class);
                    keyMap = null;
                }
            } else {
                keyMap = null;
            }
            boolean success = true;
            for (Map.Entry<String, com.facebook.appevents.ml.MTensor> parameter : tensors.entrySet()) {
                String key = parameter.getKey();
                // Names found in the mapping are renamed and other names are kept; a name that
                // maps to null rejects the whole model.
                if (keyMap.containsKey(parameter.getKey())) {
                    key = keyMap.get(parameter.getKey());
                    if (key == null) {
                        success = false;
                        break;
                    }
                }
                parameters.put(key, parameter.getValue());
            }
            // A rejected mapping sets tensors to null, which skips building the Model.
            if (success) tensors = parameters; else tensors = null;
        }

        if (tensors != null) {
            try {
                // The Model is built through its synthetic constructor with a null marker; if that
                // fails, parsedConfig stays null and no handler runs.
                parsedConfig = com.facebook.appevents.ml.Model.class.getConstructor(Map.class, kotlin.jvm.internal.DefaultConstructorMarker.class).newInstance(tensors, null);
            } catch (final Exception ignored) {
            }
        }

        if (parsedConfig != null) {
            final com.facebook.appevents.ml.Model finalConfig = parsedConfig;
            // Every handler shares the same Model instance.
            for (final com.facebook.appevents.ml.ModelManager.TaskHandler ruleSlave : (List<com.facebook.appevents.ml.ModelManager.TaskHandler>) ruleSlaves) {
                // Local file name: <slot>_<name>_rule
                final String localTitle = ruleSlave.getUseCase() + "_" + ruleSlave.getVersionId() + "_rule";
                // The local name joins the handler's use case and version id with "_rule", inside
                // the ML directory from Utils.
                final String downloadUrl = ruleSlave.getRuleUri();
                OtaUpdateCallback callback = new OtaUpdateCallback(ruleSlave, finalConfig);
                File localFile = new File(com.facebook.appevents.ml.Utils.getMlDir(), localTitle);
                // A download starts only when there is a URL and no local file; otherwise the
                // local path goes straight to the same OtaUpdateCallback, which then runs on this
                // thread.
                if (downloadUrl != null && !localFile.exists()) {
                    new com.facebook.appevents.internal.FileDownloadTask(downloadUrl, localFile, callback).execute();
                } else {
                    callback.onComplete(localFile);
                }
            }
        }
    }

    @Override
    public void onCompleted(final boolean success) {
        final String saved = (String) this.target;
        // A false result saves nothing; a true result saves the report only if it is valid, and
        // any exception is swallowed.
        if (success) try {
            com.facebook.internal.instrument.errorreport.ErrorReportData payload = new com.facebook.internal.instrument.errorreport.ErrorReportData(saved);
            final boolean valid = payload.isValid();
            if (valid) {
                payload.save();
            }
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onTicketSent() {
        final SendTicketActivity isThis = (SendTicketActivity) this.target;
        // With skipMailPrint set, the end-transaction button is clicked in code, following the
        // same path as a user's tap; otherwise a confirmation dialog is shown under the tag
        // "dialog".
        if (isThis.skipMailPrint) {
            isThis.binding.btnEndTransaction.performClick();
        } else {
            isThis.ticketDeliveryDialog = MessageDialog.createTextMessage(isThis.getString(R.string.correo_enviado),
                    R.style.Rentetor_Material_Dialog_Theme_Light);
            DialogUtils.showDialog(isThis.getSupportFragmentManager(), isThis.ticketDeliveryDialog, "dialog");
        }
    }

    @Override
    public void onComplete(final Task task) {
        final LoginActions.UriListener listener;
        switch (this.mode) {
            case 0: {
                final k1.ActivityHolder holder = (k1.ActivityHolder) this.target;
                if (task.isSuccessful()) {
                    final DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
                    // A snapshot that fails snapshot.a(), or a failed task, ends the check through
                    // onUpdateCheckFailed; a snapshot with null data does nothing.
                    if (snapshot != null && snapshot.a()) {
                        final Map<String, Object> data = snapshot.b();
                        if (data != null) {
                            final String appFileName = (String) data.get("appFileURL");
                            final String capkFileName = (String) data.get("capkFileURL");
                            final ReaderUpdateActivity activity = holder.activity;
                            // The CAPK URL goes to the listener and the app file URL to
                            // TaskRunnable2, which runs on a new thread so this callback returns
                            // at once.
                            final k1.CapkListener capkListener = new k1.CapkListener(activity, capkFileName);
                            new Thread(new TaskRunnable2(appFileName, capkListener)).start();
                        }
                    } else {
                        final ReaderUpdateActivity activity = holder.activity;
                        ReaderUpdateActivity.onUpdateCheckFailed(activity);
                    }
                } else {
                    final ReaderUpdateActivity activity = holder.activity;
                    ReaderUpdateActivity.onUpdateCheckFailed(activity);
                }
                break;
            }
            // There is no fallback link here. A missing or failed result goes to onCancelled.
            default: {
                listener = (LoginActions.UriListener) this.target;
                if (task.isSuccessful()) {
                    final com.google.firebase.dynamiclinks.ShortDynamicLink result = (com.google.firebase.dynamiclinks.ShortDynamicLink) task.getResult();
                    if (result != null) {
                        listener.onUriSelected(result.getShortLink());
                        // The break keeps onCancelled from following a delivered link, so the
                        // listener hears exactly one outcome.
                        break;
                    }
                }
                listener.onCancelled();
                break;
            }
        }
    }
}
