package com.mx.welbelio.model.mdx.accessor.payment;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Bill;

/**
 * Bill operations, implemented by the library's caller.
 */
public abstract class BillBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public BillBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public BillBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a bill.
     *
     * @param id bill id
     * @return the bill
     */
    public abstract AccessorResponse<Bill> get(String id);

    /**
     * Lists the bills.
     *
     * @return the bills
     */
    public abstract AccessorResponse<MdxList<Bill>> list();
}
