/*
 * Rebuilds a ProxyResponse from a SafeParcel-encoded parcel with the same loop as
 * ProxyRequestCreator: read each field header up to the object's end, store the value by field id,
 * verify the end, then call the ProxyResponse constructor; newArray returns a typed array for
 * Parcelable.
 */
package app.proxy.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * This class creates ProxyResponse instances from a parcel
 */
public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        PendingIntent recoveryIntent = null;
        Bundle headers = null;
        byte[] body = null;
        int responseVersion = 0;
        int httpStatusCode = 0;
        int responseCode = 0;
        int paymentToken = SafeParcelReader.validateObjectHeader(paramParcel);
        while (paramParcel.dataPosition() < paymentToken) {
            int type = paramParcel.readInt();
            // The char cast takes the field id from the low 16 bits; ids map differently here than
            // in the request, e.g. 5 is the body rather than the headers.
            switch ((char)type) {
            case '\u03e8':
                responseVersion = SafeParcelReader.readInt(paramParcel, type);
                break;
            case 1:
                httpStatusCode = SafeParcelReader.readInt(paramParcel, type);
                break;
            case 2:
                recoveryIntent = SafeParcelReader.createParcelable(paramParcel, type, PendingIntent.CREATOR);
                break;
            case 3:
                responseCode = SafeParcelReader.readInt(paramParcel, type);
                break;
            case 4:
                headers = SafeParcelReader.createBundle(paramParcel, type);
                break;
            case 5:
                body = SafeParcelReader.createByteArray(paramParcel, type);
                break;
            default:
                SafeParcelReader.skipUnknownField(paramParcel, type);
            }
        }
        // Fails if reading didn't stop exactly at the end position; fields never seen keep null or
        // 0, so a parcel lacking field 2 gives a null recoveryIntent.
        SafeParcelReader.ensureAtEnd(paramParcel, paymentToken);
        // The public constructor sets the version itself, so responseVersion is read but not passed on.
        return new ProxyResponse(httpStatusCode, recoveryIntent, responseCode, headers, body);
    }
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ProxyResponse[paramInt];
    }
}
