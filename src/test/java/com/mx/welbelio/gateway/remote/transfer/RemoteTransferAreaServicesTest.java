/*
 * Tests that each transfer-area remote gateway, built over one recording base accessor and served
 * through an in-process broker, answers the matching branch of the remote transfer accessor tree.
 * Before each test the broker is registered, every gateway is built with a configuration naming
 * the operations it serves, and a request context carrying the client id is registered last. Each
 * test then calls through the requester, compares the answers, and reads the recorder's seen list
 * to check which calls reached the base accessor and with what arguments. The context is cleared
 * after each test.
 */
package com.mx.welbelio.gateway.remote.transfer;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static com.mx.welbelio.transfer.RecordingTransfers.recurring;
import static com.mx.welbelio.transfer.RecordingTransfers.transfer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.transfer.RemoteTransferAccessor;
import com.mx.welbelio.gateway.accessor.remote.transfer.recurring_transfer.RemoteRecurringTransferAccessor;
import com.mx.welbelio.gateway.api.transfer.AccountGateway;
import com.mx.welbelio.gateway.api.transfer.AmountOptionGateway;
import com.mx.welbelio.gateway.api.transfer.FeeGateway;
import com.mx.welbelio.gateway.api.transfer.RepaymentGateway;
import com.mx.welbelio.gateway.api.transfer.TransferGateway;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.FrequencyGateway;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.RecurringTransferGateway;
import com.mx.welbelio.gateway.remote.transfer.recurring_transfer.RemoteFrequencyGateway;
import com.mx.welbelio.gateway.remote.transfer.recurring_transfer.RemoteRecurringTransferGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;
import com.mx.welbelio.stubs.InProcessMessageBroker;
import com.mx.welbelio.transfer.RecordingTransfers;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteTransferAreaServicesTest {
    /**
     * The broker, every gateway and the request context are all registered under this one client
     * id.
     */
    private static final String CLIENT = "remote-transfer-test";

    /**
     * Every gateway is built over this base, so any call that gets through a gateway lands in one
     * of its RecordingTransfers children.
     */
    private final BaseAccessor base = RecordingTransfers.base();
    /**
     * The tests cast this and its children to RecordingTransfers types to read their seen logs.
     */
    private final TransferBaseAccessor transfers = base.transfers();
    /**
     * Client side of the round trip, and the root of the remote accessor tree whose branches
     * (accounts, fees, recurring and the others) the tests walk.
     */
    private final RemoteTransferAccessor requester = new RemoteTransferAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        new RemoteTransferGateway(CLIENT, TransferGateway.builder().baseAccessor(base).build(),
                configured("get", "update", "start", "list", "create", "finish", "cancel"));
        new RemoteAccountGateway(CLIENT, AccountGateway.builder().baseAccessor(base).build(),
                configured("fromAccounts", "toAccounts", "list"));
        new RemoteAmountOptionGateway(CLIENT, AmountOptionGateway.builder().baseAccessor(base).build(), configured("list"));
        new RemoteFeeGateway(CLIENT, FeeGateway.builder().baseAccessor(base).build(), configured("list", "listById"));
        new RemoteRepaymentGateway(CLIENT, RepaymentGateway.builder().baseAccessor(base).build(), configured("list"));
        new RemoteRecurringTransferGateway(CLIENT, RecurringTransferGateway.builder().baseAccessor(base).build(),
                configured("skipNext", "get", "update", "list", "delete", "create"));
        new RemoteFrequencyGateway(CLIENT, FrequencyGateway.builder().baseAccessor(base).build(), configured("list"));
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        // Removes the registered context so that it does not carry over into the next test.
        RequestContext.clear();
    }

    @Test
    void theTransferServiceAnswersTheRemoteTransferAccessor() {
        assertEquals(transfer("T1"), requester.get("T1").getResult());
        // The answer is transfer("T1"), built from the path id and not from the T2 body, while the
        // log below still shows that the body arrived.
        assertEquals(transfer("T1"), requester.update("T1", transfer("T2")).getResult());
        assertEquals(transfer("T3"), requester.start(transfer("T3")).getResult());
        assertEquals(List.of(transfer("A"), transfer("B")), requester.list(new TransferListOptions()).getResult());
        assertEquals(transfer("T4"), requester.create(transfer("T4")).getResult());
        assertEquals(transfer("T5"), requester.finish("T5").getResult());
        // cancel gives no result, so a null result is the expected answer.
        assertNull(requester.cancel("T6").getResult());

        // Each entry is "operation [arguments]" in call order, which shows that every argument,
        // including the list options, crossed the broker intact.
        assertEquals(List.of("get [T1]", "update [T1, Transfer(id=T2)]", "start [Transfer(id=T3)]",
                "list [TransferListOptions()]", "create [Transfer(id=T4)]", "finish [T5]", "cancel [T6]"),
                ((RecordingTransfers.Transfers) transfers).seen);
    }

    @Test
    void theAccountServiceAnswersTheTransferAccessorsAccounts() {
        // Checks that the first element comes back as a real Account instance.
        assertEquals(Account.class, requester.accounts().fromAccounts().getResult().get(0).getClass());
        // The recorder answers toAccounts with an account whose id is "to " plus the given id.
        assertEquals("to A1", requester.accounts().toAccounts("A1").getResult().get(0).getId());
        assertEquals(2, requester.accounts().list(new AccountListOptions()).getResult().size());

        assertEquals(List.of("fromAccounts []", "toAccounts [A1]", "list [AccountListOptions()]"),
                ((RecordingTransfers.Accounts) transfers.accounts()).seen);
    }

    @Test
    void theAmountOptionServiceAnswersTheTransferAccessorsAmountOptions() {
        List<TransferAmountOption> options = requester.transferAmountOptions().list(new TransferAmountOptionListOptions())
                .getResult();

        assertEquals(TransferAmountOption.class, options.get(0).getClass());
        assertEquals(List.of("list [TransferAmountOptionListOptions()]"),
                ((RecordingTransfers.AmountOptions) transfers.transferAmountOptions()).seen);
    }

    @Test
    void theFeeServiceAnswersBothFeeListsOfTheTransferAccessorsFees() {
        assertEquals(Fee.class, requester.fees().list(new FeeListOptions()).getResult().get(0).getClass());
        // Listing by transfer id "T1" answers two fees. It is recorded as a second "list" entry,
        // separate from the options form.
        assertEquals(2, requester.fees().list("T1").getResult().size());

        assertEquals(List.of("list [FeeListOptions()]", "list [T1]"), ((RecordingTransfers.Fees) transfers.fees()).seen);
    }

    @Test
    void theRepaymentServiceAnswersTheTransferAccessorsRepayments() {
        List<Repayment> repayments = requester.repayments().list("A1", new RepaymentListOptions()).getResult();

        assertEquals(Repayment.class, repayments.get(0).getClass());
        assertEquals(List.of("list [A1, RepaymentListOptions()]"),
                ((RecordingTransfers.Repayments) transfers.repayments()).seen);
    }

    @Test
    void theRecurringServiceAnswersTheTransferAccessorsRecurring() {
        RemoteRecurringTransferAccessor remote = requester.recurring();

        assertEquals(recurring("R1"), remote.create(recurring("R1")).getResult());
        // Reads index 1, so the recorded list must hold at least two entries.
        assertEquals(RecurringTransfer.class, remote.list(new RecurringTransferListOptions()).getResult().get(1).getClass());
        assertNull(remote.delete("R2").getResult());
        assertEquals(recurring("R3"), remote.get("R3").getResult());
        // As with transfers, update answers with the path id R4, and the R5 body only shows up in
        // the log.
        assertEquals(recurring("R4"), remote.update("R4", recurring("R5")).getResult());
        assertEquals(recurring("R6"), remote.skipNext("R6").getResult());

        assertEquals(List.of("create [RecurringTransfer(id=R1)]", "list [RecurringTransferListOptions()]", "delete [R2]",
                "get [R3]", "update [R4, RecurringTransfer(id=R5)]", "skipNext [R6]"),
                ((RecordingTransfers.Recurring) transfers.recurring()).seen);
    }

    @Test
    void theFrequencyServiceAnswersTheRecurringAccessorsFrequencies() {
        List<Frequency> frequencies = requester.recurring().frequencies().list(new FrequencyListOptions()).getResult();

        // The recording frequency list starts with the id "weekly".
        assertEquals("weekly", frequencies.get(0).getId());
        assertEquals(List.of("list [FrequencyListOptions()]"),
                ((RecordingTransfers.Frequencies) transfers.recurring().frequencies()).seen);
    }

    @Test
    void eachTransferAreaServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // Each call pairs a typed requester, made as an anonymous subclass so that its type
        // argument is kept at runtime, with a factory that builds the gateway from a given
        // configuration. It also passes a size reference to the recorder's seen log, through which
        // the helper can count calls that reach the base accessor.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<TransferBaseAccessor>() {
        }, configurations -> new RemoteTransferGateway(CLIENT, TransferGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.Transfers) transfers).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AccountBaseAccessor>() {
        }, configurations -> new RemoteAccountGateway(CLIENT, AccountGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.Accounts) transfers.accounts()).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AmountOptionBaseAccessor>() {
        }, configurations -> new RemoteAmountOptionGateway(CLIENT, AmountOptionGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.AmountOptions) transfers.transferAmountOptions()).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<FeeBaseAccessor>() {
        }, configurations -> new RemoteFeeGateway(CLIENT, FeeGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.Fees) transfers.fees()).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<RepaymentBaseAccessor>() {
        }, configurations -> new RemoteRepaymentGateway(CLIENT, RepaymentGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.Repayments) transfers.repayments()).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<RecurringTransferBaseAccessor>() {
        }, configurations -> new RemoteRecurringTransferGateway(CLIENT,
                RecurringTransferGateway.builder().baseAccessor(base).build(), configurations),
                ((RecordingTransfers.Recurring) transfers.recurring()).seen::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<FrequencyBaseAccessor>() {
        }, configurations -> new RemoteFrequencyGateway(CLIENT, FrequencyGateway.builder().baseAccessor(base).build(),
                configurations), ((RecordingTransfers.Frequencies) transfers.recurring().frequencies()).seen::size);
    }
}
