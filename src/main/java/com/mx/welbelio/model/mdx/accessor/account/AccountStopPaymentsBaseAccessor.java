package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.StopPayment;

import lombok.Setter;

/**
 * Account stop payment operations, implemented by the library's caller; holds the stop payment
 * reason accessor, as the program sets it.
 */
public abstract class AccountStopPaymentsBaseAccessor extends Accessor {
    @Setter
    private AccountStopPaymentReasonsBaseAccessor stopPaymentReasons;

    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountStopPaymentsBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountStopPaymentsBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the stop payment reason accessor.
     *
     * @return the stop payment reason accessor
     */
    public AccountStopPaymentReasonsBaseAccessor stopPaymentReasons() {
        return stopPaymentReasons;
    }

    /**
     * Lists the stop payments of an account.
     *
     * @param accountId account id
     * @return the stop payments
     */
    public abstract AccessorResponse<MdxList<StopPayment>> list(String accountId);

    /**
     * Creates a stop payment on an account.
     *
     * @param accountId   account id
     * @param stopPayment stop payment
     * @return the created stop payment
     */
    public abstract AccessorResponse<StopPayment> create(String accountId, StopPayment stopPayment);
}
