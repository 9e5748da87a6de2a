/*
 * Gathers the settings a payment run needs from two preference files and the launching intent, and
 * carries them together with run-state flags between components as a Parcelable. The constructor
 * reads stored defaults first and lets intent extras override some of them only when the intent's
 * "isIntegration" flag is true. A temporary token from the caller replaces the device token.
 * writeToParcel and the Parcel constructor must handle fields in the same order, or every field
 * after the first mismatch is misread.
 */
package com.rentetor.rentetor.fragments.pagos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.List;
import java.util.Map;

import app.util2.SessionUtils;

/**
 * Holds the payment settings read from the preferences and from the launching intent
 */
public class PagosEnv implements Parcelable {
    /**
     * The constructor leaves processing, completed, confirmed, cancelled and retryCount at false
     * and 0; their current values are carried only by the Parcel round trip.
     */
    public boolean processing;
    public boolean completed;
    public boolean telecommIntegration;
    public boolean msiEnabled;
    public boolean confirmed;
    public boolean tipNeeded;
    public boolean showPhotoButton;
    public boolean photoNeeded;
    public boolean descriptionNeeded;
    public boolean integration;
    public boolean tipPresent;
    public boolean cancelled;
    public boolean keyedPermission;
    public int defaultReader;
    public Intent intent;
    public String token;
    /**
     * Non-null only for an integration launch whose intent carries "tokenTempID"; in that case it
     * also becomes token.
     */
    public String tokenTempId;
    public List<Q6Descriptor> msiPermissions;
    public Map<String, Object> extras;
    public int retryCount;
    /** Cleared with flagB when a sale starts; nothing sets either. */
    public boolean flagA;
    /** While set, failure code 20 shows the generic text. */
    public boolean flagB;
    /** The audio reader was forced (onDualChanged), so a connection saves it as default reader. */
    public boolean flagJ;
    /** Set on the return from another activity; the next onResume skips the reader reconnect and clears it. */
    public boolean flagQ;

    public PagosEnv(@NonNull Context context, @NonNull Intent intent) {
        // Defaults come from the "RenteTorPref" file; a missing key yields false, or 0 for
        // default_reader.
        SharedPreferences prefs = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        this.descriptionNeeded = prefs.getBoolean("description_needed", false);
        this.showPhotoButton = prefs.getBoolean("show_photo_button", false);
        this.photoNeeded = prefs.getBoolean("photo_needed", false);
        this.defaultReader = prefs.getInt("default_reader", 0);
        this.msiEnabled = prefs.getBoolean("msi_enabled", false);
        this.tipNeeded = prefs.getBoolean("tip_needed", false);
        this.intent = intent;
        this.integration = this.intent.getBooleanExtra("isIntegration", false);
        this.telecommIntegration = this.intent.getBooleanExtra("isTelecommIntegration", false);
        String tokenTempId = null;
        // Non-integration launches skip this whole block, so only the stored preferences apply to
        // them.
        if (this.integration) {
            // Only the presence of the extra is recorded here; TransactionData.readIntent parses
            // the tip amount itself.
            if (intent.hasExtra("tip")) {
                tipPresent = true;
            }
            // The hasExtra checks keep the stored preference when the caller omits an extra,
            // instead of resetting it to false.
            if (intent.hasExtra("showPhotoButton"))
                showPhotoButton = intent.getBooleanExtra("showPhotoButton", false);
            if (intent.hasExtra("mandatoryPhoto"))
                photoNeeded = intent.getBooleanExtra("mandatoryPhoto", false);
            if (intent.hasExtra("custommsipermissions")) {
                msiPermissions = intent.getParcelableArrayListExtra("custommsipermissions");
            }
            if (intent.hasExtra("tokenTempID")) {
                tokenTempId = intent.getStringExtra("tokenTempID");
            }
        }
        this.tokenTempId = tokenTempId;
        // The caller's installment options (set above from the integration extras) win over the
        // stored ones.
        if (this.msiPermissions == null) this.msiPermissions = RenteTorPreferences.getMeses(context);
        // Read from a different file, "rentetor_preferences", and forced to false for any
        // integration launch whatever the stored value.
        this.keyedPermission = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("KEY_KEYED_PERMISSION", false) && !integration;
        // For example, an integration launch with tokenTempID "t1" gets token "t1"; any other
        // launch gets the device token from SessionUtils.
        this.token = tokenTempId != null ? tokenTempId : SessionUtils.getDeviceToken(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen booleans go out as one byte each, then defaultReader, the two tokens, the
        // intent, msiPermissions and retryCount; the Parcel constructor reads this exact sequence.
        dest.writeByte((byte) (processing ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (telecommIntegration ? 1 : 0));
        dest.writeByte((byte) (msiEnabled ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeByte((byte) (tipNeeded ? 1 : 0));
        dest.writeByte((byte) (showPhotoButton ? 1 : 0));
        dest.writeByte((byte) (photoNeeded ? 1 : 0));
        dest.writeByte((byte) (descriptionNeeded ? 1 : 0));
        dest.writeByte((byte) (integration ? 1 : 0));
        dest.writeByte((byte) (tipPresent ? 1 : 0));
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeByte((byte) (keyedPermission ? 1 : 0));
        dest.writeInt(defaultReader);
        dest.writeString(token);
        dest.writeString(tokenTempId);
        dest.writeParcelable(intent, flags);
        dest.writeTypedList(msiPermissions);
        dest.writeInt(retryCount);
    }

    public PagosEnv(Parcel in) {
        // Any non-zero byte reads back as true.
        processing = in.readByte() != 0;
        completed = in.readByte() != 0;
        telecommIntegration = in.readByte() != 0;
        msiEnabled = in.readByte() != 0;
        confirmed = in.readByte() != 0;
        tipNeeded = in.readByte() != 0;
        showPhotoButton = in.readByte() != 0;
        photoNeeded = in.readByte() != 0;
        descriptionNeeded = in.readByte() != 0;
        integration = in.readByte() != 0;
        tipPresent = in.readByte() != 0;
        cancelled = in.readByte() != 0;
        keyedPermission = in.readByte() != 0;
        defaultReader = in.readInt();
        token = in.readString();
        tokenTempId = in.readString();
        intent = in.readParcelable(Intent.class.getClassLoader());
        // A list written as null by writeTypedList comes back null rather than empty.
        msiPermissions = in.createTypedArrayList(Q6Descriptor.CREATOR);
        retryCount = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel, for example when the object is
     * restored from a Bundle.
     */
    public static final Parcelable.Creator<PagosEnv> CREATOR = new Parcelable.Creator<PagosEnv>() {
        @Override
        public PagosEnv createFromParcel(Parcel in) {
            return new PagosEnv(in);
        }

        @Override
        public PagosEnv[] newArray(int size) {
            return new PagosEnv[size];
        }
    };

}
