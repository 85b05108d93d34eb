/*
 * Checks that the bill, merchant, payee, payment and recurring payment gateways each reach their
 * part of one RecordingPayments accessor. The payments recorder logs its own calls and holds child
 * recorders (bills, merchants, payees, recurring), each with its own calls list. Every call is
 * recorded as a list of the method name followed by its arguments. A caller context is registered
 * before each test. The after-each step asserts that the caller is still current, so every test
 * also checks that the gateways restore the caller's context.
 */
package com.mx.welbelio.gateway.api.payment;

import static com.mx.welbelio.payment.RecordingPayments.payment;
import static com.mx.welbelio.payment.RecordingPayees.payee;
import static com.mx.welbelio.payment.RecordingRecurringPayments.frequency;
import static com.mx.welbelio.payment.RecordingRecurringPayments.recurring;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payee;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;
import com.mx.welbelio.model.mdx.model.payment.Settings;
import com.mx.welbelio.payment.RecordingBills;
import com.mx.welbelio.payment.RecordingMerchants;
import com.mx.welbelio.payment.RecordingPayments;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PaymentGatewaysTest {
    /**
     * Each test instance gets its own recorder, so calls lists start empty without an explicit
     * reset.
     */
    private final RecordingPayments payments = new RecordingPayments();
    private final BaseAccessor base = new BaseAccessor();
    private final RequestContext caller = RequestContext.builder().clientId("caller").session("s").build();

    @BeforeEach
    void setUp() {
        // The recorder is installed here rather than in a constructor. Either way it is fresh for
        // each test, because JUnit creates a new instance per test method.
        base.setPayments(payments);
        caller.register();
    }

    @AfterEach
    void clearContext() {
        // This assertion runs after every test, before clearing, and fails if any gateway call
        // left a different context current.
        assertSame(caller, RequestContext.current());
        RequestContext.clear();
    }

    @Test
    void billOperationsReachTheBillAccessor() {
        BillGateway gateway = BillGateway.builder().baseAccessor(base).build();

        // The recorder builds a new bill, so the comparison relies on equals, not identity.
        assertEquals(RecordingBills.bill("B7"), gateway.get("B7").getResult());
        assertEquals(2, gateway.list().getResult().size());
        assertEquals(List.of(List.of("get", "B7"), List.of("list")), payments.bills.calls);
    }

    @Test
    void merchantOperationsReachTheMerchantAccessor() {
        MerchantGateway gateway = MerchantGateway.builder().baseAccessor(base).build();

        assertEquals(List.of(RecordingMerchants.category("C1")), gateway.categories().getResult());
        assertEquals(List.of(RecordingMerchants.merchant("Acme")), gateway.list("Acme").getResult());
        assertEquals(List.of(RecordingMerchants.merchant("in C1")), gateway.search("C1").getResult());
        assertEquals(List.of(List.of("categories"), List.of("list", "Acme"), List.of("search", "C1")),
                payments.merchants.calls);
        // The context the merchant recorder holds, from its last call (search), is marked as a
        // list operation.
        assertEquals(true, payments.merchants.context.isListOp());
    }

    @Test
    void payeeOperationsReachThePayeeAccessor() {
        PayeeGateway gateway = PayeeGateway.builder().baseAccessor(base).build();
        Payee payee = payee("P9");

        assertEquals(payee("P1"), gateway.get("P1").getResult());
        // The recorder answers update with a payee whose id is the path id plus " updated", while
        // it records the body object it was given.
        assertEquals(payee("P1 updated"), gateway.update("P1", payee).getResult());
        // create answers with a payee whose id is "new", regardless of the body's id "P9".
        assertEquals(payee("new"), gateway.create(payee).getResult());
        assertEquals(2, gateway.list().getResult().size());
        // delete answers with a null result.
        assertNull(gateway.delete("P1").getResult());
        assertEquals(List.of(List.of("get", "P1"), List.of("update", "P1", payee), List.of("create", payee),
                List.of("list"), List.of("delete", "P1")), payments.payees.calls);
    }

    @Test
    void paymentOperationsReachThePaymentAccessor() {
        PaymentGateway gateway = PaymentGateway.builder().baseAccessor(base).build();
        Payment payment = payment("Y9");
        Enrollment enrollment = new Enrollment();
        Settings settings = new Settings();

        // These calls go to the payments recorder itself, not to a child recorder, and are checked
        // against payments.calls.
        assertEquals("A1", gateway.accounts().getResult().get(0).getId());
        assertEquals(enrollment, gateway.enrollment().getResult());
        assertEquals(enrollment, gateway.updateEnrollment(enrollment).getResult());
        assertEquals(settings, gateway.settings().getResult());
        assertEquals(settings, gateway.updateSettings(settings).getResult());
        assertEquals(payment("Y1"), gateway.get("Y1").getResult());
        assertEquals(payment("Y1 updated"), gateway.update("Y1", payment).getResult());
        assertEquals(List.of(payment("Y1")), gateway.list().getResult());
        assertEquals(payment("new"), gateway.create(payment).getResult());
        // cancel answers with a null result.
        assertNull(gateway.cancel("Y1").getResult());
        assertEquals(List.of(List.of("accounts"), List.of("enrollment"), List.of("updateEnrollment", enrollment),
                List.of("settings"), List.of("updateSettings", settings), List.of("get", "Y1"),
                List.of("update", "Y1", payment), List.of("list"), List.of("create", payment), List.of("cancel", "Y1")),
                payments.calls);
    }

    @Test
    void recurringPaymentOperationsReachTheRecurringPaymentAccessor() {
        RecurringPaymentGateway gateway = RecurringPaymentGateway.builder().baseAccessor(base).build();
        RecurringPayment recurringPayment = recurring("R9");

        // frequencies answers with one frequency, "MONTHLY", and is recorded with no arguments.
        assertEquals(List.of(frequency("MONTHLY")), gateway.frequencies().getResult());
        assertEquals(recurring("R1"), gateway.get("R1").getResult());
        assertEquals(recurring("R1 updated"), gateway.update("R1", recurringPayment).getResult());
        assertEquals(List.of(recurring("R1")), gateway.list().getResult());
        assertEquals(recurring("new"), gateway.create(recurringPayment).getResult());
        assertNull(gateway.cancel("R1").getResult());
        // The recurring child recorder logs calls apart from the payments recorder, so
        // payments.calls is not affected by this test.
        assertEquals(List.of(List.of("frequencies"), List.of("get", "R1"), List.of("update", "R1", recurringPayment),
                List.of("list"), List.of("create", recurringPayment), List.of("cancel", "R1")),
                payments.recurring.calls);
    }
}
