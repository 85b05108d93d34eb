/*
 * Checks that RemoteProductGateway answers get, update and list requests sent through
 * RemoteProductAccessor over the broker registered under CLIENT. The requests reach a
 * RecordingProducts through base. The first test compares returned ids and recorded calls. The
 * second lets ServiceRefusals check each operation's configuration entry on its own, counting
 * calls with accessor.calls::size.
 */
package com.mx.welbelio.gateway.remote.products;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.products.RemoteProductAccessor;
import com.mx.welbelio.gateway.api.products.ProductGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;
import com.mx.welbelio.products.RecordingProducts;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteProductGatewayTest {
    private static final String CLIENT = "remote-product-test";

    private final RecordingProducts accessor = new RecordingProducts();
    private final BaseAccessor base = new BaseAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // The gateway reaches the recorder only through base.
        base.setProducts(accessor);
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void getUpdateAndListCrossTheBrokerToTheCallersAccessor() {
        new RemoteProductGateway(CLIENT, ProductGateway.builder().baseAccessor(base).build(), configured("get", "update", "list"));
        // Registered after the gateway is built, using the same client id.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteProductAccessor requester = new RemoteProductAccessor();
        Product product = new Product();
        product.setId("new");

        // Ids name the operation and its arguments: get of P1 gives "get P1", and update of P1
        // with product "new" gives "update P1 new".
        assertEquals("get P1", requester.get("P1").getResult().getId());
        assertEquals("update P1 new", requester.update("P1", product).getResult().getId());
        List<Product> found = requester.list(new ProductSearch()).getResult();
        // The result of list is checked only by the class of its first element.
        assertEquals(Product.class, found.get(0).getClass());

        // Each entry ends with @ and the operation name, and the fresh ProductSearch is recorded
        // as "true" in the list entry.
        assertEquals(List.of("get P1 @get", "update P1 new @update", "list true @list"), accessor.calls);
    }

    @Test
    void eachProductOperationIsRefusedOrServedByItsOwnEntry() {
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<ProductBaseAccessor>() {
        }, configurations -> new RemoteProductGateway(CLIENT, ProductGateway.builder().baseAccessor(base).build(),
                configurations), accessor.calls::size);
    }
}
