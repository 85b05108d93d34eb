package com.mx.welbelio.gateway.remote.managed_card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.managed_card.RemoteManagedCardAccessor;
import com.mx.welbelio.gateway.api.managed_card.ManagedCardGateway;
import com.mx.welbelio.managed_card.RecordingManagedCards;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemoteManagedCardGatewayTest {
    private static final String CLIENT = "remote-managed-card-test";

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void everyCardOperationCrossesTheBrokerToTheCallersAccessor() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        RecordingManagedCards accessor = new RecordingManagedCards(null);
        BaseAccessor base = new BaseAccessor();
        base.setManagedCards(accessor);
        ObjectMap configurations = new ObjectMap();
        for (String operation : List.of("activate", "create", "enable", "get", "getCvv", "getUnmaskedCardNumber", "list", "pause",
                "replace", "setPin", "update")) {
            configurations.createMap(operation);
        }
        new RemoteManagedCardGateway(CLIENT, ManagedCardGateway.builder().baseAccessor(base).build(), configurations);
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteManagedCardAccessor requester = new RemoteManagedCardAccessor();
        ManagedCard card = RecordingManagedCards.card("c");

        requester.activate("M1");
        assertEquals("create c", requester.create(card).getResult().getId());
        assertNull(requester.enable("M1").getResult());
        requester.get("M1");
        requester.getCvv("M1");
        requester.getUnmaskedCardNumber("M1");
        assertEquals(ManagedCard.class, requester.list().getResult().get(0).getClass());
        requester.pause("M1");
        requester.replace("M1");
        requester.setPin("M1", card);
        assertEquals("update M1 c", requester.update("M1", card).getResult().getId());

        assertEquals(RecordingManagedCards.EVERY_CALL, accessor.calls);
    }
}
