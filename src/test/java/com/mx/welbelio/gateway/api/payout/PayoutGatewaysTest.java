/*
 * Checks that the payout-area gateways, each built only from one shared base accessor, pass every
 * operation on to the matching recording accessor. A single RecordingPayouts is set on the base
 * accessor, and the recipient and recurring accessors are read back from it, so each test can
 * compare the gateway's results and the recorded call order. The payout-method gateway is given no
 * accessor of its own and must reach its accessor through the recipient gateway.
 */
package com.mx.welbelio.gateway.api.payout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.payout.RecordingPayoutMethods;
import com.mx.welbelio.payout.RecordingPayouts;
import com.mx.welbelio.payout.RecordingRecipients;
import com.mx.welbelio.payout.RecordingRecurring;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PayoutGatewaysTest {
    /**
     * The recipient and recurring accessors are cast from what this payouts accessor returns, so
     * the tests can read their calls lists.
     */
    private final RecordingPayouts payouts = new RecordingPayouts(null);
    private final RecordingRecipients recipients = (RecordingRecipients) payouts.recipients();
    private final RecordingRecurring recurring = (RecordingRecurring) payouts.recurring();
    private final BaseAccessor base = new BaseAccessor();

    /**
     * JUnit's default lifecycle builds a new instance for each test, so each test starts with
     * fresh accessors and empty call lists.
     */
    PayoutGatewaysTest() {
        base.setPayouts(payouts);
    }

    @AfterEach
    void clearContext() {
        // Clears the request context so that a context left by one test does not carry into the
        // next.
        RequestContext.clear();
    }

    @Test
    void payoutOperationsReachThePayoutAccessor() {
        PayoutGateway gateway = PayoutGateway.builder().baseAccessor(base).build();

        assertEquals("A1", gateway.accounts().getResult().get(0).getId());
        gateway.enroll();
        assertEquals("P1", gateway.get("P1").getResult().getId());
        assertEquals("P9", gateway.list().getResult().get(0).getId());
        assertEquals("P2", gateway.create(RecordingPayouts.payout("P2")).getResult().getId());
        gateway.cancel("P3");

        // Each entry pairs the operation with its id argument, in call order, so a call forwarded
        // to the wrong method, or in another order, fails here; the enroll and cancel results are
        // checked only through this list.
        assertEquals(List.of("accounts", "enroll", "get P1", "list", "create P2", "cancel P3"), payouts.calls);
    }

    @Test
    void recipientOperationsReachTheRecipientAccessor() {
        RecipientGateway gateway = RecipientGateway.builder().baseAccessor(base).build();

        assertEquals("R1", gateway.get("R1").getResult().getId());
        assertEquals("R2", gateway.update("R1", RecordingRecipients.recipient("R2")).getResult().getId());
        // The boolean is recorded as text, here "list true".
        assertEquals("R9", gateway.list(true).getResult().get(0).getId());
        gateway.delete("R3");
        assertEquals("R4", gateway.create(RecordingRecipients.recipient("R4")).getResult().getId());

        assertEquals(List.of("get R1", "update R1 R2", "list true", "delete R3", "create R4"), recipients.calls);
    }

    @Test
    void payoutMethodOperationsReachThePayoutMethodAccessorThroughTheRecipientGateway() {
        // The child gateway is built bare and must reach its accessor through the parent; the
        // expected calls appear on recipients.payoutMethods(), not on a separate accessor.
        RecipientGateway parent = RecipientGateway.builder().baseAccessor(base).payoutMethods(new PayoutMethodGateway()).build();
        PayoutMethodGateway gateway = parent.payoutMethods();

        assertEquals("M1", gateway.get("R1", "M1").getResult().getId());
        assertEquals("M2", gateway.update("R1", "M1", RecordingPayoutMethods.payoutMethod("M2")).getResult().getId());
        assertEquals("M9", gateway.list("R1").getResult().get(0).getId());
        gateway.delete("R1", "M3");
        assertEquals("M4", gateway.create("R2", RecordingPayoutMethods.payoutMethod("M4")).getResult().getId());

        assertEquals(List.of("get R1 M1", "update R1 M1 M2", "list R1", "delete R1 M3", "create R2 M4"),
                ((RecordingPayoutMethods) recipients.payoutMethods()).calls);
        // The description lists the child's operations alphabetically, not in the order they were
        // called.
        assertEquals(List.of("create", "delete", "get", "list", "update"),
                parent.describe().getMap("gateways").getMap("payoutMethods").get("operations"));
    }

    @Test
    void recurringOperationsReachTheRecurringAccessor() {
        RecurringGateway gateway = RecurringGateway.builder().baseAccessor(base).build();

        assertEquals("F1", gateway.frequencies().getResult().get(0).getId());
        assertEquals("U1", gateway.skipNext("U1").getResult().getId());
        assertEquals("U2", gateway.get("U2").getResult().getId());
        // The result carries the body's id (U4), not the id passed as U3, and both are recorded.
        assertEquals("U4", gateway.update("U3", RecordingRecurring.recurringPayout("U4")).getResult().getId());
        assertEquals("U9", gateway.list().getResult().get(0).getId());
        assertEquals("U5", gateway.create(RecordingRecurring.recurringPayout("U5")).getResult().getId());
        gateway.cancel("U6");

        assertEquals(List.of("frequencies", "skipNext U1", "get U2", "update U3 U4", "list", "create U5", "cancel U6"),
                recurring.calls);
    }
}
