/*
 * Checks four payout-area remote gateways (payout, recipient, payout method and recurring) against
 * RecordingPayouts and the recorders it hands out for recipients, payout methods and recurring
 * payouts. Setup registers the broker, wires the recorder into base, and then builds all four
 * gateways. Each test therefore only calls one requester obtained from RemotePayoutAccessor, then
 * compares the results and the recorded calls, which are strings of the operation name and
 * argument ids. The recipient and payout method gateways share one RecipientGateway. The last test
 * hands ServiceRefusals a factory and a call counter for each gateway in turn.
 */
package com.mx.welbelio.gateway.remote.payout;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.payout.RemotePayoutAccessor;
import com.mx.welbelio.gateway.accessor.remote.payout.RemotePayoutMethodAccessor;
import com.mx.welbelio.gateway.accessor.remote.payout.RemoteRecipientAccessor;
import com.mx.welbelio.gateway.accessor.remote.payout.RemoteRecurringAccessor;
import com.mx.welbelio.gateway.api.payout.PayoutGateway;
import com.mx.welbelio.gateway.api.payout.PayoutMethodGateway;
import com.mx.welbelio.gateway.api.payout.RecipientGateway;
import com.mx.welbelio.gateway.api.payout.RecurringGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.payout.RecordingPayoutMethods;
import com.mx.welbelio.payout.RecordingPayouts;
import com.mx.welbelio.payout.RecordingRecipients;
import com.mx.welbelio.payout.RecordingRecurring;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemotePayoutGatewaysTest {
    private static final String CLIENT = "remote-payout-test";

    private final RecordingPayouts payouts = new RecordingPayouts(null);
    /**
     * The casts take the recorders that payouts hands out so that their calls lists can be read;
     * each cast throws ClassCastException if payouts returns another type.
     */
    private final RecordingRecipients recipients = (RecordingRecipients) payouts.recipients();
    private final RecordingRecurring recurring = (RecordingRecurring) payouts.recurring();
    private final RemotePayoutAccessor requester = new RemotePayoutAccessor();
    private final BaseAccessor base = new BaseAccessor();
    /**
     * Built once per test instance and used by both the recipient gateway and the payout method
     * gateway; the payout method gateway comes from its payoutMethods().
     */
    private final RecipientGateway recipientGateway =
            RecipientGateway.builder().baseAccessor(base).payoutMethods(new PayoutMethodGateway()).build();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // recipientGateway was already built with base during field setup, before this line runs.
        base.setPayouts(payouts);
        new RemotePayoutGateway(CLIENT, PayoutGateway.builder().baseAccessor(base).build(),
                configured("accounts", "enroll", "get", "list", "create", "cancel"));
        new RemoteRecipientGateway(CLIENT, recipientGateway, configured("get", "update", "list", "delete", "create"));
        new RemotePayoutMethodGateway(CLIENT, recipientGateway.payoutMethods(), configured("get", "update", "list", "delete", "create"));
        new RemoteRecurringGateway(CLIENT, RecurringGateway.builder().baseAccessor(base).build(),
                configured("frequencies", "skipNext", "get", "update", "list", "create", "cancel"));
        // Registered last, once all four gateways exist.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void payoutServiceAnswersTheRemotePayoutAccessor() {
        List<Account> accounts = requester.accounts().getResult();
        // Only the class of the first account is checked, which confirms the body was read back as
        // Account.
        assertEquals(Account.class, accounts.get(0).getClass());
        // The result of enroll is not checked; only its recorded "enroll" entry is.
        requester.enroll();
        assertEquals(RecordingPayouts.payout("P1"), requester.get("P1").getResult());
        assertEquals(List.of(RecordingPayouts.payout("P9")), requester.list().getResult());
        assertEquals(RecordingPayouts.payout("P2"), requester.create(RecordingPayouts.payout("P2")).getResult());
        requester.cancel("P3");

        // Each entry is the operation name followed by argument ids; for example, get of P1 is
        // recorded as "get P1".
        assertEquals(List.of("accounts", "enroll", "get P1", "list", "create P2", "cancel P3"), payouts.calls);
    }

    @Test
    void recipientServiceAnswersTheRemoteRecipientAccessor() {
        RemoteRecipientAccessor remote = requester.recipients();

        assertEquals(RecordingRecipients.recipient("R1"), remote.get("R1").getResult());
        assertEquals(RecordingRecipients.recipient("R2"), remote.update("R1", RecordingRecipients.recipient("R2")).getResult());
        // list is called with true and records "list true".
        assertEquals(List.of(RecordingRecipients.recipient("R9")), remote.list(true).getResult());
        remote.delete("R3");
        assertEquals(RecordingRecipients.recipient("R4"), remote.create(RecordingRecipients.recipient("R4")).getResult());

        // update of R1 with recipient R2 records "update R1 R2" and returns R2.
        assertEquals(List.of("get R1", "update R1 R2", "list true", "delete R3", "create R4"), recipients.calls);
    }

    @Test
    void payoutMethodServiceAnswersTheRemotePayoutMethodAccessor() {
        // The payout method requester is reached through the recipients requester.
        RemotePayoutMethodAccessor remote = requester.recipients().payoutMethods();

        assertEquals(RecordingPayoutMethods.payoutMethod("M1"), remote.get("R1", "M1").getResult());
        assertEquals(RecordingPayoutMethods.payoutMethod("M2"),
                remote.update("R1", "M1", RecordingPayoutMethods.payoutMethod("M2")).getResult());
        assertEquals(List.of(RecordingPayoutMethods.payoutMethod("M9")), remote.list("R1").getResult());
        remote.delete("R1", "M3");
        assertEquals(RecordingPayoutMethods.payoutMethod("M4"),
                remote.create("R2", RecordingPayoutMethods.payoutMethod("M4")).getResult());

        // Payout method entries put the recipient id before the method id, as in "update R1 M1
        // M2".
        assertEquals(List.of("get R1 M1", "update R1 M1 M2", "list R1", "delete R1 M3", "create R2 M4"),
                ((RecordingPayoutMethods) recipients.payoutMethods()).calls);
    }

    @Test
    void recurringServiceAnswersTheRemoteRecurringAccessor() {
        RemoteRecurringAccessor remote = requester.recurring();

        assertEquals("F1", remote.frequencies().getResult().get(0).getId());
        // skipNext of U1 returns the recurring payout with id U1.
        assertEquals(RecordingRecurring.recurringPayout("U1"), remote.skipNext("U1").getResult());
        assertEquals(RecordingRecurring.recurringPayout("U2"), remote.get("U2").getResult());
        assertEquals(RecordingRecurring.recurringPayout("U4"),
                remote.update("U3", RecordingRecurring.recurringPayout("U4")).getResult());
        assertEquals(List.of(RecordingRecurring.recurringPayout("U9")), remote.list().getResult());
        assertEquals(RecordingRecurring.recurringPayout("U5"), remote.create(RecordingRecurring.recurringPayout("U5")).getResult());
        remote.cancel("U6");

        // There are seven entries, one for each recurring call above, in call order.
        assertEquals(List.of("frequencies", "skipNext U1", "get U2", "update U3 U4", "list", "create U5", "cancel U6"),
                recurring.calls);
    }

    @Test
    void eachPayoutServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // The counters are lambdas over each recorder's calls list; the payout method counter goes
        // through the same cast used above.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<PayoutBaseAccessor>() {
        }, configurations -> new RemotePayoutGateway(CLIENT, PayoutGateway.builder().baseAccessor(base).build(),
                configurations), () -> payouts.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<RecipientBaseAccessor>() {
        }, configurations -> new RemoteRecipientGateway(CLIENT, recipientGateway, configurations),
                () -> recipients.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<PayoutMethodBaseAccessor>() {
        }, configurations -> new RemotePayoutMethodGateway(CLIENT, recipientGateway.payoutMethods(), configurations),
                () -> ((RecordingPayoutMethods) recipients.payoutMethods()).calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<RecurringBaseAccessor>() {
        }, configurations -> new RemoteRecurringGateway(CLIENT, RecurringGateway.builder().baseAccessor(base).build(),
                configurations), () -> recurring.calls.size());
    }
}
