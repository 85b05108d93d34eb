package com.mx.welbelio.model.mdx.accessor.payout;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

import lombok.Setter;

/**
 * Payout recipient operations, implemented by the library's caller; holds the payout method
 * accessor, as the program sets it.
 */
@Setter
public abstract class RecipientBaseAccessor extends Accessor {
    private PayoutMethodBaseAccessor payoutMethods;

    /**
     * Creates an accessor with no configuration yet.
     */
    public RecipientBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RecipientBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates a recipient.
     *
     * @param recipient recipient
     * @return the created recipient
     */
    public abstract AccessorResponse<Recipient> create(Recipient recipient);

    /**
     * Deletes a recipient.
     *
     * @param id recipient id
     * @return nothing
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Gets a recipient.
     *
     * @param id recipient id
     * @return the recipient
     */
    public abstract AccessorResponse<Recipient> get(String id);

    /**
     * Lists recipients.
     *
     * @param includePayoutMethods whether to include each recipient's payout methods
     * @return the recipients
     */
    public abstract AccessorResponse<MdxList<Recipient>> list(boolean includePayoutMethods);

    /**
     * Updates a recipient.
     *
     * @param id        recipient id
     * @param recipient recipient
     * @return the updated recipient
     */
    public abstract AccessorResponse<Recipient> update(String id, Recipient recipient);

    /**
     * Gets the payout method accessor.
     *
     * @return the payout method accessor
     */
    public PayoutMethodBaseAccessor payoutMethods() {
        return payoutMethods;
    }

    /**
     * Gets the payout method accessor as set, which a proxy returns ahead of its built accessor's.
     *
     * @return the payout method accessor
     */
    public PayoutMethodBaseAccessor getPayoutMethods() {
        return payoutMethods;
    }
}
