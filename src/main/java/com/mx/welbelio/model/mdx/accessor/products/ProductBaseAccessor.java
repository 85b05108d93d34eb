package com.mx.welbelio.model.mdx.accessor.products;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;

/**
 * Product operations, implemented by the library's caller.
 */
public abstract class ProductBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public ProductBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public ProductBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a product.
     *
     * @param id product id
     * @return the product
     */
    public abstract AccessorResponse<Product> get(String id);

    /**
     * Updates a product.
     *
     * @param id      product id
     * @param product the product's new values
     * @return the updated product
     */
    public abstract AccessorResponse<Product> update(String id, Product product);

    /**
     * Lists products.
     *
     * @param productSearch search
     * @return the products found
     */
    public abstract AccessorResponse<MdxList<Product>> list(ProductSearch productSearch);
}
