package com.mx.welbelio.gateway.configuration;

import com.mx.welbelio.gateway.accessor.Accessor;

/**
 * An accessor that hands each call to an accessor it builds.
 */
public interface AccessorProxy {
    /**
     * Gives the accessor that takes the next call.
     *
     * @return the accessor
     */
    Accessor build();
}
