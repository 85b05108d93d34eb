package com.mx.welbelio.model.mdx.accessor;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;

import lombok.Setter;

/**
 * The root accessor: holds the accessor of each area, as the program sets them, for the gateways
 * to reach.
 */
@Setter
public class BaseAccessor extends Accessor {
    private LocationBaseAccessor locations;
    private CrossAccountTransferBaseAccessor crossAccount;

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
     * Gets the cross account transfer accessor.
     *
     * @return the cross account transfer accessor
     */
    public CrossAccountTransferBaseAccessor crossAccount() {
        return crossAccount;
    }
}
