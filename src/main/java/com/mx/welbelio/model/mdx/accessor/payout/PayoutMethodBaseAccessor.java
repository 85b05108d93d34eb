package com.mx.welbelio.model.mdx.accessor.payout;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

/**
 * Operations on a recipient's payout methods, implemented by the library's caller.
 */
public abstract class PayoutMethodBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public PayoutMethodBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public PayoutMethodBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates a payout method for a recipient.
     *
     * @param recipientId  recipient id
     * @param payoutMethod payout method
     * @return the created payout method
     */
    public abstract AccessorResponse<PayoutMethod> create(String recipientId, PayoutMethod payoutMethod);

    /**
     * Deletes a recipient's payout method.
     *
     * @param recipientId recipient id
     * @param id          payout method id
     * @return nothing
     */
    public abstract AccessorResponse<Void> delete(String recipientId, String id);

    /**
     * Gets a recipient's payout method.
     *
     * @param recipientId recipient id
     * @param id          payout method id
     * @return the payout method
     */
    public abstract AccessorResponse<PayoutMethod> get(String recipientId, String id);

    /**
     * Lists a recipient's payout methods.
     *
     * @param recipientId recipient id
     * @return the payout methods
     */
    public abstract AccessorResponse<MdxList<PayoutMethod>> list(String recipientId);

    /**
     * Updates a recipient's payout method.
     *
     * @param recipientId  recipient id
     * @param id           payout method id
     * @param payoutMethod payout method
     * @return the updated payout method
     */
    public abstract AccessorResponse<PayoutMethod> update(String recipientId, String id, PayoutMethod payoutMethod);
}
