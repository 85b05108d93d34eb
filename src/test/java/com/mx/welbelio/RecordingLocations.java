/*
 * Test double for the location accessor. Each call stores its arguments and the request context
 * current at that moment in public fields, so a test can read them afterwards. Each call then
 * returns a fixed result built by location. BUILT counts every construction, so a test can check
 * how many instances were created.
 */
package com.mx.welbelio;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's location accessor that records what reaches it.
 */
public class RecordingLocations extends LocationBaseAccessor {
    /**
     * Static and never reset here, so the count keeps growing with every construction in the JVM.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public String lastId;
    public LocationSearch lastSearch;
    public GatewayRequestContext lastContext;

    public RecordingLocations(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    public static Location location(String id) {
        Location location = new Location();
        location.setId(id);
        return location;
    }

    @Override
    public AccessorResponse<Location> get(String id) {
        lastId = id;
        // The cast throws ClassCastException when the current context is some other RequestContext
        // type, while a null context is simply stored as null.
        lastContext = (GatewayRequestContext) RequestContext.current();
        return new AccessorResponse<Location>().withResult(location(id));
    }

    @Override
    public AccessorResponse<MdxList<Location>> search(LocationSearch locationSearch) {
        lastSearch = locationSearch;
        lastContext = (GatewayRequestContext) RequestContext.current();
        // The search ignores its criteria and always returns the same two locations, with ids A
        // and then B.
        MdxList<Location> found = new MdxList<>();
        found.add(location("A"));
        found.add(location("B"));
        return new AccessorResponse<MdxList<Location>>().withResult(found);
    }
}
