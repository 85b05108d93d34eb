/*
 * Stands in for a caller's bill accessor. Each operation answers a fixed bill or list through one
 * answer step, which logs the call against the gateway op in the current context.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.accessor.payment.BillBaseAccessor;
import com.mx.welbelio.model.mdx.model.payment.Bill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's bill accessor that records what reaches it.
 */
public class RecordingBills extends BillBaseAccessor {
    /** Each call as [operation, arguments...]; the operation tells of an op set under another name. */
    public final List<List<Object>> calls = new ArrayList<>();
    /**
     * Holds the context seen by the latest call, so a test can inspect it afterwards.
     */
    public GatewayRequestContext context;

    public static Bill bill(String id) {
        // Builds a bill whose only field set is the id.
        return PaymentModels.model(Bill::new, b -> b.setId(id));
    }

    @Override
    public AccessorResponse<Bill> get(String id) {
        return answer(bill(id), "get", id);
    }

    @Override
    public AccessorResponse<MdxList<Bill>> list() {
        return answer(PaymentModels.list(bill("B1"), bill("B2")), "list");
    }

    private <T> AccessorResponse<T> answer(T result, String method, Object... args) {
        // The cast assumes the call came through a gateway. Any other kind of context fails with a
        // ClassCastException.
        context = (GatewayRequestContext) RequestContext.current();
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        // If the op matches the method, the entry starts with the method name. Otherwise it starts
        // with "<op> reached <method>", so a list call under op "get" is logged as ["get reached
        // list"].
        call.add(0, method.equals(context.getOp()) ? method : context.getOp() + " reached " + method);
        calls.add(call);
        return new AccessorResponse<T>().withResult(result);
    }
}
