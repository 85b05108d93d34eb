/*
 * Checks that each account gateway, built on one shared accessor from RecordingAccounts, passes
 * every call on to that accessor. Each call is recorded in the static CALLS list as "operation:
 * method[arguments]". Because that list is static, it is emptied before each test, and the request
 * context is cleared after each test. The assertions compare CALLS with an exact, ordered list, so
 * the strings and their order must match the calls made.
 */
package com.mx.welbelio.gateway.api.account;

import static com.mx.welbelio.account.RecordingAccounts.CALLS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.account.RecordingAccounts;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.account.Overdraft;
import com.mx.welbelio.model.mdx.model.account.StopPayment;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.alerts.AccountAlert;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccountGatewaysTest {
    /**
     * JUnit makes a new test instance for each test method by default, so each test gets its own
     * base accessor, while CALLS stays shared.
     */
    private final BaseAccessor base = RecordingAccounts.base();

    @BeforeEach
    void clearCalls() {
        // Without this step, entries from earlier tests would remain in the static list and break
        // the ordered equality checks.
        CALLS.clear();
    }

    @AfterEach
    void clearContext() {
        // Clearing the current RequestContext stops a context left by one test from being seen by
        // the next.
        RequestContext.clear();
    }

    @Test
    void accountAlertOperationsReachTheAccessor() {
        AccountAlertGateway gateway = AccountAlertGateway.builder().baseAccessor(base).build();
        AccountAlert alert = new AccountAlert();

        // The recording accessor answers accounts() with exactly one account.
        assertEquals(1, gateway.accounts().getResult().size());
        gateway.deliveryMethods("a1", "al1");
        gateway.get("a1", "al1");
        // assertSame shows that update returns the same alert object it was given, not an equal
        // copy.
        assertSame(alert, gateway.update("a1", alert).getResult());
        gateway.list("a1");

        // The alert never gets an id, so it is recorded as AccountAlert(id=null). A call with no
        // arguments, such as accounts(), is recorded with empty brackets.
        assertEquals(List.of("accounts: accounts[]", "deliveryMethods: deliveryMethods[a1, al1]", "get: get[a1, al1]",
                "update: update[a1, AccountAlert(id=null)]", "list: list[a1]"), CALLS);
    }

    @Test
    void accountDetailsGetReachesTheAccessor() {
        AccountDetailsGateway.builder().baseAccessor(base).build().get("a1");

        assertEquals(List.of("get: get[a1]"), CALLS);
    }

    @Test
    void overdraftOperationsReachTheAccessor() {
        AccountOverdraftGateway gateway = AccountOverdraftGateway.builder().baseAccessor(base).build();
        Overdraft overdraft = new Overdraft();

        gateway.get("o1");
        assertSame(overdraft, gateway.update("o1", overdraft).getResult());

        // Each recorded string starts with the gateway operation name, then the accessor method
        // and its arguments.
        assertEquals(List.of("get: get[o1]", "update: update[o1, Overdraft(id=null)]"), CALLS);
    }

    @Test
    void accountOwnerGetReachesTheAccessor() {
        AccountOwnerGateway.builder().baseAccessor(base).build().get("w1");

        assertEquals(List.of("get: get[w1]"), CALLS);
    }

    @Test
    void stopPaymentOperationsReachTheAccessor() {
        // The reasons child gateway is built without its own base accessor and is handed to the
        // parent through the builder.
        AccountStopPaymentsGateway gateway = AccountStopPaymentsGateway.builder().baseAccessor(base)
                .stopPaymentReasons(AccountStopPaymentReasonsGateway.builder().build()).build();
        StopPayment stopPayment = new StopPayment();

        gateway.list("a1");
        assertSame(stopPayment, gateway.create("a1", stopPayment).getResult());

        assertEquals(List.of("list: list[a1]", "create: create[a1, StopPayment()]"), CALLS);
        // describe() lists the child under "gateways" with the key "stopPaymentReasons". The
        // expected value comes from a separately built reasons gateway, so describe output must
        // not depend on which instance is used.
        assertEquals(Map.of("stopPaymentReasons", AccountStopPaymentReasonsGateway.builder().build().describe()),
                gateway.describe().get("gateways"));
    }

    @Test
    void stopPaymentReasonsReachTheAccessorThroughTheirParentGateway() {
        AccountStopPaymentsGateway parent = AccountStopPaymentsGateway.builder().baseAccessor(base)
                .stopPaymentReasons(AccountStopPaymentReasonsGateway.builder().build()).build();

        // The reasons gateway has no accessor of its own, yet its list call still reaches the
        // parent's accessor. It is recorded as "list[]" because list takes no arguments.
        assertEquals(1, parent.stopPaymentReasons().list().getResult().size());

        assertEquals(List.of("list: list[]"), CALLS);
    }

    @Test
    void transactionOperationsReachTheAccessor() {
        TransactionGateway gateway = TransactionGateway.builder().baseAccessor(base).build();

        gateway.list("a1", new TransactionListOptions());
        // The recording accessor's recent list has "t1" as its first transaction id.
        assertEquals("t1", gateway.recent("a1").getResult().get(0).getId());
        gateway.search("a1", new TransactionSearchRequest());

        // Empty options and request objects show up in the recorded strings as their bare class
        // names with empty parentheses.
        assertEquals(List.of("list: list[a1, TransactionListOptions()]", "recent: recent[a1]",
                "search: search[a1, TransactionSearchRequest()]"), CALLS);
    }
}
