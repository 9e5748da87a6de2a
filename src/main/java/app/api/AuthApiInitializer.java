/*
 * Zero-argument function that the lazy holder in AuthApi.Companion runs to create the AuthApi
 * implementation from AuthRetrofit's shared Retrofit instance.
 */
package app.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AuthApiInitializer extends Lambda implements Function0 {
    public static final AuthApiInitializer instance = new AuthApiInitializer();

    @Override
    public Object invoke() {
        return (AuthApi) AuthRetrofit.retrofit.create(AuthApi.class);
    }

    public AuthApiInitializer() {
        super(0);
    }
}
