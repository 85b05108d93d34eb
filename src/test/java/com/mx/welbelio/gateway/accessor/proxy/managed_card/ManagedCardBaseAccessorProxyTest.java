/*
 * Checks the managed card proxies against RecordingManagedCards, which counts how many accessors
 * are built and records each call as the operation name followed by its arguments. The prototype
 * must build an accessor per call. The singleton must forward all eleven operations, in order and
 * with their arguments, to the one accessor it built.
 */
package com.mx.welbelio.gateway.accessor.proxy.managed_card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.managed_card.RecordingManagedCards;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

import java.util.List;

import org.junit.jupiter.api.Test;

class ManagedCardBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        ManagedCardBaseAccessorProxyPrototype proxy = new ManagedCardBaseAccessorProxyPrototype(configuration, RecordingManagedCards.class);
        // Snapshot of the shared static counter, so accessors built elsewhere don't skew the
        // expected count.
        int before = RecordingManagedCards.BUILT.get();

        // The expected id "get M1" is the operation name plus its argument, as the recording
        // accessor reports them.
        assertEquals("get M1", proxy.get("M1").getResult().getId());
        proxy.pause("M1");

        // get and pause each built one accessor: snapshot plus 2.
        assertEquals(before + 2, RecordingManagedCards.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        ManagedCardBaseAccessorProxySingleton proxy = new ManagedCardBaseAccessorProxySingleton(configuration, RecordingManagedCards.class);
        RecordingManagedCards built = (RecordingManagedCards) proxy.build();

        // The card's id "c" is how the card appears in the recorded calls, as in "create c" and
        // "setPin M1 c".
        ManagedCard card = RecordingManagedCards.card("c");
        proxy.activate("M1");
        proxy.create(card);
        proxy.enable("M1");
        proxy.get("M1");
        proxy.getCvv("M1");
        proxy.getUnmaskedCardNumber("M1");
        proxy.list();
        proxy.pause("M1");
        proxy.replace("M1");
        proxy.setPin("M1", card);
        proxy.update("M1", card);

        assertSame(built, proxy.build());
        // The calls appear in the order they were made, which shows each proxy method reached the
        // same built instance with its own arguments and not a neighbouring operation.
        assertEquals(List.of("activate M1", "create c", "enable M1", "get M1", "getCvv M1", "getUnmaskedCardNumber M1", "list", "pause M1",
                "replace M1", "setPin M1 c", "update M1 c"), built.calls);
    }
}
