package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.account.Overdraft;

/**
 * Account overdraft operations, implemented by the library's caller.
 */
public abstract class AccountOverdraftBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountOverdraftBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountOverdraftBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets an overdraft.
     *
     * @param id overdraft id
     * @return the overdraft
     */
    public abstract AccessorResponse<Overdraft> get(String id);

    /**
     * Updates an overdraft.
     *
     * @param id        overdraft id
     * @param overdraft overdraft
     * @return the overdraft
     */
    public abstract AccessorResponse<Overdraft> update(String id, Overdraft overdraft);
}
