package com.mx.welbelio.model.mdx.accessor;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;

import lombok.Setter;

/**
 * The root accessor: holds the accessor of each area, as the program sets them, for the gateways
 * to reach.
 */
@Setter
public class BaseAccessor extends Accessor {
    private LocationBaseAccessor locations;
    private TransferBaseAccessor transfers;

    /**
     * Creates a root accessor with no configuration yet.
     */
    public BaseAccessor() {
    }

    /**
     * Creates a root accessor.
     *
     * @param configuration configuration
     */
    public BaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the location accessor.
     *
     * @return the location accessor
     */
    public LocationBaseAccessor locations() {
        return locations;
    }

    /**
     * Gets the transfer accessor.
     *
     * @return the transfer accessor
     */
    public TransferBaseAccessor transfers() {
        return transfers;
    }
}
