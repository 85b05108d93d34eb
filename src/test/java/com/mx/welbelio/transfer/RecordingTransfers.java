package com.mx.welbelio.transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.Transfer;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's transfer accessors that record each call as "method [args]", with "@op" added when
 * the gateway's context names another operation.
 */
public final class RecordingTransfers {
    /**
     * Shared by the seven accessor constructors below, so it counts builds of any of them; one
     * base() call raises it by seven.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    private RecordingTransfers() {
    }

    /** A root accessor holding a recording accessor at each place of the transfer area. */
    public static BaseAccessor base() {
        // Each accessor is built with a null configuration, which the overrides here never read.
        Transfers transfers = new Transfers(null);
        transfers.setAccounts(new Accounts(null));
        transfers.setFees(new Fees(null));
        transfers.setRepayments(new Repayments(null));
        transfers.setTransferAmountOptions(new AmountOptions(null));
        // Frequencies is attached to Recurring rather than directly to Transfers.
        Recurring recurring = new Recurring(null);
        recurring.setFrequencies(new Frequencies(null));
        transfers.setRecurring(recurring);
        // Only setTransfers is called on the root, so it carries just this subtree.
        BaseAccessor base = new BaseAccessor();
        base.setTransfers(transfers);
        return base;
    }

    public static Transfer transfer(String id) {
        Transfer transfer = new Transfer();
        transfer.setId(id);
        return transfer;
    }

    public static RecurringTransfer recurring(String id) {
        RecurringTransfer recurring = new RecurringTransfer();
        recurring.setId(id);
        return recurring;
    }

    private static <T> AccessorResponse<T> note(List<String> seen, T result, String method, Object... args) {
        RequestContext context = RequestContext.current();
        // Without a gateway context op falls back to method, so a direct call logs as if the
        // gateway op matched.
        String op = context instanceof GatewayRequestContext ? ((GatewayRequestContext) context).getOp() : method;
        // A matching op gives "get [T1]"; get reached under gateway op list gives "get@list [T1]";
        // no arguments give "fromAccounts []"; a null argument gives "list [null]".
        seen.add(method + (method.equals(op) ? " " : "@" + op + " ") + Arrays.toString(args));
        return new AccessorResponse<T>().withResult(result);
    }

    @SafeVarargs
    private static <T> MdxList<T> listOf(T... items) {
        MdxList<T> list = new MdxList<>();
        // Keeps argument order; no items give an empty list.
        list.addAll(Arrays.asList(items));
        return list;
    }

    private static Account account(String id) {
        Account account = new Account();
        account.setId(id);
        return account;
    }

    public static class Transfers extends TransferBaseAccessor {
        /**
         * One line per call, in call order; never cleared here.
         */
        public final List<String> seen = new ArrayList<>();

        public Transfers(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<Transfer> get(String id) {
            return note(seen, transfer(id), "get", id);
        }

        @Override
        public AccessorResponse<Transfer> update(String id, Transfer transfer) {
            // Answers a new transfer built from the id, not the passed body; the body appears only
            // in seen.
            return note(seen, transfer(id), "update", id, transfer);
        }

        @Override
        public AccessorResponse<Transfer> start(Transfer transfer) {
            // Echoes the passed transfer, as create does.
            return note(seen, transfer, "start", transfer);
        }

        @Override
        public AccessorResponse<MdxList<Transfer>> list(TransferListOptions options) {
            // Two canned transfers, with ids "A" and "B".
            return note(seen, listOf(transfer("A"), transfer("B")), "list", options);
        }

        @Override
        public AccessorResponse<Transfer> create(Transfer transfer) {
            return note(seen, transfer, "create", transfer);
        }

        @Override
        public AccessorResponse<Transfer> finish(String id) {
            return note(seen, transfer(id), "finish", id);
        }

        @Override
        public AccessorResponse<Void> cancel(String id) {
            // Void result: note gets null.
            return note(seen, null, "cancel", id);
        }
    }

    public static class Accounts extends AccountBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public Accounts(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<MdxList<Account>> fromAccounts() {
            // Canned one-item list with account id "F"; logged as "fromAccounts []".
            return note(seen, listOf(account("F")), "fromAccounts");
        }

        @Override
        public AccessorResponse<MdxList<Account>> toAccounts(String fromAccountId) {
            // toAccounts("X") answers one account with id "to X".
            return note(seen, listOf(account("to " + fromAccountId)), "toAccounts", fromAccountId);
        }

        @Override
        public AccessorResponse<MdxList<Account>> list(AccountListOptions options) {
            // The second account's id is the options' string form, "null" when options is null, so
            // the result carries what arrived.
            return note(seen, listOf(account("A"), account(String.valueOf(options))), "list", options);
        }
    }

    public static class AmountOptions extends AmountOptionBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public AmountOptions(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<MdxList<TransferAmountOption>> list(TransferAmountOptionListOptions options) {
            // One fresh TransferAmountOption whatever the options.
            return note(seen, listOf(new TransferAmountOption()), "list", options);
        }
    }

    public static class Fees extends FeeBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public Fees(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<MdxList<Fee>> list(FeeListOptions options) {
            return note(seen, listOf(new Fee()), "list", options);
        }

        /**
         * Both overloads log as "list"; the answer size tells them apart, with one fee for the
         * options overload and two for the id overload.
         */
        @Override
        public AccessorResponse<MdxList<Fee>> list(String id) {
            return note(seen, listOf(new Fee(), new Fee()), "list", id);
        }
    }

    public static class Repayments extends RepaymentBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public Repayments(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<MdxList<Repayment>> list(String id, RepaymentListOptions options) {
            // Logs the id then the options, e.g. "list [L1, null]".
            return note(seen, listOf(new Repayment()), "list", id, options);
        }
    }

    public static class Recurring extends RecurringTransferBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public Recurring(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<RecurringTransfer> create(RecurringTransfer recurringTransfer) {
            // Echoes the passed recurring transfer.
            return note(seen, recurringTransfer, "create", recurringTransfer);
        }

        @Override
        public AccessorResponse<MdxList<RecurringTransfer>> list(RecurringTransferListOptions options) {
            // Two canned recurring transfers, with ids "A" and "B".
            return note(seen, listOf(recurring("A"), recurring("B")), "list", options);
        }

        @Override
        public AccessorResponse<Void> delete(String id) {
            // Void result: note gets null.
            return note(seen, null, "delete", id);
        }

        @Override
        public AccessorResponse<RecurringTransfer> get(String id) {
            return note(seen, recurring(id), "get", id);
        }

        @Override
        public AccessorResponse<RecurringTransfer> update(String id, RecurringTransfer recurringTransfer) {
            // Answers a new recurring transfer built from the id; the body appears only in seen.
            return note(seen, recurring(id), "update", id, recurringTransfer);
        }

        @Override
        public AccessorResponse<RecurringTransfer> skipNext(String id) {
            // Answers like get, so only the logged method name differs.
            return note(seen, recurring(id), "skipNext", id);
        }
    }

    public static class Frequencies extends FrequencyBaseAccessor {
        public final List<String> seen = new ArrayList<>();

        public Frequencies(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options) {
            // Answers one frequency with id "weekly", whatever the options.
            Frequency weekly = new Frequency();
            weekly.setId("weekly");
            return note(seen, listOf(weekly), "list", options);
        }
    }
}
