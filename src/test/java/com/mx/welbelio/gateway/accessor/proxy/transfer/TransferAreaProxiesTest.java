/*
 * Checks the transfer-area proxies for accounts, amount options, fees and repayments. The checks
 * use accessors nested in RecordingTransfers, which all add to one static BUILT counter.
 * Prototypes must build an accessor per call. Singletons must keep one accessor and record each
 * call with its arguments, null ones included. The repayment singleton can also be given a
 * ready-made accessor, which build() then returns.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;
import com.mx.welbelio.transfer.RecordingTransfers;

import java.util.List;

import org.junit.jupiter.api.Test;

class TransferAreaProxiesTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void theAccountPrototypeBuildsAnAccessorForEachCall() {
        AccountBaseAccessorProxyPrototype proxy = new AccountBaseAccessorProxyPrototype(configuration,
                RecordingTransfers.Accounts.class);
        // BUILT lives on RecordingTransfers and is shared by all its nested accessors, so only the
        // difference from this snapshot means anything.
        int before = RecordingTransfers.BUILT.get();

        // Each result is a list: fromAccounts puts "F" first, toAccounts puts "to " plus the
        // account id first, and list puts the text of its options second.
        assertEquals("F", proxy.fromAccounts().getResult().get(0).getId());
        assertEquals("to A1", proxy.toAccounts("A1").getResult().get(0).getId());
        assertEquals("AccountListOptions()", proxy.list(new AccountListOptions()).getResult().get(1).getId());

        // Three calls on the prototype, so three builds.
        assertEquals(before + 3, RecordingTransfers.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theAmountOptionPrototypeBuildsPerCallAndTheSingletonKeepsOne() {
        AmountOptionBaseAccessorProxyPrototype prototype = new AmountOptionBaseAccessorProxyPrototype(configuration,
                RecordingTransfers.AmountOptions.class);
        int before = RecordingTransfers.BUILT.get();
        prototype.list(new TransferAmountOptionListOptions());
        prototype.list(new TransferAmountOptionListOptions());
        assertEquals(before + 2, RecordingTransfers.BUILT.get());

        AmountOptionBaseAccessorProxySingleton singleton = new AmountOptionBaseAccessorProxySingleton(configuration,
                RecordingTransfers.AmountOptions.class);
        RecordingTransfers.AmountOptions built = (RecordingTransfers.AmountOptions) singleton.build();
        singleton.list(new TransferAmountOptionListOptions());
        // A null options argument still reaches the accessor and is recorded as "list [null]".
        singleton.list(null);
        assertSame(built, singleton.build());
        // Each entry is the operation name followed by the argument list in brackets.
        assertEquals(List.of("list [TransferAmountOptionListOptions()]", "list [null]"), built.seen);
        assertSame(configuration, built.getConfiguration());
    }

    @Test
    void theFeePrototypeBuildsPerCallAndTheSingletonKeepsOne() {
        FeeBaseAccessorProxyPrototype prototype = new FeeBaseAccessorProxyPrototype(configuration,
                RecordingTransfers.Fees.class);
        int before = RecordingTransfers.BUILT.get();
        prototype.list(new FeeListOptions());
        // list has a form taking FeeListOptions and a form taking a transfer id string; each
        // builds its own accessor on the prototype.
        prototype.list("T1");
        assertEquals(before + 2, RecordingTransfers.BUILT.get());

        FeeBaseAccessorProxySingleton singleton = new FeeBaseAccessorProxySingleton(configuration,
                RecordingTransfers.Fees.class);
        RecordingTransfers.Fees built = (RecordingTransfers.Fees) singleton.build();
        singleton.list(new FeeListOptions());
        singleton.list("T1");
        assertSame(built, singleton.build());
        // Both list forms reached the same instance, each recorded with its own argument.
        assertEquals(List.of("list [FeeListOptions()]", "list [T1]"), built.seen);
    }

    @Test
    void theRepaymentPrototypeBuildsPerCallAndTheSingletonKeepsOne() {
        RepaymentBaseAccessorProxyPrototype prototype = new RepaymentBaseAccessorProxyPrototype(configuration,
                RecordingTransfers.Repayments.class);
        int before = RecordingTransfers.BUILT.get();
        prototype.list("A1", new RepaymentListOptions());
        // The null options argument goes through the prototype as well, and that call still builds
        // an accessor.
        prototype.list("A2", null);
        assertEquals(before + 2, RecordingTransfers.BUILT.get());

        // The accessor is created here with the same configuration and handed to the singleton as
        // its third constructor argument.
        RecordingTransfers.Repayments instance = new RecordingTransfers.Repayments(configuration);
        RepaymentBaseAccessorProxySingleton singleton = new RepaymentBaseAccessorProxySingleton(configuration,
                RecordingTransfers.Repayments.class, instance);
        singleton.list("A1", new RepaymentListOptions());
        singleton.list("A2", null);
        // build() returns the instance it was given, and that instance recorded both calls.
        assertSame(instance, singleton.build());
        assertEquals(List.of("list [A1, RepaymentListOptions()]", "list [A2, null]"), instance.seen);
    }
}
