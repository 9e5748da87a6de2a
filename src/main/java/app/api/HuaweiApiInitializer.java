/*
 * Zero-argument function run once by HuaweiApi.Companion's lazy holder; it builds HuaweiApi from
 * SentinelRetrofit rather than from the auth Retrofit.
 */
package app.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HuaweiApiInitializer extends Lambda implements Function0 {
    public static final HuaweiApiInitializer instance = new HuaweiApiInitializer();

    @Override
    public Object invoke() {
        return (HuaweiApi) SentinelRetrofit.retrofit.create(HuaweiApi.class);
    }

    public HuaweiApiInitializer() {
        super(0);
    }
}
