/*
 * Stands in for a caller's managed card accessor in tests. Every operation funnels through one
 * record step that logs the call together with the gateway op from the current request context.
 * Most operations then answer with a card whose id is the call text without the op suffix. A
 * static counter tracks how many instances have been built.
 */
package com.mx.welbelio.managed_card;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's managed card accessor that records each call as "operation args @contextOp" and
 * answers with a card whose id is that call.
 */
public class RecordingManagedCards extends ManagedCardBaseAccessor {
    /**
     * Static, so it counts constructions across all tests and instances until it is reset.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    /** What each test expects after calling every operation with id "M1" and a card "c". */
    public static final List<String> EVERY_CALL = List.of("activate M1 @activate", "create c @create", "enable M1 @enable", "get M1 @get",
            "getCvv M1 @getCvv", "getUnmaskedCardNumber M1 @getUnmaskedCardNumber", "list @list", "pause M1 @pause", "replace M1 @replace",
            "setPin M1 c @setPin", "update M1 c @update");

    /**
     * Filled in call order, one entry per call.
     */
    public final List<String> calls = new ArrayList<>();

    public RecordingManagedCards(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    public static ManagedCard card(String id) {
        ManagedCard card = new ManagedCard();
        card.setId(id);
        return card;
    }

    private AccessorResponse<ManagedCard> record(String call) {
        RequestContext context = RequestContext.current();
        // The "@op" suffix is added only when the current context is a GatewayRequestContext, so a
        // call made outside a gateway is logged as bare text. The answered card id never carries
        // the suffix.
        calls.add(context instanceof GatewayRequestContext ? call + " @" + ((GatewayRequestContext) context).getOp() : call);
        return new AccessorResponse<ManagedCard>().withResult(card(call));
    }

    @Override
    public AccessorResponse<ManagedCard> activate(String cardId) {
        return record("activate " + cardId);
    }

    @Override
    public AccessorResponse<ManagedCard> create(ManagedCard managedCard) {
        // Logs the given card's id, which is "c" in EVERY_CALL.
        return record("create " + managedCard.getId());
    }

    @Override
    public AccessorResponse<Void> enable(String cardId) {
        // Logs the call but answers an empty response with no result. pause does the same.
        record("enable " + cardId);
        return new AccessorResponse<>();
    }

    @Override
    public AccessorResponse<ManagedCard> get(String cardId) {
        return record("get " + cardId);
    }

    @Override
    public AccessorResponse<ManagedCard> getCvv(String cardId) {
        return record("getCvv " + cardId);
    }

    @Override
    public AccessorResponse<ManagedCard> getUnmaskedCardNumber(String cardId) {
        return record("getUnmaskedCardNumber " + cardId);
    }

    @Override
    public AccessorResponse<MdxList<ManagedCard>> list() {
        MdxList<ManagedCard> cards = new MdxList<>();
        // The list holds a single card, whose id is "list".
        cards.add(record("list").getResult());
        return new AccessorResponse<MdxList<ManagedCard>>().withResult(cards);
    }

    @Override
    public AccessorResponse<Void> pause(String cardId) {
        record("pause " + cardId);
        return new AccessorResponse<>();
    }

    @Override
    public AccessorResponse<ManagedCard> replace(String cardId) {
        return record("replace " + cardId);
    }

    @Override
    public AccessorResponse<ManagedCard> setPin(String cardId, ManagedCard managedCardPinUpdate) {
        // Logs the id of the PIN update card, not a PIN value.
        return record("setPin " + cardId + " " + managedCardPinUpdate.getId());
    }

    @Override
    public AccessorResponse<ManagedCard> update(String cardId, ManagedCard managedCard) {
        return record("update " + cardId + " " + managedCard.getId());
    }
}
