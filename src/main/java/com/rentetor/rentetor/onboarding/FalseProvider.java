/*
 * Singleton zero-argument Kotlin function object for callers that take a Function0<Boolean>; the
 * onboarding activity passes INSTANCE as its navigate-up fallback.
 */
package com.rentetor.rentetor.onboarding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Always answers false
public final class FalseProvider extends Lambda<Boolean> implements Function0<Boolean> {

    public static final FalseProvider INSTANCE =
            new FalseProvider();

    public FalseProvider() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return false;
    }
}
