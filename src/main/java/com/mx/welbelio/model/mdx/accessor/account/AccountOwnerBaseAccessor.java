package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.account.AccountOwner;

/**
 * Account owner operations, implemented by the library's caller.
 */
public abstract class AccountOwnerBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountOwnerBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountOwnerBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets an account owner.
     *
     * @param id owner id
     * @return the owner
     */
    public abstract AccessorResponse<AccountOwner> get(String id);
}
