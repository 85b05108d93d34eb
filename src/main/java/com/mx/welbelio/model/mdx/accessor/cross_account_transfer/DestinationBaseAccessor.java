package com.mx.welbelio.model.mdx.accessor.cross_account_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;

/**
 * Destination account operations of cross account transfers, implemented by the library's caller.
 */
public abstract class DestinationBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public DestinationBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public DestinationBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a destination account.
     *
     * @param id destination account id
     * @return the destination account
     */
    public abstract AccessorResponse<DestinationAccount> get(String id);

    /**
     * Updates a destination account.
     *
     * @param id destination account id
     * @param destinationAccount updated destination account
     * @return the updated destination account
     */
    public abstract AccessorResponse<DestinationAccount> update(String id, DestinationAccount destinationAccount);

    /**
     * Lists destination accounts.
     *
     * @return the destination accounts
     */
    public abstract AccessorResponse<MdxList<DestinationAccount>> list();

    /**
     * Deletes a destination account.
     *
     * @param id destination account id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Creates a destination account.
     *
     * @param destinationAccount new destination account
     * @return the created destination account
     */
    public abstract AccessorResponse<DestinationAccount> create(DestinationAccount destinationAccount);
}
