/*
 * Serves merchant category listing, merchant listing by name and merchant search by category
 * through the gateway behavior stack. Each operation saves the current request context and
 * registers a rebuilt copy. Inside withSelfClearing it records on the gateway context the model
 * class, an operation name, the list flag, root and current gateway, the accessor and any argument
 * under a parameter key. A terminating BlockBehavior calls the merchant accessor between
 * beforeAccessor and afterAccessor, and executeBehaviorStack produces the response. A finally
 * block re-registers the saved context when it was not null.
 */
package com.mx.welbelio.gateway.api.payment;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.MerchantBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Merchant;
import com.mx.welbelio.model.mdx.model.payment.MerchantCategory;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gateway wrapper end point for Merchant methods.
 */
@lombok.NoArgsConstructor
@lombok.experimental.SuperBuilder
public class MerchantGateway extends BaseMdxGateway {

    /**
     * Constructor with client override
     *
     * @param clientId client override
     */
    public MerchantGateway(String clientId) {
        // Stores the client override that getClientId later supplies to withSelfClearing and to
        // the client id fallback in each operation.
        super(clientId);
    }

    /**
     * List merchant categories
     *
     * @return accessor response
     */
    public final AccessorResponse<MdxList<MerchantCategory>> categories() {
        // The holder lets the lambda hand its response back; result.get() returns null if the
        // callback never set it.
        final AtomicReference<AccessorResponse<MdxList<MerchantCategory>>> result = new AtomicReference<>();
        // Captured before the copy is registered so it can be put back afterwards; when it is
        // null, nothing is re-registered in the finally block.
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                // The callback's context is cast to GatewayRequestContext, so a context of another
                // type fails with ClassCastException before any field is set.
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Categories are recorded as MerchantCategory, not Merchant, so the model on the
                // context matches the element type of the returned list.
                gatewayRequestContext.setModel(MerchantCategory.class);
                final MerchantBaseAccessor accessor = getAccessor();
                // The op string and listOp flag describe this call on the context; categories
                // takes no argument, so no parameter is put.
                gatewayRequestContext.setOp("categories");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // afterAccessor sits in finally so it pairs with beforeAccessor even when
                        // categories() throws.
                        return accessor.categories();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // The response type wraps MerchantCategory in ModelList, matching listOp true.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(MerchantCategory.class),
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * List merchants by name
     *
     * @param name merchant name
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Merchant>> list(String name) {
        final AtomicReference<AccessorResponse<MdxList<Merchant>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Merchant.class);
                final MerchantBaseAccessor accessor = getAccessor();
                // Both list and search are list operations over Merchant; only the op string and
                // the parameter key tell them apart on the context.
                gatewayRequestContext.setOp("list");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The name is stored under key name and read back from req inside the block, so
                // the accessor receives whatever req holds under that key when the block runs.
                gatewayRequestContext.getParams().put("name", name);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // The cast assumes the parameter still holds a String; a value of another
                        // type would raise ClassCastException.
                        return accessor.list(
                                (String)req.getParams().get("name"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Merchant.class),
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                // Restores the caller's context whether the stack returned or threw.
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Search merchants of a category
     *
     * @param merchantCategoryId merchant category identifier
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Merchant>> search(String merchantCategoryId) {
        final AtomicReference<AccessorResponse<MdxList<Merchant>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Merchant.class);
                final MerchantBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("search");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Key merchantCategoryId must match the key read in the block below; a mismatched
                // key would pass null to search.
                gatewayRequestContext.getParams().put("merchantCategoryId", merchantCategoryId);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.search(
                                (String)req.getParams().get("merchantCategoryId"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Search uses the same response type as list, since it also yields a list of
                // merchants.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Merchant.class),
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Accesses the merchant accessor
     *
     * @return Merchant Accessor
     */
    public MerchantBaseAccessor getAccessor() {
        // Walks from the cast base accessor through payments() to merchants(); it is called once
        // per operation inside the callback.
        return ((BaseAccessor)getBaseAccessor()).payments().merchants();
    }

    /**
     * Add description information to passed object map.
     *
     * @param description object map to add the description information into
     */
    @Override
    public final void describe(ObjectMap description) {
        // Delegates wholly to the parent and is final, so subclasses add no description of their
        // own.
        super.describe(description);
    }
}
