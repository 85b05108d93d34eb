/*
 * Stands in for a caller's merchant accessor. Each operation builds a one-element answer that
 * echoes its argument, then goes through one answer step that logs [operation, args...] and keeps
 * the current gateway context.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.accessor.payment.MerchantBaseAccessor;
import com.mx.welbelio.model.mdx.model.payment.Merchant;
import com.mx.welbelio.model.mdx.model.payment.MerchantCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's merchant accessor that records what reaches it.
 */
public class RecordingMerchants extends MerchantBaseAccessor {
    /** Each call as [operation, arguments...]; the operation tells of an op set under another name. */
    public final List<List<Object>> calls = new ArrayList<>();
    /**
     * Context of the latest call. It is overwritten on each call.
     */
    public GatewayRequestContext context;

    public static Merchant merchant(String name) {
        return PaymentModels.model(Merchant::new, m -> m.setName(name));
    }

    public static MerchantCategory category(String id) {
        return PaymentModels.model(MerchantCategory::new, c -> c.setId(id));
    }

    @Override
    public AccessorResponse<MdxList<MerchantCategory>> categories() {
        // Always answers a single category with id "C1".
        return answer(PaymentModels.list(category("C1")), "categories");
    }

    @Override
    public AccessorResponse<MdxList<Merchant>> list(String name) {
        // Answers one merchant whose name is the queried name.
        return answer(PaymentModels.list(merchant(name)), "list", name);
    }

    @Override
    public AccessorResponse<MdxList<Merchant>> search(String merchantCategoryId) {
        // Answers one merchant named "in " plus the category id. For example, search("C1") gives
        // "in C1".
        return answer(PaymentModels.list(merchant("in " + merchantCategoryId)), "search", merchantCategoryId);
    }

    private <T> AccessorResponse<T> answer(T result, String method, Object... args) {
        // This works only inside a gateway call, because any other context type makes the cast
        // throw.
        context = (GatewayRequestContext) RequestContext.current();
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        // The first element is the method name when it matches the op, and "<op> reached <method>"
        // when it does not.
        call.add(0, method.equals(context.getOp()) ? method : context.getOp() + " reached " + method);
        calls.add(call);
        return new AccessorResponse<T>().withResult(result);
    }
}
