package com.mx.welbelio.model.mdx.accessor.payment;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Merchant;
import com.mx.welbelio.model.mdx.model.payment.MerchantCategory;

/**
 * Merchant operations, implemented by the library's caller.
 */
public abstract class MerchantBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public MerchantBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public MerchantBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the merchant categories.
     *
     * @return the categories
     */
    public abstract AccessorResponse<MdxList<MerchantCategory>> categories();

    /**
     * Lists merchants by name.
     *
     * @param name merchant name
     * @return the merchants
     */
    public abstract AccessorResponse<MdxList<Merchant>> list(String name);

    /**
     * Searches merchants of a category.
     *
     * @param merchantCategoryId category id
     * @return the merchants
     */
    public abstract AccessorResponse<MdxList<Merchant>> search(String merchantCategoryId);
}
