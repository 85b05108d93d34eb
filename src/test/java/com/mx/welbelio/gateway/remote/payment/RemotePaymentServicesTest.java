/*
 * Checks five payment-area remote gateways (bill, merchant, payee, payment and recurring payment)
 * against the matching accessors reached from one RemotePaymentAccessor. Before each test the
 * broker is registered under CLIENT, a RecordingPayments is wired into base, and a RequestContext
 * with session "session-1" is registered; the context is cleared after each test. Each service
 * test builds one gateway with the operation names it serves, calls every operation through the
 * requester, and checks each result. It then compares the recorded calls, which are lists holding
 * the operation name followed by its arguments. The last test runs ServiceRefusals once per
 * gateway, each with that gateway's own call counter.
 */
package com.mx.welbelio.gateway.remote.payment;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static com.mx.welbelio.payment.RecordingPayees.payee;
import static com.mx.welbelio.payment.RecordingPayments.payment;
import static com.mx.welbelio.payment.RecordingRecurringPayments.frequency;
import static com.mx.welbelio.payment.RecordingRecurringPayments.recurring;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.payment.RemoteBillAccessor;
import com.mx.welbelio.gateway.accessor.remote.payment.RemoteMerchantAccessor;
import com.mx.welbelio.gateway.accessor.remote.payment.RemotePayeeAccessor;
import com.mx.welbelio.gateway.accessor.remote.payment.RemotePaymentAccessor;
import com.mx.welbelio.gateway.accessor.remote.payment.RemoteRecurringPaymentAccessor;
import com.mx.welbelio.gateway.api.payment.BillGateway;
import com.mx.welbelio.gateway.api.payment.MerchantGateway;
import com.mx.welbelio.gateway.api.payment.PayeeGateway;
import com.mx.welbelio.gateway.api.payment.PaymentGateway;
import com.mx.welbelio.gateway.api.payment.RecurringPaymentGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.BillBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.MerchantBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.PayeeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.RecurringPaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payee;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;
import com.mx.welbelio.model.mdx.model.payment.Settings;
import com.mx.welbelio.payment.RecordingBills;
import com.mx.welbelio.payment.RecordingMerchants;
import com.mx.welbelio.payment.RecordingPayments;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each payment service answers the payment area's remote accessor over the stand-in broker.
 */
class RemotePaymentServicesTest {
    private static final String CLIENT = "remote-payment-test";

    /**
     * Records the payment calls itself and exposes bills, merchants, payees and recurring
     * recorders as fields, each with its own calls list.
     */
    private final RecordingPayments payments = new RecordingPayments();
    private final BaseAccessor base = new BaseAccessor();
    /**
     * Built during field setup, before serve registers the context; the tests send requests only
     * after serve has run.
     */
    private final RemotePaymentAccessor remote = new RemotePaymentAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // Every gateway below is built over base, so this one wiring serves all five services.
        base.setPayments(payments);
        // Registered here for every test; "session-1" is the session the bill test expects to
        // reach the accessor.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void theBillServiceAnswersTheRemoteBillAccessor() {
        // Only get and list are configured, matching the two bill operations called below.
        new RemoteBillGateway(CLIENT, BillGateway.builder().baseAccessor(base).build(), configured("get", "list"));
        RemoteBillAccessor bills = remote.bills();

        // The returned bill equals RecordingBills.bill("B7"), so the id reached the accessor and
        // the built bill came back across the broker.
        assertEquals(RecordingBills.bill("B7"), bills.get("B7").getResult());
        assertEquals(List.of(RecordingBills.bill("B1"), RecordingBills.bill("B2")), bills.list().getResult());
        assertEquals(List.of(List.of("get", "B7"), List.of("list")), payments.bills.calls);
        // The accessor's recorded context carries the requester's session, which shows the context
        // crosses the broker along with the request.
        assertEquals("session-1", payments.bills.context.getSession());
    }

    @Test
    void theMerchantServiceAnswersTheRemoteMerchantAccessor() {
        new RemoteMerchantGateway(CLIENT, MerchantGateway.builder().baseAccessor(base).build(),
                configured("categories", "list", "search"));
        RemoteMerchantAccessor merchants = remote.merchants();

        // Results equal what the recorders build from the arguments: list of "Acme" gives merchant
        // "Acme", and search of "C1" gives merchant "in C1".
        assertEquals(List.of(RecordingMerchants.category("C1")), merchants.categories().getResult());
        assertEquals(List.of(RecordingMerchants.merchant("Acme")), merchants.list("Acme").getResult());
        assertEquals(List.of(RecordingMerchants.merchant("in C1")), merchants.search("C1").getResult());
        assertEquals(List.of(List.of("categories"), List.of("list", "Acme"), List.of("search", "C1")),
                payments.merchants.calls);
    }

    @Test
    void thePayeeServiceAnswersTheRemotePayeeAccessor() {
        new RemotePayeeGateway(CLIENT, PayeeGateway.builder().baseAccessor(base).build(),
                configured("get", "update", "list", "delete", "create"));
        RemotePayeeAccessor payees = remote.payees();
        // The same payee object is sent to update and create and is then expected, by equality, in
        // the recorded calls.
        Payee payee = payee("P9");

        assertEquals(payee("P1"), payees.get("P1").getResult());
        // update returns a payee whose id is the given id with " updated" appended, so P1 becomes
        // "P1 updated".
        assertEquals(payee("P1 updated"), payees.update("P1", payee).getResult());
        assertEquals(List.of(payee("P1"), payee("P2")), payees.list().getResult());
        // delete comes back with a null result.
        assertNull(payees.delete("P1").getResult());
        assertEquals(payee("new"), payees.create(payee).getResult());
        assertEquals(List.of(List.of("get", "P1"), List.of("update", "P1", payee), List.of("list"),
                List.of("delete", "P1"), List.of("create", payee)), payments.payees.calls);
    }

    @Test
    void thePaymentServiceAnswersTheRemotePaymentAccessor() {
        // Ten operation names, one for each remote call made below.
        new RemotePaymentGateway(CLIENT, PaymentGateway.builder().baseAccessor(base).build(), configured("accounts",
                "enrollment", "updateEnrollment", "updateSettings", "get", "update", "list", "create", "cancel",
                "settings"));
        Payment payment = payment("Y9");
        Enrollment enrollment = new Enrollment();
        // A fresh Enrollment and a fresh Settings are compared by equality with what comes back,
        // so the equality of these types decides these checks.
        Settings settings = new Settings();

        // accounts and the other payment operations are called on remote itself; only the
        // sub-areas go through bills(), merchants(), payees() and recurring().
        Account account = remote.accounts().getResult().get(0);
        assertEquals("A1", account.getId());
        assertEquals(enrollment, remote.enrollment().getResult());
        assertEquals(enrollment, remote.updateEnrollment(enrollment).getResult());
        assertEquals(settings, remote.updateSettings(settings).getResult());
        assertEquals(payment("Y1"), remote.get("Y1").getResult());
        assertEquals(payment("Y1 updated"), remote.update("Y1", payment).getResult());
        assertEquals(List.of(payment("Y1")), remote.list().getResult());
        assertEquals(payment("new"), remote.create(payment).getResult());
        // cancel, like delete, returns a null result.
        assertNull(remote.cancel("Y1").getResult());
        assertEquals(settings, remote.settings().getResult());
        // payments.calls holds only the ten payment operations, because each sub-area recorder
        // keeps its own list.
        assertEquals(List.of(List.of("accounts"), List.of("enrollment"), List.of("updateEnrollment", enrollment),
                List.of("updateSettings", settings), List.of("get", "Y1"), List.of("update", "Y1", payment),
                List.of("list"), List.of("create", payment), List.of("cancel", "Y1"), List.of("settings")),
                payments.calls);
    }

    @Test
    void theRecurringPaymentServiceAnswersTheRemoteRecurringPaymentAccessor() {
        new RemoteRecurringPaymentGateway(CLIENT, RecurringPaymentGateway.builder().baseAccessor(base).build(),
                configured("frequencies", "get", "update", "list", "create", "cancel"));
        RemoteRecurringPaymentAccessor recurringPayments = remote.recurring();
        RecurringPayment recurringPayment = recurring("R9");

        // frequencies returns one frequency, built from "MONTHLY".
        assertEquals(List.of(frequency("MONTHLY")), recurringPayments.frequencies().getResult());
        assertEquals(recurring("R1"), recurringPayments.get("R1").getResult());
        assertEquals(recurring("R1 updated"), recurringPayments.update("R1", recurringPayment).getResult());
        assertEquals(List.of(recurring("R1")), recurringPayments.list().getResult());
        assertEquals(recurring("new"), recurringPayments.create(recurringPayment).getResult());
        assertNull(recurringPayments.cancel("R1").getResult());
        // The update, create and cancel pattern is the same as for payments, but here it is
        // recorded on payments.recurring.
        assertEquals(List.of(List.of("frequencies"), List.of("get", "R1"), List.of("update", "R1", recurringPayment),
                List.of("list"), List.of("create", recurringPayment), List.of("cancel", "R1")),
                payments.recurring.calls);
    }

    @Test
    void eachPaymentServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // Each call builds its gateway through the factory from the configuration ServiceRefusals
        // supplies. It counts calls through the supplier for that one recorder, so a request that
        // reaches a different recorder is not counted.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<BillBaseAccessor>() {
        }, configurations -> new RemoteBillGateway(CLIENT, BillGateway.builder().baseAccessor(base).build(),
                configurations), () -> payments.bills.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<MerchantBaseAccessor>() {
        }, configurations -> new RemoteMerchantGateway(CLIENT, MerchantGateway.builder().baseAccessor(base).build(),
                configurations), () -> payments.merchants.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<PayeeBaseAccessor>() {
        }, configurations -> new RemotePayeeGateway(CLIENT, PayeeGateway.builder().baseAccessor(base).build(),
                configurations), () -> payments.payees.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<PaymentBaseAccessor>() {
        }, configurations -> new RemotePaymentGateway(CLIENT, PaymentGateway.builder().baseAccessor(base).build(),
                configurations), () -> payments.calls.size());
        // Each RemoteRequester is an anonymous subclass with a different accessor type argument,
        // one for each gateway checked.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<RecurringPaymentBaseAccessor>() {
        }, configurations -> new RemoteRecurringPaymentGateway(CLIENT,
                RecurringPaymentGateway.builder().baseAccessor(base).build(), configurations),
                () -> payments.recurring.calls.size());
    }
}
