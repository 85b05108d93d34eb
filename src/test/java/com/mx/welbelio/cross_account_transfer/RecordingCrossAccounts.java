/*
 * Supplies one recording subclass for each cross account accessor: transfers, recurring transfers,
 * destinations, fees and frequencies. base() assembles them under a root. Every call goes through
 * the static record, which appends the operation name and the ids given to one static CALLS list
 * and keeps the context in a static field. The whole tree therefore shares one log. Callers get a
 * fresh tree and an empty log from base() before each run.
 */
package com.mx.welbelio.cross_account_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountRecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.DestinationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's cross account accessors, one per base accessor, that record each call that reaches
 * them as the operation named by its gateway context followed by the ids it was given.
 */
public final class RecordingCrossAccounts {
    /**
     * Static, so every instance of every nested accessor appends here, and entries persist from
     * one test to the next unless base() clears them.
     */
    public static final List<String> CALLS = new ArrayList<>();
    /**
     * Static, so it holds the context of whichever accessor was called last.
     */
    public static GatewayRequestContext lastContext;

    /**
     * Private, as all members are static and the class is not instantiated.
     */
    private RecordingCrossAccounts() {
    }

    /** A root accessor with every cross account accessor set, and an empty call record. */
    public static BaseAccessor base() {
        // Clearing comes before building, so the returned tree starts with an empty log, and any
        // entries logged earlier are lost.
        CALLS.clear();
        // The four children are set on the transfers accessor and only that accessor is set on the
        // root, so every cross account call goes through it.
        Transfers transfers = new Transfers();
        transfers.setCrossAccountRecurring(new Recurring());
        transfers.setDestination(new Destinations());
        transfers.setFees(new Fees());
        transfers.setFrequency(new Frequencies());
        BaseAccessor base = new BaseAccessor();
        base.setCrossAccount(transfers);
        return base;
    }

    /**
     * Public helpers so tests can build the objects a call returns and compare ids.
     */
    public static CrossAccountTransfer transfer(String id) {
        CrossAccountTransfer transfer = new CrossAccountTransfer();
        transfer.setId(id);
        return transfer;
    }

    public static CrossAccountRecurringTransfer recurring(String id) {
        CrossAccountRecurringTransfer transfer = new CrossAccountRecurringTransfer();
        transfer.setId(id);
        return transfer;
    }

    public static DestinationAccount destination(String id) {
        DestinationAccount account = new DestinationAccount();
        account.setId(id);
        return account;
    }

    private static <T> AccessorResponse<T> record(T result, String... ids) {
        lastContext = (GatewayRequestContext) RequestContext.current();
        // The operation name and the ids are joined with single spaces and trimmed, so a call with
        // no ids logs only the operation name. For example, get("T1") under an operation named get
        // logs "get T1", and list() logs "list". A null id is written as "null".
        CALLS.add(String.join(" ", lastContext.getOp(), String.join(" ", ids)).trim());
        return new AccessorResponse<T>().withResult(result);
    }

    /**
     * Wraps one item in a new MdxList for list-style replies.
     */
    private static <T> MdxList<T> listOf(T item) {
        MdxList<T> list = new MdxList<>();
        list.add(item);
        return list;
    }

    public static class Transfers extends CrossAccountTransferBaseAccessor {
        /**
         * Logs the operation name alone, as no ids are given. The reply is one account with id A1.
         */
        @Override
        public AccessorResponse<MdxList<Account>> accounts() {
            Account account = new Account();
            account.setId("A1");
            return record(listOf(account));
        }

        @Override
        public AccessorResponse<MdxList<AccountType>> accountTypes() {
            // The one account type returned has no fields set.
            return record(listOf(new AccountType()));
        }

        @Override
        public AccessorResponse<CrossAccountTransfer> get(String id) {
            return record(transfer(id), id);
        }

        @Override
        public AccessorResponse<CrossAccountTransfer> update(String id, CrossAccountTransfer transfer) {
            // Returns the very object passed in. The path id is logged before the body's id, and a
            // null body throws.
            return record(transfer, id, transfer.getId());
        }

        @Override
        public AccessorResponse<MdxList<CrossAccountTransfer>> list() {
            // The single transfer returned always has id T9.
            return record(listOf(transfer("T9")));
        }

        @Override
        public AccessorResponse<Void> delete(String id) {
            return record(null, id);
        }

        @Override
        public AccessorResponse<CrossAccountTransfer> create(CrossAccountTransfer transfer) {
            // create echoes its input, so the reply is the same object with the same id.
            return record(transfer, transfer.getId());
        }
    }

    /**
     * Records recurring transfers as Transfers does, with skipNext added. The list reply holds R9.
     */
    public static class Recurring extends CrossAccountRecurringTransferBaseAccessor {
        @Override
        public AccessorResponse<CrossAccountRecurringTransfer> skipNext(String id) {
            // skipNext logs only the id, so a test has to use the logged operation name to tell it
            // apart from get.
            return record(recurring(id), id);
        }

        @Override
        public AccessorResponse<CrossAccountRecurringTransfer> get(String id) {
            return record(recurring(id), id);
        }

        @Override
        public AccessorResponse<CrossAccountRecurringTransfer> update(String id, CrossAccountRecurringTransfer transfer) {
            return record(transfer, id, transfer.getId());
        }

        @Override
        public AccessorResponse<MdxList<CrossAccountRecurringTransfer>> list() {
            return record(listOf(recurring("R9")));
        }

        @Override
        public AccessorResponse<Void> delete(String id) {
            return record(null, id);
        }

        @Override
        public AccessorResponse<CrossAccountRecurringTransfer> create(CrossAccountRecurringTransfer transfer) {
            return record(transfer, transfer.getId());
        }
    }

    /**
     * Records destination calls. get and list build a new account, while update and create return
     * the account they were given.
     */
    public static class Destinations extends DestinationBaseAccessor {
        @Override
        public AccessorResponse<DestinationAccount> get(String id) {
            return record(destination(id), id);
        }

        @Override
        public AccessorResponse<DestinationAccount> update(String id, DestinationAccount account) {
            return record(account, id, account.getId());
        }

        @Override
        public AccessorResponse<MdxList<DestinationAccount>> list() {
            // The single listed destination always has id D9.
            return record(listOf(destination("D9")));
        }

        @Override
        public AccessorResponse<Void> delete(String id) {
            return record(null, id);
        }

        @Override
        public AccessorResponse<DestinationAccount> create(DestinationAccount account) {
            return record(account, account.getId());
        }
    }

    /**
     * Unlike the other nested classes, Fees keeps its last options on the instance rather than in
     * a static field.
     */
    public static class Fees extends FeeBaseAccessor {
        public FeeListOptions lastOptions;

        @Override
        public AccessorResponse<MdxList<Fee>> list(FeeListOptions options) {
            // The options are stored before logging, so they are set even if the context cast in
            // record throws.
            lastOptions = options;
            return record(listOf(new Fee()));
        }
    }

    /**
     * Returns one frequency with id F1 and logs just the operation name.
     */
    public static class Frequencies extends FrequencyBaseAccessor {
        @Override
        public AccessorResponse<MdxList<Frequency>> list() {
            Frequency frequency = new Frequency();
            frequency.setId("F1");
            return record(listOf(frequency));
        }
    }
}
