package com.mx.welbelio.gateway.accessor.proxy.managed_card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.managed_card.RecordingManagedCards;

import java.util.List;

import org.junit.jupiter.api.Test;

class ManagedCardBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        ManagedCardBaseAccessorProxyPrototype proxy = new ManagedCardBaseAccessorProxyPrototype(configuration, RecordingManagedCards.class);
        int before = RecordingManagedCards.BUILT.get();

        assertEquals("get M1", proxy.get("M1").getResult().getId());
        proxy.pause("M1");

        assertEquals(before + 2, RecordingManagedCards.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        ManagedCardBaseAccessorProxySingleton proxy = new ManagedCardBaseAccessorProxySingleton(configuration, RecordingManagedCards.class);
        RecordingManagedCards built = (RecordingManagedCards) proxy.build();

        proxy.get("M1");
        proxy.setPin("M1", RecordingManagedCards.card("c"));

        assertSame(built, proxy.build());
        assertEquals(List.of("get M1", "setPin M1 c"), built.calls);
    }
}
