/*
 * Checks that each transfer-area gateway, built on the same recording base accessor, passes its
 * operations on to the matching child accessor of the transfers accessor. Each recording accessor
 * keeps a seen list of entries written as the operation name followed by its arguments in
 * brackets. A test calls a gateway and then compares both the results and that list. The frequency
 * gateway is given no accessor and is checked through the recurring transfer gateway, including
 * its entry in the recurring gateway's description.
 */
package com.mx.welbelio.gateway.api.transfer;

import static com.mx.welbelio.transfer.RecordingTransfers.recurring;
import static com.mx.welbelio.transfer.RecordingTransfers.transfer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.FrequencyGateway;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.RecurringTransferGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;
import com.mx.welbelio.transfer.RecordingTransfers;

import java.util.List;

import org.junit.jupiter.api.Test;

class TransferAreaGatewaysTest {
    /**
     * A new test instance, and so a fresh base with empty seen lists, is made for each test; the
     * child accessors are cast from transfers as each test needs them.
     */
    private final BaseAccessor base = RecordingTransfers.base();
    private final TransferBaseAccessor transfers = base.transfers();

    @Test
    void transferOperationsReachTheTransferAccessor() {
        TransferGateway gateway = TransferGateway.builder().baseAccessor(base).build();

        assertEquals("T1", gateway.get("T1").getResult().getId());
        // The result keeps the id passed in (T1), while the body with id T2 is recorded as the
        // second argument.
        assertEquals("T1", gateway.update("T1", transfer("T2")).getResult().getId());
        assertEquals("T3", gateway.start(transfer("T3")).getResult().getId());
        assertEquals(2, gateway.list(new TransferListOptions()).getResult().size());
        assertEquals("T4", gateway.create(transfer("T4")).getResult().getId());
        assertEquals("T5", gateway.finish("T5").getResult().getId());
        // A cancel yields a null result; only the recorded call confirms it ran.
        assertNull(gateway.cancel("T6").getResult());

        assertEquals(List.of("get [T1]", "update [T1, Transfer(id=T2)]", "start [Transfer(id=T3)]",
                "list [TransferListOptions()]", "create [Transfer(id=T4)]", "finish [T5]", "cancel [T6]"),
                ((RecordingTransfers.Transfers) transfers).seen);
    }

    @Test
    void accountOperationsReachTheTransfersAccountAccessor() {
        AccountGateway gateway = AccountGateway.builder().baseAccessor(base).build();

        // fromAccounts takes no arguments and is recorded with empty brackets.
        assertEquals("F", gateway.fromAccounts().getResult().get(0).getId());
        assertEquals("to A1", gateway.toAccounts("A1").getResult().get(0).getId());
        assertEquals(2, gateway.list(new AccountListOptions()).getResult().size());

        assertEquals(List.of("fromAccounts []", "toAccounts [A1]", "list [AccountListOptions()]"),
                ((RecordingTransfers.Accounts) transfers.accounts()).seen);
    }

    @Test
    void amountOptionListReachesTheAmountOptionAccessor() {
        AmountOptionGateway gateway = AmountOptionGateway.builder().baseAccessor(base).build();

        assertEquals(1, gateway.list(new TransferAmountOptionListOptions()).getResult().size());
        assertEquals(List.of("list [TransferAmountOptionListOptions()]"),
                ((RecordingTransfers.AmountOptions) transfers.transferAmountOptions()).seen);
    }

    @Test
    void bothFeeListsReachTheFeeAccessor() {
        FeeGateway gateway = FeeGateway.builder().baseAccessor(base).build();

        assertEquals(1, gateway.list(new FeeListOptions()).getResult().size());
        // Both list overloads are recorded under "list", told apart only by their arguments:
        // options in one case, a transfer id in the other.
        assertEquals(2, gateway.list("T1").getResult().size());
        assertEquals(List.of("list [FeeListOptions()]", "list [T1]"), ((RecordingTransfers.Fees) transfers.fees()).seen);
    }

    @Test
    void repaymentListReachesTheRepaymentAccessor() {
        RepaymentGateway gateway = RepaymentGateway.builder().baseAccessor(base).build();

        assertEquals(1, gateway.list("A1", new RepaymentListOptions()).getResult().size());
        assertEquals(List.of("list [A1, RepaymentListOptions()]"),
                ((RecordingTransfers.Repayments) transfers.repayments()).seen);
    }

    @Test
    void recurringTransferOperationsReachTheRecurringAccessor() {
        RecurringTransferGateway gateway = RecurringTransferGateway.builder().baseAccessor(base).build();

        assertEquals("R1", gateway.create(recurring("R1")).getResult().getId());
        assertEquals(2, gateway.list(new RecurringTransferListOptions()).getResult().size());
        assertNull(gateway.delete("R2").getResult());
        assertEquals("R3", gateway.get("R3").getResult().getId());
        // The result carries the path id R4, not the body's R5.
        assertEquals("R4", gateway.update("R4", recurring("R5")).getResult().getId());
        assertEquals("R6", gateway.skipNext("R6").getResult().getId());

        assertEquals(List.of("create [RecurringTransfer(id=R1)]", "list [RecurringTransferListOptions()]", "delete [R2]",
                "get [R3]", "update [R4, RecurringTransfer(id=R5)]", "skipNext [R6]"),
                ((RecordingTransfers.Recurring) transfers.recurring()).seen);
    }

    @Test
    void frequencyListReachesTheFrequencyAccessorThroughTheRecurringGateway() {
        // The bare frequency gateway is reached through this parent; its calls land on
        // transfers.recurring().frequencies().
        RecurringTransferGateway gateway = RecurringTransferGateway.builder().baseAccessor(base)
                .frequencies(new FrequencyGateway()).build();

        assertEquals("weekly", gateway.frequencies().list(new FrequencyListOptions()).getResult().get(0).getId());
        assertEquals(List.of("list [FrequencyListOptions()]"),
                ((RecordingTransfers.Frequencies) transfers.recurring().frequencies()).seen);
        ObjectMap frequencies = gateway.describe().getMap("gateways").getMap("frequencies");
        // The description names each child gateway by its class's full name.
        assertEquals(FrequencyGateway.class.getName(), frequencies.get("class"));
    }
}
