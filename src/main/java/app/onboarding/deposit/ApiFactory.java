package app.onboarding.deposit;

public final class ApiFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final app.onboarding.deposit.ApiFactory INSTANCE = new app.onboarding.deposit.ApiFactory();

    public ApiFactory() {
        super(0);
    }

    /**
     * This is the initializer of the lazy in JalsaLioApi.Companion. It turns the interface into a
     * Retrofit proxy.
     */
    @java.lang.Override
    public final java.lang.Object invoke() {
        return (app.onboarding.deposit.JalsaLioApi) app.onboarding.deposit.RetrofitClient.retrofit.create(app.onboarding.deposit.JalsaLioApi.class);
    }
}
