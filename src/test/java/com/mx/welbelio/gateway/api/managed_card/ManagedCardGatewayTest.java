/*
 * Checks that every ManagedCardGateway operation reaches a RecordingManagedCards accessor
 * installed on a BaseAccessor, by comparing its recorded calls with the recorder's own list of
 * every expected call.
 */
package com.mx.welbelio.gateway.api.managed_card;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.managed_card.RecordingManagedCards;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

import org.junit.jupiter.api.Test;

class ManagedCardGatewayTest {
    @Test
    void everyCardOperationReachesTheAccessor() {
        RecordingManagedCards accessor = new RecordingManagedCards(null);
        BaseAccessor base = new BaseAccessor();
        base.setManagedCards(accessor);
        ManagedCardGateway gateway = ManagedCardGateway.builder().baseAccessor(base).build();
        // One card object is reused as the body for create, setPin and update.
        ManagedCard card = RecordingManagedCards.card("c");

        // The recorder answers with ids that echo the call text, so "activate M1" shows the id
        // reached it.
        assertEquals("activate M1", gateway.activate("M1").getResult().getId());
        gateway.create(card);
        gateway.enable("M1");
        gateway.get("M1");
        gateway.getCvv("M1");
        gateway.getUnmaskedCardNumber("M1");
        assertEquals("list", gateway.list().getResult().get(0).getId());
        gateway.pause("M1");
        gateway.replace("M1");
        gateway.setPin("M1", card);
        gateway.update("M1", card);

        // EVERY_CALL is the recorder's expected sequence, so the calls above must keep the same
        // set and order.
        assertEquals(RecordingManagedCards.EVERY_CALL, accessor.calls);
    }
}
