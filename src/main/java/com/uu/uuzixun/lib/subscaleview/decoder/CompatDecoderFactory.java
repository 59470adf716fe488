/*
 * Creates a new instance of the stored class by reflection on every make() call; a class without
 * an accessible no-arg constructor throws there.
 */
package com.uu.uuzixun.lib.subscaleview.decoder;

/**
 * Makes decoders of a class that has a public no-arg constructor.
 */
public class CompatDecoderFactory<T> implements DecoderFactory<T> {

    private final Class<? extends T> clazz;

    public CompatDecoderFactory(Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}
