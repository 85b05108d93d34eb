/*
 * Checks that the product gateway passes get, update and list to the products accessor set on its
 * base accessor. Each recorded call ends with "@" and the operation's name.
 */
package com.mx.welbelio.gateway.api.products;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;
import com.mx.welbelio.products.RecordingProducts;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProductGatewayTest {
    @Test
    void getUpdateAndListReachTheAccessor() {
        RecordingProducts accessor = new RecordingProducts();
        BaseAccessor base = new BaseAccessor();
        base.setProducts(accessor);
        ProductGateway gateway = ProductGateway.builder().baseAccessor(base).build();
        Product product = new Product();
        product.setId("new");

        // The returned id echoes the text of the recorded call.
        assertEquals("get P1", gateway.get("P1").getResult().getId());
        gateway.update("P1", product);
        assertEquals("list true", gateway.list(new ProductSearch()).getResult().get(0).getId());

        assertEquals(List.of("get P1 @get", "update P1 new @update", "list true @list"), accessor.calls);
    }
}
