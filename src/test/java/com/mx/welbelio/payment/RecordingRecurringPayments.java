/*
 * Stands in for a recurring payment accessor in tests. Each override passes a canned result, its
 * own method name and its arguments to answer. answer labels the call against the current gateway
 * operation, appends it to calls and keeps the context. A test can then read calls and context to
 * see which operation reached which method.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.accessor.payment.RecurringPaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's recurring payment accessor that records what reaches it.
 */
public class RecordingRecurringPayments extends RecurringPaymentBaseAccessor {
    /** Each call as [operation, arguments...]; the operation tells of an op set under another name. */
    public final List<List<Object>> calls = new ArrayList<>();
    /**
     * Context of the most recent call, replaced by each answer; null until the first call.
     */
    public GatewayRequestContext context;

    public static RecurringPayment recurring(String id) {
        // Builds a fresh RecurringPayment through PaymentModels.model, with setId(id) as the step
        // applied to it.
        return PaymentModels.model(RecurringPayment::new, r -> r.setId(id));
    }

    public static Frequency frequency(String id) {
        return PaymentModels.model(Frequency::new, f -> f.setId(id));
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        return answer(null, "cancel", id);
    }

    @Override
    public AccessorResponse<RecurringPayment> create(RecurringPayment recurringPayment) {
        return answer(recurring("new"), "create", recurringPayment);
    }

    @Override
    public AccessorResponse<MdxList<Frequency>> frequencies() {
        // Answers with a one-item list holding a frequency with id "MONTHLY".
        return answer(PaymentModels.list(frequency("MONTHLY")), "frequencies");
    }

    @Override
    public AccessorResponse<RecurringPayment> get(String id) {
        return answer(recurring(id), "get", id);
    }

    @Override
    public AccessorResponse<MdxList<RecurringPayment>> list() {
        return answer(PaymentModels.list(recurring("R1")), "list");
    }

    @Override
    public AccessorResponse<RecurringPayment> update(String id, RecurringPayment recurringPayment) {
        // Answers with the id plus " updated", so update("R1", body) yields a payment with id "R1
        // updated" rather than the body passed in.
        return answer(recurring(id + " updated"), "update", id, recurringPayment);
    }

    private <T> AccessorResponse<T> answer(T result, String method, Object... args) {
        // The cast expects a GatewayRequestContext to be current; another context type throws
        // ClassCastException before anything is recorded.
        context = (GatewayRequestContext) RequestContext.current();
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
        // label is inserted at index 0 next.
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        // When the gateway op equals the method name the label is just the method; op "delete"
        // reaching cancel("R1") records ["delete reached cancel", "R1"].
        call.add(0, method.equals(context.getOp()) ? method : context.getOp() + " reached " + method);
        calls.add(call);
        return new AccessorResponse<T>().withResult(result);
    }
}
