package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.dispute.DisputedTransaction;

/**
 * Disputed transaction operations, implemented by the library's caller.
 */
public abstract class DisputedTransactionBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public DisputedTransactionBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public DisputedTransactionBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Adds a disputed transaction to a dispute.
     *
     * @param disputeId           dispute id
     * @param disputedTransaction disputed transaction
     * @return the created disputed transaction
     */
    public abstract AccessorResponse<DisputedTransaction> create(String disputeId, DisputedTransaction disputedTransaction);

    /**
     * Deletes a disputed transaction.
     *
     * @param disputeId dispute id
     * @param id        disputed transaction id
     * @return nothing
     */
    public abstract AccessorResponse<Void> delete(String disputeId, String id);

    /**
     * Gets a disputed transaction.
     *
     * @param disputeId dispute id
     * @param id        disputed transaction id
     * @return the disputed transaction
     */
    public abstract AccessorResponse<DisputedTransaction> get(String disputeId, String id);

    /**
     * Lists the disputed transactions of a dispute.
     *
     * @param disputeId dispute id
     * @return the disputed transactions
     */
    public abstract AccessorResponse<MdxList<DisputedTransaction>> list(String disputeId);

    /**
     * Updates a disputed transaction.
     *
     * @param disputeId           dispute id
     * @param id                  disputed transaction id
     * @param disputedTransaction disputed transaction
     * @return the updated disputed transaction
     */
    public abstract AccessorResponse<DisputedTransaction> update(String disputeId, String id, DisputedTransaction disputedTransaction);
}
