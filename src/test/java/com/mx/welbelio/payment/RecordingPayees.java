/*
 * Stands in for a caller's payee accessor. Every operation answers a payee, a list or no result
 * through one answer step, which logs [operation, arguments...] against the gateway op and stores
 * that context.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.accessor.payment.PayeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.payment.Payee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's payee accessor that records what reaches it.
 */
public class RecordingPayees extends PayeeBaseAccessor {
    /** Each call as [operation, arguments...]; the operation tells of an op set under another name. */
    public final List<List<Object>> calls = new ArrayList<>();
    /**
     * Context of the latest call, kept for tests to inspect.
     */
    public GatewayRequestContext context;

    public static Payee payee(String id) {
        return PaymentModels.model(Payee::new, p -> p.setId(id));
    }

    @Override
    public AccessorResponse<Payee> create(Payee payee) {
        // Answers a payee with id "new" whatever the body holds. The body object itself is logged.
        return answer(payee("new"), "create", payee);
    }

    @Override
    public AccessorResponse<Void> delete(String id) {
        // No result. Only the call is logged.
        return answer(null, "delete", id);
    }

    @Override
    public AccessorResponse<Payee> get(String id) {
        return answer(payee(id), "get", id);
    }

    @Override
    public AccessorResponse<MdxList<Payee>> list() {
        return answer(PaymentModels.list(payee("P1"), payee("P2")), "list");
    }

    @Override
    public AccessorResponse<Payee> update(String id, Payee payee) {
        // Answers the path id with " updated" appended. For example, "P1" gives "P1 updated". Both
        // the id and the body are logged.
        return answer(payee(id + " updated"), "update", id, payee);
    }

    private <T> AccessorResponse<T> answer(T result, String method, Object... args) {
        // Requires the current context to be a GatewayRequestContext, or the cast throws.
        context = (GatewayRequestContext) RequestContext.current();
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        // An op that differs from the method is logged as "<op> reached <method>".
        call.add(0, method.equals(context.getOp()) ? method : context.getOp() + " reached " + method);
        calls.add(call);
        return new AccessorResponse<T>().withResult(result);
    }
}
