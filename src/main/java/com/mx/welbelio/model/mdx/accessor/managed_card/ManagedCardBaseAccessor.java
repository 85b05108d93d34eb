package com.mx.welbelio.model.mdx.accessor.managed_card;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

/**
 * Managed card operations, implemented by the library's caller.
 */
public abstract class ManagedCardBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public ManagedCardBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public ManagedCardBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Activates a managed card.
     *
     * @param cardId card id
     * @return the card
     */
    public abstract AccessorResponse<ManagedCard> activate(String cardId);

    /**
     * Creates a managed card.
     *
     * @param managedCard the card to create
     * @return the created card
     */
    public abstract AccessorResponse<ManagedCard> create(ManagedCard managedCard);

    /**
     * Enables a managed card.
     *
     * @param cardId card id
     * @return an empty result
     */
    public abstract AccessorResponse<Void> enable(String cardId);

    /**
     * Gets a managed card.
     *
     * @param cardId card id
     * @return the card
     */
    public abstract AccessorResponse<ManagedCard> get(String cardId);

    /**
     * Gets the CVV of a managed card.
     *
     * @param cardId card id
     * @return the card with its CVV
     */
    public abstract AccessorResponse<ManagedCard> getCvv(String cardId);

    /**
     * Gets the unmasked card number of a managed card.
     *
     * @param cardId card id
     * @return the card with its unmasked number
     */
    public abstract AccessorResponse<ManagedCard> getUnmaskedCardNumber(String cardId);

    /**
     * Lists the managed cards.
     *
     * @return the cards
     */
    public abstract AccessorResponse<MdxList<ManagedCard>> list();

    /**
     * Pauses a managed card.
     *
     * @param cardId card id
     * @return an empty result
     */
    public abstract AccessorResponse<Void> pause(String cardId);

    /**
     * Replaces a managed card.
     *
     * @param cardId card id
     * @return the replacement card
     */
    public abstract AccessorResponse<ManagedCard> replace(String cardId);

    /**
     * Sets the PIN of a managed card.
     *
     * @param cardId               card id
     * @param managedCardPinUpdate the new PIN
     * @return the card
     */
    public abstract AccessorResponse<ManagedCard> setPin(String cardId, ManagedCard managedCardPinUpdate);

    /**
     * Updates a managed card.
     *
     * @param cardId      card id
     * @param managedCard the card's new values
     * @return the updated card
     */
    public abstract AccessorResponse<ManagedCard> update(String cardId, ManagedCard managedCard);
}
