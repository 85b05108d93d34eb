package com.mx.welbelio.model.mdx.accessor.location;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

/**
 * Location operations, implemented by the library's caller.
 */
public abstract class LocationBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public LocationBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public LocationBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a location.
     *
     * @param id location id
     * @return the location
     */
    public abstract AccessorResponse<Location> get(String id);

    /**
     * Searches locations.
     *
     * @param locationSearch search
     * @return the locations found
     */
    public abstract AccessorResponse<MdxList<Location>> search(LocationSearch locationSearch);
}
