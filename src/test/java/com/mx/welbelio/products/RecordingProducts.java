/*
 * Stands in for a product accessor. Each override builds a call string and passes it to record,
 * which logs it with the gateway op and returns a Product. get("7") under op get logs "get 7 @get"
 * and answers a product with id "get 7".
 */
package com.mx.welbelio.products;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's product accessor that records each call as "operation args @contextOp" and answers
 * with products whose id is that call.
 */
public class RecordingProducts extends ProductBaseAccessor {
    /**
     * Entries in call order, one per call.
     */
    public final List<String> calls = new ArrayList<>();

    private Product record(String call) {
        // There is no fallback for a missing gateway: the cast expects a GatewayRequestContext to
        // be current, or this throws before the call is logged.
        calls.add(call + " @" + ((GatewayRequestContext) RequestContext.current()).getOp());
        Product product = new Product();
        product.setId(call);
        return product;
    }

    @Override
    public AccessorResponse<Product> get(String id) {
        return new AccessorResponse<Product>().withResult(record("get " + id));
    }

    @Override
    public AccessorResponse<Product> update(String id, Product product) {
        // product.getId() is read, so a null product throws; update("7", product with id "8")
        // yields id "update 7 8".
        return new AccessorResponse<Product>().withResult(record("update " + id + " " + product.getId()));
    }

    @Override
    public AccessorResponse<MdxList<Product>> list(ProductSearch productSearch) {
        MdxList<Product> products = new MdxList<>();
        // Only whether a search was passed is recorded, so a null search gives "list false".
        products.add(record("list " + (productSearch != null)));
        return new AccessorResponse<MdxList<Product>>().withResult(products);
    }
}
