/*
 * Adds a boolean lock flag, serialized as bloqueo, to the inherited card number.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class JalsaLioLockRequest extends JalsaLioBaseRequest {

    @SerializedName("bloqueo")
    private boolean isLock;

    /**
     * Only the inherited card number is cleared; isLock keeps its value.
     */
    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * The setter is named setLock, but Gson reads the field directly, so the JSON key stays
     * bloqueo.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }
}
