/*
 * Checks the generated prototype and singleton proxies for five account accessors against the
 * RecordingAccounts test doubles. Each test reads built() before and after its calls to count how
 * many instances of the class were made. A prototype proxy makes one instance per call, including
 * each child-accessor getter. A singleton proxy makes one instance and returns it from every
 * build(). The call log is static, so each test clears it first and then compares it with an
 * exact, ordered list of "name[args]" entries.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import static com.mx.welbelio.account.RecordingAccounts.CALLS;
import static com.mx.welbelio.account.RecordingAccounts.built;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.account.RecordingAccounts.CheckImages;
import com.mx.welbelio.account.RecordingAccounts.DisputedTransactions;
import com.mx.welbelio.account.RecordingAccounts.Disputes;
import com.mx.welbelio.account.RecordingAccounts.Repayments;
import com.mx.welbelio.account.RecordingAccounts.Transactions;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.DisputeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;
import com.mx.welbelio.model.mdx.model.check.options.CheckImageGetOptions;
import com.mx.welbelio.model.mdx.model.dispute.Dispute;
import com.mx.welbelio.model.mdx.model.dispute.DisputedTransaction;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccountProxiesTest {
    /**
     * The assertSame checks on getConfiguration prove that the proxies pass this very object to
     * the accessors they build.
     */
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @BeforeEach
    void clearCalls() {
        // CALLS is static and shared, so without this, earlier tests' entries would break the
        // exact list comparisons.
        CALLS.clear();
    }

    @Test
    void transactionProxiesBuildPerCallOrKeepOneWithTheirCheckImages() {
        TransactionBaseAccessorProxyPrototype prototype = new TransactionBaseAccessorProxyPrototype(configuration, Transactions.class);
        long before = built(Transactions.class);
        prototype.list("a1", new TransactionListOptions());
        prototype.recent("a1");
        prototype.search("a1", new TransactionSearchRequest());
        // Each checkImages() call on the prototype builds a fresh accessor, so the two results
        // differ.
        assertNotSame(prototype.checkImages(), prototype.checkImages());
        // Three calls plus two checkImages() lookups give five new Transactions instances.
        assertEquals(before + 5, built(Transactions.class));
        // The checkImages() lookups make no entries, so only the three transaction calls appear.
        assertEquals(List.of("list[a1, TransactionListOptions()]", "recent[a1]", "search[a1, TransactionSearchRequest()]"), CALLS);

        TransactionBaseAccessorProxySingleton singleton = new TransactionBaseAccessorProxySingleton(configuration, Transactions.class);
        TransactionBaseAccessor one = singleton.build();
        singleton.recent("a2");
        assertSame(one, singleton.build());
        assertSame(configuration, one.getConfiguration());
        // The singleton serves its child from the one accessor it built.
        assertSame(one.checkImages(), singleton.checkImages());
        CheckImageBaseAccessor own = new CheckImages(null);
        // Setting a child on the singleton replaces what checkImages() returns afterwards.
        singleton.setCheckImages(own);
        assertSame(own, singleton.checkImages());
    }

    @Test
    void checkImageProxiesBuildPerCallOrKeepOne() {
        CheckImageBaseAccessorProxyPrototype prototype = new CheckImageBaseAccessorProxyPrototype(configuration, CheckImages.class);
        long before = built(CheckImages.class);
        prototype.get("a1", "t1", "101", new CheckImageGetOptions());
        // A null options argument is still passed through and logged as "null".
        prototype.get("a1", "t2", "102", null);
        assertEquals(before + 2, built(CheckImages.class));
        assertEquals(List.of("get[a1, t1, 101, CheckImageGetOptions()]", "get[a1, t2, 102, null]"), CALLS);

        CheckImageBaseAccessorProxySingleton singleton = new CheckImageBaseAccessorProxySingleton(configuration, CheckImages.class);
        CheckImageBaseAccessor one = singleton.build();
        singleton.get("a1", "t1", "101", null);
        assertSame(one, singleton.build());
        assertSame(configuration, one.getConfiguration());
        // Two prototype gets give two instances. The singleton adds one more for its two build()
        // calls and its get, for a total of before + 3.
        assertEquals(before + 3, built(CheckImages.class));
    }

    @Test
    void disputeProxiesBuildPerCallOrKeepOneWithTheirDisputedTransactions() {
        DisputeBaseAccessorProxyPrototype prototype = new DisputeBaseAccessorProxyPrototype(configuration, Disputes.class);
        long before = built(Disputes.class);
        Dispute dispute = new Dispute();
        prototype.cancel("d1");
        prototype.get("d1");
        prototype.list();
        // start returns the very Dispute it was given.
        assertSame(dispute, prototype.start(dispute).getResult());
        prototype.submit("d1");
        prototype.update("d1", dispute);
        assertNotSame(prototype.disputedTransactions(), prototype.disputedTransactions());
        // Six dispute calls plus two disputedTransactions() lookups give before + 8.
        assertEquals(before + 8, built(Disputes.class));
        assertEquals(List.of("cancel[d1]", "get[d1]", "list[]", "start[Dispute(id=null)]", "submit[d1]",
                "update[d1, Dispute(id=null)]"), CALLS);

        DisputeBaseAccessorProxySingleton singleton = new DisputeBaseAccessorProxySingleton(configuration, Disputes.class);
        DisputeBaseAccessor one = singleton.build();
        singleton.get("d2");
        assertSame(one, singleton.build());
        assertSame(configuration, one.getConfiguration());
        assertSame(one.disputedTransactions(), singleton.disputedTransactions());
        DisputedTransactionBaseAccessor own = new DisputedTransactions(null);
        singleton.setDisputedTransactions(own);
        assertSame(own, singleton.disputedTransactions());
    }

    @Test
    void disputedTransactionProxiesBuildPerCallOrKeepOne() {
        DisputedTransactionBaseAccessorProxyPrototype prototype = new DisputedTransactionBaseAccessorProxyPrototype(configuration, DisputedTransactions.class);
        long before = built(DisputedTransactions.class);
        DisputedTransaction transaction = new DisputedTransaction();
        prototype.create("d1", transaction);
        prototype.delete("d1", "x1");
        prototype.get("d1", "x1");
        prototype.list("d1");
        // update also returns the same object it received.
        assertSame(transaction, prototype.update("d1", "x1", transaction).getResult());
        // Five calls give five instances, one per call.
        assertEquals(before + 5, built(DisputedTransactions.class));
        assertEquals(List.of("create[d1, DisputedTransaction(id=null)]", "delete[d1, x1]", "get[d1, x1]", "list[d1]",
                "update[d1, x1, DisputedTransaction(id=null)]"), CALLS);

        DisputedTransactionBaseAccessorProxySingleton singleton = new DisputedTransactionBaseAccessorProxySingleton(configuration, DisputedTransactions.class);
        DisputedTransactionBaseAccessor one = singleton.build();
        singleton.list("d2");
        assertSame(one, singleton.build());
        assertSame(configuration, one.getConfiguration());
    }

    @Test
    void repaymentProxiesBuildPerCallOrKeepOne() {
        RepaymentBaseAccessorProxyPrototype prototype = new RepaymentBaseAccessorProxyPrototype(configuration, Repayments.class);
        long before = built(Repayments.class);
        prototype.list("a1");
        prototype.list("a2");
        assertEquals(before + 2, built(Repayments.class));
        assertEquals(List.of("list[a1]", "list[a2]"), CALLS);

        Repayments given = new Repayments(configuration);
        // This singleton is given a ready instance instead of building one.
        RepaymentBaseAccessorProxySingleton singleton = new RepaymentBaseAccessorProxySingleton(configuration, Repayments.class, given);
        singleton.list("a3");
        assertSame(given, singleton.build());
        // The +3 is two prototype lists plus the explicit new Repayments above, so the singleton
        // built nothing and reused the given instance.
        assertEquals(before + 3, built(Repayments.class));
    }
}
