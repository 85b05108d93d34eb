package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.dispute.Dispute;

import lombok.Getter;
import lombok.Setter;

/**
 * Dispute operations, implemented by the library's caller; holds the disputed transaction
 * accessor, as the program sets it.
 */
public abstract class DisputeBaseAccessor extends Accessor {
    /**
     * The disputed transaction accessor set on this accessor.
     */
    @Getter
    @Setter
    private DisputedTransactionBaseAccessor disputedTransactions;

    /**
     * Creates an accessor with no configuration yet.
     */
    public DisputeBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public DisputeBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the disputed transaction accessor.
     *
     * @return the disputed transaction accessor
     */
    public DisputedTransactionBaseAccessor disputedTransactions() {
        return disputedTransactions;
    }

    /**
     * Cancels a dispute.
     *
     * @param id dispute id
     * @return nothing
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Gets a dispute.
     *
     * @param id dispute id
     * @return the dispute
     */
    public abstract AccessorResponse<Dispute> get(String id);

    /**
     * Lists the disputes.
     *
     * @return the disputes
     */
    public abstract AccessorResponse<MdxList<Dispute>> list();

    /**
     * Starts a dispute.
     *
     * @param dispute dispute
     * @return the created dispute
     */
    public abstract AccessorResponse<Dispute> start(Dispute dispute);

    /**
     * Submits a dispute.
     *
     * @param id dispute id
     * @return the submitted dispute
     */
    public abstract AccessorResponse<Dispute> submit(String id);

    /**
     * Updates a dispute.
     *
     * @param id      dispute id
     * @param dispute dispute with the updates
     * @return the updated dispute
     */
    public abstract AccessorResponse<Dispute> update(String id, Dispute dispute);
}
