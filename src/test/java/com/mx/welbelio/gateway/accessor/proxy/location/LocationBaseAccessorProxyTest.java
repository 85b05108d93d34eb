/*
 * Checks the two location accessor proxies against a recording accessor class. The prototype proxy
 * builds a fresh accessor for every call, which the static BUILT counter shows. The singleton
 * proxy hands every call to one accessor that it built once. Both proxies give the accessor the
 * configuration they were constructed with.
 */
package com.mx.welbelio.gateway.accessor.proxy.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.RecordingLocations;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

import org.junit.jupiter.api.Test;

class LocationBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        LocationBaseAccessorProxyPrototype proxy = new LocationBaseAccessorProxyPrototype(configuration, RecordingLocations.class);
        // BUILT is static and shared by everything that builds a RecordingLocations, so the test
        // compares against this snapshot rather than an absolute count.
        int before = RecordingLocations.BUILT.get();

        assertEquals("L1", proxy.get("L1").getResult().getId());
        proxy.get("L2");

        // get("L1") and get("L2") each built one accessor, so the count is the snapshot plus 2;
        // the build() on the next line runs only after the count is read.
        assertEquals(before + 2, RecordingLocations.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        LocationBaseAccessorProxySingleton proxy = new LocationBaseAccessorProxySingleton(configuration, RecordingLocations.class);
        // The cast holds because the proxy built an instance of the class it was given.
        RecordingLocations built = (RecordingLocations) proxy.build();

        LocationSearch search = new LocationSearch();
        proxy.get("L1");
        proxy.search(search);

        assertSame(built, proxy.build());
        assertEquals("L1", built.lastId);
        assertSame(search, built.lastSearch);
        assertSame(configuration, built.getConfiguration());
    }
}
