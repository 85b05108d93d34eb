/*
 * Test doubles for the account accessor tree. Each nested class replaces the accessor methods with
 * one-line stubs that pass through record, which appends a text form of the call to CALLS and
 * wraps a fixed or echoed result in a response. Each constructor also adds the new instance to
 * BUILT, so built(type) can count how many instances of a class exist. base() attaches part of
 * these stubs under an account accessor, while Disputes and Repayments are left for callers to
 * construct. CALLS and BUILT are static and are never cleared here, so their contents carry over
 * between tests unless a caller clears them.
 */
package com.mx.welbelio.account;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountAlertBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountDetailsBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountOverdraftBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountOwnerBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountStopPaymentReasonsBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountStopPaymentsBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.DisputeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.account.AccountDetails;
import com.mx.welbelio.model.mdx.model.account.AccountOwner;
import com.mx.welbelio.model.mdx.model.account.Overdraft;
import com.mx.welbelio.model.mdx.model.account.StopPayment;
import com.mx.welbelio.model.mdx.model.account.StopPaymentReason;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.alerts.AccountAlert;
import com.mx.welbelio.model.mdx.model.account.alerts.DeliveryMethod;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;
import com.mx.welbelio.model.mdx.model.check.CheckImage;
import com.mx.welbelio.model.mdx.model.check.options.CheckImageGetOptions;
import com.mx.welbelio.model.mdx.model.dispute.Dispute;
import com.mx.welbelio.model.mdx.model.dispute.DisputedTransaction;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's account accessors, one per base accessor, that record each call reaching them as
 * "op: method[arguments]" (the gateway's op, left out outside a gateway).
 */
public final class RecordingAccounts {
    /**
     * Entries read "op: method[args]" inside a gateway request and "method[args]" outside one. For
     * example, "get" with argument a1 under op read gives "read: get[a1]".
     */
    public static final List<String> CALLS = new ArrayList<>();
    /**
     * Holds every accessor constructed in this file, in construction order; built filters it by
     * type.
     */
    public static final List<Object> BUILT = new ArrayList<>();

    private RecordingAccounts() {
    }

    /** A root accessor with every account accessor that the gateways reach. */
    public static BaseAccessor base() {
        // The empty anonymous body compiles only because no abstract method is left to implement.
        // This root instance is built without configuration and is never added to BUILT. One call
        // to base() adds eight entries to BUILT: six here, plus the CheckImages made by
        // Transactions and the StopPaymentReasons.
        AccountBaseAccessor accounts = new AccountBaseAccessor() { };
        accounts.setAccountAlerts(new Alerts(null));
        accounts.setAccountDetails(new Details(null));
        accounts.setAccountOverdrafts(new Overdrafts(null));
        accounts.setAccountOwners(new Owners(null));
        // The reasons accessor is set on StopPayments, one level below accounts, before
        // StopPayments itself is attached.
        StopPayments stopPayments = new StopPayments(null);
        stopPayments.setStopPaymentReasons(new StopPaymentReasons(null));
        accounts.setAccountStopPayments(stopPayments);
        // The Transactions constructor also builds a CheckImages, so this single line adds two
        // entries to BUILT.
        accounts.setTransactions(new Transactions(null));
        BaseAccessor base = new BaseAccessor();
        base.setAccounts(accounts);
        return base;
    }

    /**
     * isInstance also matches subclasses, and each construction counts separately. After one call
     * to base(), built(CheckImages.class) is 1 and built(Object.class) is 8.
     */
    public static long built(Class<?> type) {
        return BUILT.stream().filter(type::isInstance).count();
    }

    public static Transaction transaction(String id) {
        Transaction transaction = new Transaction();
        transaction.setId(id);
        return transaction;
    }

    static <T> AccessorResponse<T> record(T result, String method, Object... args) {
        // The pattern match is false for null and for any other context type, so only a
        // GatewayRequestContext adds its op as a prefix.
        String op = RequestContext.current() instanceof GatewayRequestContext context ? context.getOp() + ": " : "";
        // Arrays.asList formats the varargs in brackets. For example, args a1 and x give "get[a1,
        // x]", and no args give "list[]".
        CALLS.add(op + method + Arrays.asList(args));
        // Every stub succeeds. The response carries only the given result, which is null for the
        // Void methods.
        return new AccessorResponse<T>().withResult(result);
    }

    @SafeVarargs
    static <T> MdxList<T> listOf(T... items) {
        MdxList<T> list = new MdxList<>();
        list.addAll(Arrays.asList(items));
        return list;
    }

    public static class Alerts extends AccountAlertBaseAccessor {
        /**
         * BUILT.add runs only after super(configuration) returns, so if the base constructor
         * throws, the instance is never recorded.
         */
        public Alerts(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<MdxList<Account>> accounts() { return record(listOf(new Account()), "accounts"); }
        @Override public AccessorResponse<MdxList<DeliveryMethod>> deliveryMethods(String accountId, String alertId) { return record(listOf(new DeliveryMethod()), "deliveryMethods", accountId, alertId); }
        @Override public AccessorResponse<AccountAlert> get(String accountId, String alertId) { return record(new AccountAlert(), "get", accountId, alertId); }
        @Override public AccessorResponse<AccountAlert> update(String accountId, AccountAlert alert) { return record(alert, "update", accountId, alert); }
        @Override public AccessorResponse<MdxList<AccountAlert>> list(String accountId) { return record(listOf(new AccountAlert()), "list", accountId); }
    }

    public static class Details extends AccountDetailsBaseAccessor {
        public Details(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<AccountDetails> get(String id) { return record(new AccountDetails(), "get", id); }
    }

    public static class Overdrafts extends AccountOverdraftBaseAccessor {
        public Overdrafts(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<Overdraft> get(String id) { return record(new Overdraft(), "get", id); }
        @Override public AccessorResponse<Overdraft> update(String id, Overdraft overdraft) { return record(overdraft, "update", id, overdraft); }
    }

    public static class Owners extends AccountOwnerBaseAccessor {
        public Owners(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<AccountOwner> get(String id) { return record(new AccountOwner(), "get", id); }
    }

    public static class StopPayments extends AccountStopPaymentsBaseAccessor {
        public StopPayments(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<MdxList<StopPayment>> list(String accountId) { return record(listOf(new StopPayment()), "list", accountId); }
        @Override public AccessorResponse<StopPayment> create(String accountId, StopPayment stopPayment) { return record(stopPayment, "create", accountId, stopPayment); }
    }

    public static class StopPaymentReasons extends AccountStopPaymentReasonsBaseAccessor {
        public StopPaymentReasons(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        /**
         * Takes no arguments, so its entry is "list[]", prefixed by the op inside a gateway.
         */
        @Override public AccessorResponse<MdxList<StopPaymentReason>> list() { return record(listOf(new StopPaymentReason()), "list"); }
    }

    /** Comes with check images of its own. */
    public static class Transactions extends TransactionBaseAccessor {
        /**
         * BUILT.add(this) comes before the CheckImages construction, so BUILT holds Transactions
         * first and its CheckImages second. The CheckImages shares this configuration, which is
         * null when base() builds it.
         */
        public Transactions(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); setCheckImages(new CheckImages(configuration)); }
        /**
         * list and recent both return one transaction with id t1, whatever accountId or options
         * they receive.
         */
        @Override public AccessorResponse<MdxList<Transaction>> list(String accountId, TransactionListOptions options) { return record(listOf(transaction("t1")), "list", accountId, options); }
        @Override public AccessorResponse<MdxList<Transaction>> recent(String accountId) { return record(listOf(transaction("t1")), "recent", accountId); }
        @Override public AccessorResponse<TransactionsPage> search(String accountId, TransactionSearchRequest searchRequest) { return record(new TransactionsPage(), "search", accountId, searchRequest); }
    }

    public static class CheckImages extends CheckImageBaseAccessor {
        public CheckImages(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        /**
         * Logs all four arguments in order. For example, options of null gives get[a1, t1, 101,
         * null].
         */
        @Override public AccessorResponse<CheckImage> get(String accountId, String transactionId, String checkNumber, CheckImageGetOptions options) { return record(new CheckImage(), "get", accountId, transactionId, checkNumber, options); }
    }

    /** Comes with disputed transactions of its own. */
    public static class Disputes extends DisputeBaseAccessor {
        /**
         * Follows the Transactions pattern: Disputes enters BUILT before its own
         * DisputedTransactions, which gets the same configuration. base() builds neither of them.
         */
        public Disputes(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); setDisputedTransactions(new DisputedTransactions(configuration)); }
        /**
         * The response result is null, but record still logs the call in CALLS.
         */
        @Override public AccessorResponse<Void> cancel(String id) { return record(null, "cancel", id); }
        @Override public AccessorResponse<Dispute> get(String id) { return record(new Dispute(), "get", id); }
        @Override public AccessorResponse<MdxList<Dispute>> list() { return record(listOf(new Dispute()), "list"); }
        @Override public AccessorResponse<Dispute> start(Dispute dispute) { return record(dispute, "start", dispute); }
        @Override public AccessorResponse<Dispute> submit(String id) { return record(new Dispute(), "submit", id); }
        @Override public AccessorResponse<Dispute> update(String id, Dispute dispute) { return record(dispute, "update", id, dispute); }
    }

    public static class DisputedTransactions extends DisputedTransactionBaseAccessor {
        public DisputedTransactions(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<DisputedTransaction> create(String disputeId, DisputedTransaction transaction) { return record(transaction, "create", disputeId, transaction); }
        @Override public AccessorResponse<Void> delete(String disputeId, String id) { return record(null, "delete", disputeId, id); }
        @Override public AccessorResponse<DisputedTransaction> get(String disputeId, String id) { return record(new DisputedTransaction(), "get", disputeId, id); }
        @Override public AccessorResponse<MdxList<DisputedTransaction>> list(String disputeId) { return record(listOf(new DisputedTransaction()), "list", disputeId); }
        /**
         * The echoed transaction's toString ends the entry. For example, update("d1", "x1", new
         * DisputedTransaction()) logs update[d1, x1, DisputedTransaction(id=null)].
         */
        @Override public AccessorResponse<DisputedTransaction> update(String disputeId, String id, DisputedTransaction transaction) { return record(transaction, "update", disputeId, id, transaction); }
    }

    /**
     * base() does not attach this accessor, so it exists only where something constructs it
     * directly.
     */
    public static class Repayments extends RepaymentBaseAccessor {
        public Repayments(AccessorConfiguration configuration) { super(configuration); BUILT.add(this); }
        @Override public AccessorResponse<MdxList<Repayment>> list(String id) { return record(listOf(new Repayment()), "list", id); }
    }
}
