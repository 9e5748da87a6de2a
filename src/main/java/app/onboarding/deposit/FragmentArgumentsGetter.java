/*
 * Kotlin no-argument function that returns the fragment's arguments Bundle when invoked, reading
 * it at call time rather than at construction.
 */
package app.onboarding.deposit;

public final class FragmentArgumentsGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public FragmentArgumentsGetter(final androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @java.lang.Override
    public final java.lang.Object invoke() {
        final android.os.Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // A missing Bundle throws IllegalStateException with a message such as "Fragment
        // <fragment> has null arguments".
        final StringBuilder sb = new StringBuilder();
        sb.append("Fragment ");
        sb.append(this.fragment);
        sb.append(" has null arguments");
        final String str = sb.toString();
        throw new java.lang.IllegalStateException(str);
    }
}
