package com.mx.welbelio.model.mdx.accessor.payment;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Payee;

/**
 * Payee operations, implemented by the library's caller.
 */
public abstract class PayeeBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public PayeeBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public PayeeBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates a payee.
     *
     * @param payee payee
     * @return the created payee
     */
    public abstract AccessorResponse<Payee> create(Payee payee);

    /**
     * Deletes a payee.
     *
     * @param id payee id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Gets a payee.
     *
     * @param id payee id
     * @return the payee
     */
    public abstract AccessorResponse<Payee> get(String id);

    /**
     * Lists the payees.
     *
     * @return the payees
     */
    public abstract AccessorResponse<MdxList<Payee>> list();

    /**
     * Updates a payee.
     *
     * @param id    payee id
     * @param payee new values
     * @return the updated payee
     */
    public abstract AccessorResponse<Payee> update(String id, Payee payee);
}
