// Stand-in for the measurement SDK's config-flags interface that ConfigFlagProvider hands out.
package app.gservices;

public interface ConfigFlags {
    boolean isEnabled();
}
