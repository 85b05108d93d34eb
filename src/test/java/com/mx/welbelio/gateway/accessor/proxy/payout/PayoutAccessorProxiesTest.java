/*
 * Covers four pairs of payout-area proxies: payouts, recipients, payout methods and recurring
 * payouts, each checked against a recording accessor class with its own static BUILT counter.
 * Prototype proxies build a new accessor for each call, including each call that only asks for a
 * child accessor. Singleton proxies build one accessor, forward every operation to it, and return
 * that accessor's own children. A child that has been set on the payout prototype replaces the
 * built child.
 */
package com.mx.welbelio.gateway.accessor.proxy.payout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.payout.RecordingPayoutMethods;
import com.mx.welbelio.payout.RecordingPayouts;
import com.mx.welbelio.payout.RecordingRecipients;
import com.mx.welbelio.payout.RecordingRecurring;

import java.util.List;

import org.junit.jupiter.api.Test;

class PayoutAccessorProxiesTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void payoutProxiesBuildPerCallOrKeepOneAccessorWithItsChildren() {
        PayoutBaseAccessorProxyPrototype prototype = new PayoutBaseAccessorProxyPrototype(configuration, RecordingPayouts.class);
        // Snapshot of the static counter that the payout accessor shares across instances.
        int before = RecordingPayouts.BUILT.get();
        assertEquals("P1", prototype.get("P1").getResult().getId());
        // Each recipients() or recurring() call on the prototype builds a whole new payout
        // accessor, so two calls return different child objects.
        assertNotSame(prototype.recipients(), prototype.recipients());
        assertNotSame(prototype.recurring(), prototype.recurring());
        // Five builds: one for get, two for recipients() and two for recurring().
        assertEquals(before + 5, RecordingPayouts.BUILT.get());
        // Once a recipient accessor has been set, recipients() returns it instead of building one.
        RecipientBaseAccessor own = new RecordingRecipients(configuration);
        prototype.setRecipients(own);
        assertSame(own, prototype.recipients());

        PayoutBaseAccessorProxySingleton singleton = new PayoutBaseAccessorProxySingleton(configuration, RecordingPayouts.class);
        RecordingPayouts built = (RecordingPayouts) singleton.build();
        singleton.accounts();
        singleton.cancel("P1");
        singleton.create(RecordingPayouts.payout("P2"));
        singleton.enroll();
        singleton.get("P3");
        singleton.list();
        // The singleton recorded its six operations in call order on the one instance it built.
        assertEquals(List.of("accounts", "cancel P1", "create P2", "enroll", "get P3", "list"), built.calls);
        // The singleton's children are the very objects the built payout accessor returns.
        assertSame(built.recipients(), singleton.recipients());
        assertSame(built.recurring(), singleton.recurring());
        // The recurring child carries the same configuration object that the singleton was given.
        assertSame(configuration, singleton.recurring().getConfiguration());
    }

    @Test
    void recipientProxiesBuildPerCallOrKeepOneAccessorWithItsPayoutMethods() {
        RecipientBaseAccessorProxyPrototype prototype = new RecipientBaseAccessorProxyPrototype(configuration, RecordingRecipients.class);
        // RecordingRecipients keeps a counter separate from RecordingPayouts, so it gets its own
        // snapshot.
        int before = RecordingRecipients.BUILT.get();
        assertEquals("R1", prototype.get("R1").getResult().getId());
        assertNotSame(prototype.payoutMethods(), prototype.payoutMethods());
        // Three builds: one for get and two for payoutMethods().
        assertEquals(before + 3, RecordingRecipients.BUILT.get());

        RecipientBaseAccessorProxySingleton singleton = new RecipientBaseAccessorProxySingleton(configuration, RecordingRecipients.class);
        RecordingRecipients built = (RecordingRecipients) singleton.build();
        singleton.create(RecordingRecipients.recipient("R1"));
        singleton.delete("R2");
        singleton.get("R3");
        // The boolean argument is recorded as text, so the call appears as "list true".
        singleton.list(true);
        singleton.update("R4", RecordingRecipients.recipient("R5"));
        assertEquals(List.of("create R1", "delete R2", "get R3", "list true", "update R4 R5"), built.calls);
        assertSame(built.payoutMethods(), singleton.payoutMethods());
        // The payout method child carries the singleton's configuration.
        assertSame(configuration, singleton.payoutMethods().getConfiguration());
    }

    @Test
    void payoutMethodProxiesBuildPerCallOrKeepOneAccessor() {
        PayoutMethodBaseAccessorProxyPrototype prototype =
                new PayoutMethodBaseAccessorProxyPrototype(configuration, RecordingPayoutMethods.class);
        int before = RecordingPayoutMethods.BUILT.get();
        // get takes the recipient id and then the method id, and the result carries the method id.
        assertEquals("M1", prototype.get("R1", "M1").getResult().getId());
        prototype.list("R1");
        // get and list each built one accessor: snapshot plus 2.
        assertEquals(before + 2, RecordingPayoutMethods.BUILT.get());

        PayoutMethodBaseAccessorProxySingleton singleton =
                new PayoutMethodBaseAccessorProxySingleton(configuration, RecordingPayoutMethods.class);
        RecordingPayoutMethods built = (RecordingPayoutMethods) singleton.build();
        singleton.create("R1", RecordingPayoutMethods.payoutMethod("M1"));
        singleton.delete("R2", "M2");
        singleton.get("R3", "M3");
        singleton.list("R4");
        singleton.update("R5", "M5", RecordingPayoutMethods.payoutMethod("M6"));
        // update records the recipient id, the method id and the id of the new method, in that
        // order.
        assertEquals(List.of("create R1 M1", "delete R2 M2", "get R3 M3", "list R4", "update R5 M5 M6"), built.calls);
        assertSame(built, singleton.build());
    }

    @Test
    void recurringProxiesBuildPerCallOrKeepOneAccessor() {
        RecurringBaseAccessorProxyPrototype prototype = new RecurringBaseAccessorProxyPrototype(configuration, RecordingRecurring.class);
        // Snapshot of the recurring accessor's own counter.
        int before = RecordingRecurring.BUILT.get();
        assertEquals("U1", prototype.get("U1").getResult().getId());
        prototype.skipNext("U1");
        // get and skipNext each built one accessor: snapshot plus 2.
        assertEquals(before + 2, RecordingRecurring.BUILT.get());

        RecurringBaseAccessorProxySingleton singleton = new RecurringBaseAccessorProxySingleton(configuration, RecordingRecurring.class);
        RecordingRecurring built = (RecordingRecurring) singleton.build();
        singleton.cancel("U1");
        singleton.create(RecordingRecurring.recurringPayout("U2"));
        singleton.frequencies();
        singleton.get("U3");
        singleton.list();
        singleton.skipNext("U4");
        singleton.update("U5", RecordingRecurring.recurringPayout("U6"));
        // The seven operations were recorded in call order, each with its arguments.
        assertEquals(List.of("cancel U1", "create U2", "frequencies", "get U3", "list", "skipNext U4", "update U5 U6"), built.calls);
        assertSame(built, singleton.build());
    }
}
