package com.mx.welbelio.gateway.accessor;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of every accessor: holds the configuration it was built with.
 */
@Getter
@Setter
public abstract class Accessor {
    private AccessorConfiguration configuration;

    /**
     * Creates an accessor with no configuration yet.
     */
    protected Accessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    protected Accessor(AccessorConfiguration configuration) {
        this.configuration = configuration;
    }
}
