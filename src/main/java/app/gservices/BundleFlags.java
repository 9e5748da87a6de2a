/*
 * Registers two long flags under the measurement Phenotype URI and exposes the maximum bundles per
 * iteration, which defaults to 2, through get().
 */
package app.gservices;

public final class BundleFlags implements LongFlag {

    public static final Flag<Long> MAX_BUNDLES_PER_ITERATION;

    static {
        FlagFactory factory = new FlagFactory(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        // Created only to register it; the returned flag is not kept.
        factory.createLongFlag("measurement.id.max_bundles_per_iteration", 0L);
        MAX_BUNDLES_PER_ITERATION = factory.createLongFlag("measurement.max_bundles_per_iteration", 2L);

    }

    @Override
    public final long get() {
        return MAX_BUNDLES_PER_ITERATION.get().longValue();
    }
}
