package app.factory;

import core.TypeFactory;

import platform.RandomSourceImpl;

import random.RandomSource;

/**
 * Supplies RandomSourceImpl whenever a random source is requested.
 */
public class JavaTypeFactory extends TypeFactory {

    @Override
    public RandomSource createRandomSource() {
        return new RandomSourceImpl();
    }
}
