package com.mx.welbelio.model.mdx.accessor.ach_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchAccount;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;

/**
 * ACH account operations, implemented by the library's caller.
 */
public abstract class AchAccountBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AchAccountBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AchAccountBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates an ACH account.
     *
     * @param achAccount ACH account
     * @return the created ACH account
     */
    public abstract AccessorResponse<AchAccount> create(AchAccount achAccount);

    /**
     * Deletes an ACH account.
     *
     * @param id ACH account id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Gets an ACH account.
     *
     * @param id ACH account id
     * @return the ACH account
     */
    public abstract AccessorResponse<AchAccount> get(String id);

    /**
     * Lists ACH accounts.
     *
     * @param options list options
     * @return the ACH accounts
     */
    public abstract AccessorResponse<MdxList<AchAccount>> list(AchAccountListOptions options);

    /**
     * Updates an ACH account.
     *
     * @param id         ACH account id
     * @param achAccount ACH account
     * @return the updated ACH account
     */
    public abstract AccessorResponse<AchAccount> update(String id, AchAccount achAccount);
}
