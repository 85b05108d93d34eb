package com.mx.welbelio.gateway.accessor.proxy.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.RecordingLocations;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;

import org.junit.jupiter.api.Test;

class LocationBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        LocationBaseAccessorProxyPrototype proxy = new LocationBaseAccessorProxyPrototype(configuration, RecordingLocations.class);
        int before = RecordingLocations.BUILT.get();

        assertEquals("L1", proxy.get("L1").getResult().getId());
        proxy.get("L2");

        assertEquals(before + 2, RecordingLocations.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        LocationBaseAccessorProxySingleton proxy = new LocationBaseAccessorProxySingleton(configuration, RecordingLocations.class);
        RecordingLocations built = (RecordingLocations) proxy.build();

        proxy.get("L1");
        proxy.get("L2");

        assertSame(built, proxy.build());
        assertEquals("L2", built.lastId);
        assertSame(configuration, built.getConfiguration());
    }
}
