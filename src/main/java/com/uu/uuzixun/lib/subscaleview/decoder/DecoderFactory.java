package com.uu.uuzixun.lib.subscaleview.decoder;

/**
 * Interface for decoder/region decoder factory classes. An implementation should be provided for
 * classes that cannot be instantiated using a public no-arg constructor.
 */
public interface DecoderFactory<T> {
    /**
     * The declared exceptions match reflective instantiation, so such implementations can pass
     * them up unchanged.
     */
    T make() throws IllegalAccessException, InstantiationException;

}
