/*
 * Checks that the cross-account transfer, recurring transfer, destination, fee and frequency
 * gateways all reach one recording accessor from RecordingCrossAccounts.base(). Each call is
 * recorded in the static CALLS list as the method name followed by its arguments. The tests also
 * read lastContext and, for fees, the last options received. The request context is cleared after
 * each test.
 */
package com.mx.welbelio.gateway.api.cross_account_transfer;

import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.CALLS;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.destination;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.recurring;
import static com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts.transfer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.cross_account_transfer.RecordingCrossAccounts;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CrossAccountTransferGatewaysTest {
    /**
     * A new base is made for each test instance, while CALLS and lastContext are static fields on
     * RecordingCrossAccounts.
     */
    private final BaseAccessor base = RecordingCrossAccounts.base();

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void crossAccountTransferOperationsReachTheCallersAccessor() {
        CrossAccountTransferGateway gateway = CrossAccountTransferGateway.builder().baseAccessor(base).build();
        CrossAccountTransfer body = transfer("T2");

        assertEquals("A1", gateway.accounts().getResult().get(0).getId());
        assertEquals(1, gateway.accountTypes().getResult().size());
        // lastContext holds the context of the most recent call, accountTypes, which is a list
        // operation.
        assertEquals(true, RecordingCrossAccounts.lastContext.isListOp());
        assertEquals("T1", gateway.get("T1").getResult().getId());
        // update returns the same body object it was given. The body has id "T2", so the record
        // reads "update T1 T2".
        assertSame(body, gateway.update("T1", body).getResult());
        assertEquals("T9", gateway.list().getResult().get(0).getId());
        // delete answers with a null result.
        assertNull(gateway.delete("T1").getResult());
        assertSame(body, gateway.create(body).getResult());
        // Entries hold only the method name and the ids, with no "@op" suffix, and they follow
        // call order.
        assertEquals(List.of("accounts", "accountTypes", "get T1", "update T1 T2", "list", "delete T1", "create T2"), CALLS);
    }

    @Test
    void recurringTransferOperationsReachTheCallersAccessor() {
        CrossAccountRecurringTransferGateway gateway = CrossAccountRecurringTransferGateway.builder().baseAccessor(base).build();
        CrossAccountRecurringTransfer body = recurring("R2");

        // skipNext answers with a recurring transfer that carries the id it was given.
        assertEquals("R1", gateway.skipNext("R1").getResult().getId());
        assertEquals("R1", gateway.get("R1").getResult().getId());
        assertSame(body, gateway.update("R1", body).getResult());
        assertEquals("R9", gateway.list().getResult().get(0).getId());
        assertNull(gateway.delete("R1").getResult());
        assertSame(body, gateway.create(body).getResult());
        // The recurring accessor records into the same static CALLS list as the transfer accessor.
        assertEquals(List.of("skipNext R1", "get R1", "update R1 R2", "list", "delete R1", "create R2"), CALLS);
    }

    @Test
    void destinationOperationsReachTheCallersAccessor() {
        DestinationGateway gateway = DestinationGateway.builder().baseAccessor(base).build();
        DestinationAccount body = destination("D2");

        assertEquals("D1", gateway.get("D1").getResult().getId());
        assertSame(body, gateway.update("D1", body).getResult());
        assertEquals("D9", gateway.list().getResult().get(0).getId());
        assertNull(gateway.delete("D1").getResult());
        // create returns the same destination object it was given.
        assertSame(body, gateway.create(body).getResult());
        assertEquals(List.of("get D1", "update D1 D2", "list", "delete D1", "create D2"), CALLS);
    }

    @Test
    void feeListReachesTheCallersAccessorWithItsOptions() {
        FeeListOptions options = new FeeListOptions();

        assertEquals(1, FeeGateway.builder().baseAccessor(base).build().list(options).getResult().size());
        // fees() is cast to RecordingCrossAccounts.Fees to read lastOptions, which must be the
        // same options instance the gateway was given.
        assertSame(options, ((RecordingCrossAccounts.Fees) base.crossAccount().fees()).lastOptions);
        assertEquals(List.of("list"), CALLS);
    }

    @Test
    void frequencyListReachesTheCallersAccessor() {
        // The frequency accessor's list holds one frequency whose id is "F1".
        assertEquals("F1", FrequencyGateway.builder().baseAccessor(base).build().list().getResult().get(0).getId());
        assertEquals(List.of("list"), CALLS);
    }
}
