/*
 * Checks that RemoteManagedCardGateway answers calls made through RemoteManagedCardAccessor over
 * the broker registered under CLIENT. The gateway is built over a ManagedCardGateway whose
 * BaseAccessor holds a RecordingManagedCards. Before each test the broker is registered and the
 * recording accessor is wired into base; each test registers its own RequestContext, which is
 * cleared afterwards. One test drives all eleven card operations and compares the recorded calls
 * with RecordingManagedCards.EVERY_CALL. The other hands ServiceRefusals a gateway factory and the
 * accessor's call count.
 */
package com.mx.welbelio.gateway.remote.managed_card;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.managed_card.RemoteManagedCardAccessor;
import com.mx.welbelio.gateway.api.managed_card.ManagedCardGateway;
import com.mx.welbelio.managed_card.RecordingManagedCards;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteManagedCardGatewayTest {
    private static final String CLIENT = "remote-managed-card-test";

    /**
     * JUnit makes a new test instance for each test by default, so calls starts empty in each
     * test.
     */
    private final RecordingManagedCards accessor = new RecordingManagedCards(null);
    private final BaseAccessor base = new BaseAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // The gateway reaches the recording accessor only through base, so without this line no
        // call would be recorded.
        base.setManagedCards(accessor);
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void everyCardOperationCrossesTheBrokerToTheCallersAccessor() {
        new RemoteManagedCardGateway(CLIENT, ManagedCardGateway.builder().baseAccessor(base).build(), configured("activate",
                "create", "enable", "get", "getCvv", "getUnmaskedCardNumber", "list", "pause", "replace", "setPin", "update"));
        // The requester sends under this context, whose client id matches the CLIENT the gateway
        // was built with.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteManagedCardAccessor requester = new RemoteManagedCardAccessor();
        ManagedCard card = RecordingManagedCards.card("c");

        requester.activate("M1");
        // Result ids name the operation and its arguments: create with card c gives "create c",
        // and update of M1 with c gives "update M1 c".
        assertEquals("create c", requester.create(card).getResult().getId());
        // enable comes back with a null result.
        assertNull(requester.enable("M1").getResult());
        requester.get("M1");
        requester.getCvv("M1");
        requester.getUnmaskedCardNumber("M1");
        // Only the class of the first listed element is checked, to show the body was read back as
        // ManagedCard.
        assertEquals(ManagedCard.class, requester.list().getResult().get(0).getClass());
        requester.pause("M1");
        requester.replace("M1");
        requester.setPin("M1", card);
        assertEquals("update M1 c", requester.update("M1", card).getResult().getId());

        // The whole list is compared, so both the order and the number of the eleven calls above
        // matter.
        assertEquals(RecordingManagedCards.EVERY_CALL, accessor.calls);
    }

    @Test
    void eachCardOperationIsRefusedOrServedByItsOwnEntry() {
        // The factory builds a gateway from whatever configuration ServiceRefusals passes, and
        // calls::size reports how many calls reached the accessor.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<ManagedCardBaseAccessor>() {
        }, configurations -> new RemoteManagedCardGateway(CLIENT, ManagedCardGateway.builder().baseAccessor(base).build(),
                configurations), accessor.calls::size);
    }
}
