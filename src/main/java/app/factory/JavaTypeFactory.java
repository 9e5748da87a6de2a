package app.factory;

import kotlin.internal.PlatformImplementations;

import kotlin.random.jdk8.PlatformThreadLocalRandom;

import kotlin.random.Random;

/**
 * Supplies PlatformThreadLocalRandom whenever a random source is requested.
 */
public class JavaTypeFactory extends PlatformImplementations {

    @Override
    public Random defaultPlatformRandom() {
        return new PlatformThreadLocalRandom();
    }
}
