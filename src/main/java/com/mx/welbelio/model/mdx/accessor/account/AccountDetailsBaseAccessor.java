package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.account.AccountDetails;

/**
 * Account details operations, implemented by the library's caller.
 */
public abstract class AccountDetailsBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountDetailsBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountDetailsBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the details of an account.
     *
     * @param id account id
     * @return the details
     */
    public abstract AccessorResponse<AccountDetails> get(String id);
}
