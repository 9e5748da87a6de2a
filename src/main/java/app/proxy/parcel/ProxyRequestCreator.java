/*
 * Rebuilds a ProxyRequest from a SafeParcel-encoded parcel. createFromParcel reads field headers
 * until the object's end position, fills local variables by field id, checks the end, then passes
 * the values through ProxyRequest.Builder; newArray supplies the typed array Parcelable needs.
 */
package app.proxy.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * This class creates ProxyRequest instances from a parcel
 */
public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        String url = null;
        byte[] body = null;
        Bundle headers = null;
        long timeoutMillis = 0L;
        int method = 0;
        int requestVersion = 0;
        // paymentToken holds the end position taken from the object header, and it bounds the
        // field loop.
        int paymentToken = SafeParcelReader.validateObjectHeader(paramParcel);
        while (paramParcel.dataPosition() < paymentToken) {
            int type = paramParcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which are the field id; the
            // first case is the id that fills requestVersion.
            switch ((char) type) {
            case '\u03e8':
                requestVersion = SafeParcelReader.readInt(paramParcel, type);
                break;
            case 1:
                url = SafeParcelReader.createString(paramParcel, type);
                break;
            case 2:
                method = SafeParcelReader.readInt(paramParcel, type);
                break;
            case 3:
                timeoutMillis = SafeParcelReader.readLong(paramParcel, type);
                break;
            case 4:
                body = SafeParcelReader.createByteArray(paramParcel, type);
                break;
            case 5:
                headers = SafeParcelReader.createBundle(paramParcel, type);
                break;
            default:
                // Unknown ids are skipped by their encoded size, so extra fields don't break
                // parsing.
                SafeParcelReader.skipUnknownField(paramParcel, type);
            }
        }
        SafeParcelReader.ensureAtEnd(paramParcel, paymentToken);
        // The public builder sets the version itself, so requestVersion is read but not passed on.
        ProxyRequest.Builder builder = new ProxyRequest.Builder(url).setHttpMethod(method).setTimeoutMillis(timeoutMillis).setBody(body);
        // Each header value is read with getString; fields absent from the parcel keep their
        // initial null or 0.
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.putHeader(key, headers.getString(key));
            }
        }
        return builder.build();
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ProxyRequest[paramInt];
    }
}
