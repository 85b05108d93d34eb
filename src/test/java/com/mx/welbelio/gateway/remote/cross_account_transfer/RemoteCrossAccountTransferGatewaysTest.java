/*
 * Checks that the five cross-account transfer services, built on an in-process broker over one
 * base of recording accessors, answer the remote requester and its sub-requesters. These cover
 * transfers, recurring transfers, destinations, fees and frequencies. Each recording accessor
 * appends to the static CALLS list and sets the static lastContext, so each test compares CALLS
 * with exactly the calls it sent, in order. The last test hands each service to a shared helper,
 * with CALLS::size as the probe of whether a request reached an accessor.
 */
package com.mx.welbelio.gateway.remote.cross_account_transfer;

import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.CALLS;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.destination;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.recurring;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.transfer;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts;
import com.mx.welbelio.gateway.accessor.remote.cross_account_transfer.RemoteCrossAccountTransferAccessor;
import com.mx.welbelio.gateway.api.cross_account_transfer.CrossAccountRecurringTransferGateway;
import com.mx.welbelio.gateway.api.cross_account_transfer.CrossAccountTransferGateway;
import com.mx.welbelio.gateway.api.cross_account_transfer.DestinationGateway;
import com.mx.welbelio.gateway.api.cross_account_transfer.FeeGateway;
import com.mx.welbelio.gateway.api.cross_account_transfer.FrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountRecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.DestinationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteCrossAccountTransferGatewaysTest {
    private static final String CLIENT = "remote-cross-account-test";

    /**
     * Supplies the recording accessors behind every gateway; the fee test reaches into it for the
     * fee accessor's lastOptions.
     */
    private final BaseAccessor base = RecordingCrossAccounts.base();
    /**
     * Client side: top-level methods for transfers, plus crossAccountRecurring, destination, fees
     * and frequency sub-requesters.
     */
    private final RemoteCrossAccountTransferAccessor requester = new RemoteCrossAccountTransferAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // Built only for effect; without a service built here, its requests would not be answered.
        // Each configured list names the operations that service's test sends.
        new RemoteCrossAccountTransferGateway(CLIENT, CrossAccountTransferGateway.builder().baseAccessor(base).build(),
                configured("accounts", "accountTypes", "get", "update", "list", "delete", "create"));
        new RemoteCrossAccountRecurringTransferGateway(CLIENT, CrossAccountRecurringTransferGateway.builder().baseAccessor(base).build(),
                configured("skipNext", "get", "update", "list", "delete", "create"));
        new RemoteDestinationGateway(CLIENT, DestinationGateway.builder().baseAccessor(base).build(),
                configured("get", "update", "list", "delete", "create"));
        new RemoteFeeGateway(CLIENT, FeeGateway.builder().baseAccessor(base).build(), configured("list"));
        new RemoteFrequencyGateway(CLIENT, FrequencyGateway.builder().baseAccessor(base).build(), configured("list"));
        // Its session comes back through RecordingCrossAccounts.lastContext in the transfer test.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void crossAccountTransferServiceAnswersItsRequester() {
        // accounts and accountTypes take no arguments, so they are recorded by name alone.
        List<Account> accounts = requester.accounts().getResult();
        assertEquals("A1", accounts.get(0).getId());
        assertEquals(AccountType.class, requester.accountTypes().getResult().get(0).getClass());
        assertEquals("T1", requester.get("T1").getResult().getId());
        // update sends T1 as the id and a body with id T2. The recorded "update T1 T2" shows both
        // arrived, and the result equals the body sent.
        assertEquals(transfer("T2"), requester.update("T1", transfer("T2")).getResult());
        List<CrossAccountTransfer> listed = requester.list().getResult();
        // Checks that the listed elements came back as CrossAccountTransfer, not as a generic map.
        assertEquals(CrossAccountTransfer.class, listed.get(0).getClass());
        assertNull(requester.delete("T1").getResult());
        assertEquals(transfer("T2"), requester.create(transfer("T2")).getResult());
        // The exact list shows that CALLS holds only this test's calls, in order; the assertions
        // in the other tests rely on the same.
        assertEquals(List.of("accounts", "accountTypes", "get T1", "update T1 T2", "list", "delete T1", "create T2"), CALLS);
        assertEquals("session-1", RecordingCrossAccounts.lastContext.getSession());
    }

    @Test
    void recurringTransferServiceAnswersItsRequester() {
        assertEquals("R1", requester.crossAccountRecurring().skipNext("R1").getResult().getId());
        assertEquals("R1", requester.crossAccountRecurring().get("R1").getResult().getId());
        assertEquals(recurring("R2"), requester.crossAccountRecurring().update("R1", recurring("R2")).getResult());
        List<CrossAccountRecurringTransfer> listed = requester.crossAccountRecurring().list().getResult();
        // R9 is the entry the recording recurring accessor lists, not one sent by this test.
        assertEquals(List.of(recurring("R9")), listed);
        assertNull(requester.crossAccountRecurring().delete("R1").getResult());
        assertEquals(recurring("R2"), requester.crossAccountRecurring().create(recurring("R2")).getResult());
        assertEquals(List.of("skipNext R1", "get R1", "update R1 R2", "list", "delete R1", "create R2"), CALLS);
    }

    @Test
    void destinationServiceAnswersItsRequester() {
        assertEquals("D1", requester.destination().get("D1").getResult().getId());
        assertEquals(destination("D2"), requester.destination().update("D1", destination("D2")).getResult());
        List<DestinationAccount> listed = requester.destination().list().getResult();
        // As with recurring transfers, D9 comes from the recording destination accessor's list.
        assertEquals(List.of(destination("D9")), listed);
        assertNull(requester.destination().delete("D1").getResult());
        assertEquals(destination("D2"), requester.destination().create(destination("D2")).getResult());
        assertEquals(List.of("get D1", "update D1 D2", "list", "delete D1", "create D2"), CALLS);
    }

    @Test
    void feeServiceAnswersItsRequester() {
        List<Fee> fees = requester.fees().list(new FeeListOptions()).getResult();
        assertEquals(Fee.class, fees.get(0).getClass());
        // The cast reaches the recording fee accessor's lastOptions, which shows the options body
        // arrived equal to the one sent.
        assertEquals(new FeeListOptions(), ((RecordingCrossAccounts.Fees) base.crossAccount().fees()).lastOptions);
        assertEquals(List.of("list"), CALLS);
    }

    @Test
    void frequencyServiceAnswersItsRequester() {
        List<Frequency> frequencies = requester.frequency().list().getResult();
        assertEquals("F1", frequencies.get(0).getId());
        // The frequency list sends no options, so only the call name is recorded.
        assertEquals(List.of("list"), CALLS);
    }

    @Test
    void eachCrossAccountServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // Every check uses CALLS::size as its probe, since all five services record into the same
        // static list.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<CrossAccountTransferBaseAccessor>() {
        }, configurations -> new RemoteCrossAccountTransferGateway(CLIENT,
                CrossAccountTransferGateway.builder().baseAccessor(base).build(), configurations), CALLS::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<CrossAccountRecurringTransferBaseAccessor>() {
        }, configurations -> new RemoteCrossAccountRecurringTransferGateway(CLIENT,
                CrossAccountRecurringTransferGateway.builder().baseAccessor(base).build(), configurations), CALLS::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<DestinationBaseAccessor>() {
        }, configurations -> new RemoteDestinationGateway(CLIENT,
                DestinationGateway.builder().baseAccessor(base).build(), configurations), CALLS::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<FeeBaseAccessor>() {
        }, configurations -> new RemoteFeeGateway(CLIENT,
                FeeGateway.builder().baseAccessor(base).build(), configurations), CALLS::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<FrequencyBaseAccessor>() {
        }, configurations -> new RemoteFrequencyGateway(CLIENT,
                FrequencyGateway.builder().baseAccessor(base).build(), configurations), CALLS::size);
    }
}
