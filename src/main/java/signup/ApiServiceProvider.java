/*
 * Kotlin zero-argument lambda used as the lazy initializer for the onboarding API service.
 */
package signup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiServiceProvider extends Lambda implements Function0 {
    public final OnboardingApi.ApiHolder holder;

    @Override
    public Object invoke() {
        // Runs only on first lazy access, after ApiHolder's static block has built the Retrofit.
        OnboardingApi api = OnboardingApi.ApiHolder.retrofit.create(OnboardingApi.class);
        return api;
    }

    public ApiServiceProvider(OnboardingApi.ApiHolder holder) {
        super(0);
        this.holder = holder;
    }
}
