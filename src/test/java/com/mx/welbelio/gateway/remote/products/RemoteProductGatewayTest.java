package com.mx.welbelio.gateway.remote.products;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.products.RemoteProductAccessor;
import com.mx.welbelio.gateway.api.products.ProductGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;
import com.mx.welbelio.products.RecordingProducts;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemoteProductGatewayTest {
    private static final String CLIENT = "remote-product-test";

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void getUpdateAndListCrossTheBrokerToTheCallersAccessor() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        RecordingProducts accessor = new RecordingProducts();
        BaseAccessor base = new BaseAccessor();
        base.setProducts(accessor);
        ObjectMap configurations = new ObjectMap();
        for (String operation : List.of("get", "update", "list")) {
            configurations.createMap(operation);
        }
        new RemoteProductGateway(CLIENT, ProductGateway.builder().baseAccessor(base).build(), configurations);
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteProductAccessor requester = new RemoteProductAccessor();
        Product product = new Product();
        product.setId("new");

        assertEquals("get P1", requester.get("P1").getResult().getId());
        assertEquals("update P1 new", requester.update("P1", product).getResult().getId());
        List<Product> found = requester.list(new ProductSearch()).getResult();
        assertEquals(Product.class, found.get(0).getClass());

        assertEquals(List.of("get P1 @get", "update P1 new @update", "list true @list"), accessor.calls);
    }
}
