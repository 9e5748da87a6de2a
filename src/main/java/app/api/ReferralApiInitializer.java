/*
 * Zero-argument function run once by ReferralApi.Companion's lazy holder to create ReferralApi
 * from ReferralRetrofit, whose base path ends in referred/api/v1/.
 */
package app.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReferralApiInitializer extends Lambda implements Function0 {
    public static final ReferralApiInitializer instance = new ReferralApiInitializer();

    @Override
    public Object invoke() {
        return (ReferralApi) ReferralRetrofit.retrofit.create(ReferralApi.class);
    }

    public ReferralApiInitializer() {
        super(0);
    }
}
