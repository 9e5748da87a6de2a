/*
 * Abstract base whose clearSensitiveData does nothing. @CallSuper makes Android lint flag any
 * override that skips calling it.
 */
package com.rentetor.rentetor.model.web.requests;

import androidx.annotation.CallSuper;

import callbacks.SensitiveDataClearable;

public abstract class SensitiveBaseRequest extends BaseRequest implements SensitiveDataClearable {
    @Override
    @CallSuper
    public void clearSensitiveData() {
    }
}
