package com.mx.welbelio.model.mdx.accessor.payment;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;

/**
 * Recurring payment operations, implemented by the library's caller.
 */
public abstract class RecurringPaymentBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public RecurringPaymentBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RecurringPaymentBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Cancels a recurring payment.
     *
     * @param id recurring payment id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates a recurring payment.
     *
     * @param recurringPayment recurring payment
     * @return the created recurring payment
     */
    public abstract AccessorResponse<RecurringPayment> create(RecurringPayment recurringPayment);

    /**
     * Lists the frequencies a recurring payment may repeat at.
     *
     * @return the frequencies
     */
    public abstract AccessorResponse<MdxList<Frequency>> frequencies();

    /**
     * Gets a recurring payment.
     *
     * @param id recurring payment id
     * @return the recurring payment
     */
    public abstract AccessorResponse<RecurringPayment> get(String id);

    /**
     * Lists the recurring payments.
     *
     * @return the recurring payments
     */
    public abstract AccessorResponse<MdxList<RecurringPayment>> list();

    /**
     * Updates a recurring payment.
     *
     * @param id               recurring payment id
     * @param recurringPayment new values
     * @return the updated recurring payment
     */
    public abstract AccessorResponse<RecurringPayment> update(String id, RecurringPayment recurringPayment);
}
