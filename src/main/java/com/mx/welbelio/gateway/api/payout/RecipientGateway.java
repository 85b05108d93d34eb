/*
 * Runs payout-recipient operations (get, update, list, delete, create) through the gateway's
 * behavior stack, ending in a call to the recipient accessor. Every operation follows the same
 * sequence. It saves the current request context, registers a new one built from it, and fills
 * that context with the client ID, operation name, list flag, accessor and parameters. It then
 * runs the stack and restores the saved context in a finally block. The payout-method child
 * gateway hangs off this gateway, and describe reports it.
 */
package com.mx.welbelio.gateway.api.payout;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for payout recipients. Gives access to the recipients' payout methods through {@link #payoutMethods()}.
 */
@SuperBuilder
public class RecipientGateway extends BaseMdxGateway {

    /**
     * Child gateway handed out by payoutMethods(); it may be null, and describe checks for that
     * before reporting it.
     */
    PayoutMethodGateway payoutMethods;

    public RecipientGateway() {
    }

    /**
     * The client ID given here is what getClientId() returns in every operation below, where it
     * fills the context when no client ID is set.
     */
    public RecipientGateway(String clientId) {
        super(clientId);
    }

    /**
     * Get the {@link #payoutMethods} gateway.
     *
     * @return PayoutMethodGateway
     */
    public PayoutMethodGateway payoutMethods() {
        // The parent link is set on every access, not once, so the child always points back to the
        // gateway that handed it out.
        payoutMethods.setParent(this);
        return this.payoutMethods;
    }

    /**
     * Get a recipient.
     *
     * @param id recipient ID
     * @return AccessorResponse
     */
    public final AccessorResponse<Recipient> get(String id) {
        // A lambda cannot assign a local variable, so the holder carries the accessor response out
        // of the withSelfClearing block.
        AtomicReference<AccessorResponse<Recipient>> result = new AtomicReference<>();

        // Saved so the finally block can put it back as the current context once the call is done;
        // it may be null.
        RequestContext originalRequestContext = RequestContext.current();
        // A new context is built from the current one and registered, so the setters below act on
        // this object and not on the instance the caller registered.
        GatewayRequestContext requestContextCopy =
                GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build()
        ;

        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;

                // A client ID already on the context wins; this gateway's ID is only a fallback.
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Recipient.class);
                final RecipientBaseAccessor accessor = getAccessor();
                // Operation name, list flag, gateway root, current gateway and accessor are all
                // recorded on the context before the stack runs, so every behavior in the stack
                // can see them.
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The ID travels in the params map; the accessor call below reads it back from the
                // request instead of using the captured argument.
                gatewayRequestContext.getParams().put("id", id);

                // The innermost step of the stack. beforeAccessor and afterAccessor bracket the
                // accessor call, and the finally makes afterAccessor run even when the accessor
                // throws.
                BlockBehavior terminatingBehavior =
                        new BlockBehavior((req) -> {
                            beforeAccessor(root(), accessor, gatewayRequestContext);
                            try {
                                // The cast to String relies on "id" having been stored above as a
                                // String.
                                return accessor.get((String) req.getParams().get("id"));
                            } finally {
                                afterAccessor(root(), accessor, gatewayRequestContext);
                            }
                        });

                // Recipient.class tells the stack the type of the single-object response.
                result.set(executeBehaviorStack(
                        Recipient.class,
                        gatewayRequestContext,
                        terminatingBehavior
                ));
            });
        } finally {
            // Runs whether the operation returns or throws, restoring the caller's context; when
            // there was none, nothing is re-registered.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        // Holds whatever the lambda stored from executeBehaviorStack.
        return result.get();
    }

    /**
     * Update a recipient.
     *
     * @param id        recipient ID
     * @param recipient recipient
     * @return AccessorResponse Recipient
     */
    public final AccessorResponse<Recipient> update(String id, Recipient recipient) {
        AtomicReference<AccessorResponse<Recipient>> result = new AtomicReference<>();

        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy =
                GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build()
        ;

        // Same sequence as get: register a copy, run, then restore the caller's context in the
        // finally below.
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;

                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Recipient.class);
                final RecipientBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("update");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                // Update needs both params; the accessor call reads them back by these exact keys,
                // so renaming one side alone breaks the casts.
                gatewayRequestContext.getParams().put("recipient", recipient);

                BlockBehavior terminatingBehavior =
                        new BlockBehavior((req) -> {
                            beforeAccessor(root(), accessor, gatewayRequestContext);
                            try {
                                // Both values are cast back from the params map, so they must
                                // still be a String and a Recipient when the block runs.
                                return accessor.update((String) req.getParams().get("id"),
                                        (Recipient) req.getParams().get("recipient"));
                            } finally {
                                afterAccessor(root(), accessor, gatewayRequestContext);
                            }
                        });

                result.set(executeBehaviorStack(
                        Recipient.class,
                        gatewayRequestContext,
                        terminatingBehavior
                ));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * List recipients.
     *
     * @param includePayoutMethods include payout methods
     * @return AccessorResponse MdxList Recipient
     */
    public final AccessorResponse<MdxList<Recipient>> list(boolean includePayoutMethods) {
        AtomicReference<AccessorResponse<MdxList<Recipient>>> result = new AtomicReference<>();

        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy =
                GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build()
        ;

        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;

                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Recipient.class);
                final RecipientBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                // Marks this as a list operation, the only one in this gateway that sets the flag
                // to true.
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The boolean is autoboxed to Boolean here and unboxed again by the cast in the
                // accessor call.
                gatewayRequestContext.getParams().put("includePayoutMethods", includePayoutMethods);

                BlockBehavior terminatingBehavior =
                        new BlockBehavior((req) -> {
                            beforeAccessor(root(), accessor, gatewayRequestContext);
                            try {
                                // A null under "includePayoutMethods" would fail the unboxing to
                                // the accessor's boolean argument.
                                return accessor.list((Boolean) req.getParams().get("includePayoutMethods"));
                            } finally {
                                afterAccessor(root(), accessor, gatewayRequestContext);
                            }
                        });

                // ModelList.ofClass describes a list of Recipient as the response type, where the
                // single-object operations pass Recipient.class.
                result.set(executeBehaviorStack(
                        ModelList.ofClass(Recipient.class),
                        gatewayRequestContext,
                        terminatingBehavior
                ));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Delete a recipient.
     *
     * @param id recipient ID
     * @return AccessorResponse Void
     */
    public final AccessorResponse<Void> delete(String id) {
        AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();

        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy =
                GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build()
        ;

        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;

                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Unlike the other operations, delete sets no model class on the context.
                final RecipientBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("delete");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);

                BlockBehavior terminatingBehavior =
                        new BlockBehavior((req) -> {
                            beforeAccessor(root(), accessor, gatewayRequestContext);
                            try {
                                return accessor.delete((String) req.getParams().get("id"));
                            } finally {
                                afterAccessor(root(), accessor, gatewayRequestContext);
                            }
                        });

                // Void.class matches the empty response body of a delete.
                result.set(executeBehaviorStack(
                        Void.class,
                        gatewayRequestContext,
                        terminatingBehavior
                ));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Create a recipient.
     *
     * @param recipient recipient
     * @return AccessorResponse Recipient
     */
    public final AccessorResponse<Recipient> create(Recipient recipient) {
        AtomicReference<AccessorResponse<Recipient>> result = new AtomicReference<>();

        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy =
                GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build()
        ;

        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;

                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Recipient.class);
                final RecipientBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("create");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Create has no ID yet, so only the recipient object is placed in the params.
                gatewayRequestContext.getParams().put("recipient", recipient);

                BlockBehavior terminatingBehavior =
                        new BlockBehavior((req) -> {
                            beforeAccessor(root(), accessor, gatewayRequestContext);
                            try {
                                return accessor.create((Recipient) req.getParams().get("recipient"));
                            } finally {
                                afterAccessor(root(), accessor, gatewayRequestContext);
                            }
                        });

                result.set(executeBehaviorStack(
                        Recipient.class,
                        gatewayRequestContext,
                        terminatingBehavior
                ));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Get the recipient accessor from the base accessor.
     *
     * @return RecipientBaseAccessor
     */
    public RecipientBaseAccessor getAccessor() {
        // Walks from the base accessor to payouts and then recipients on every call; each
        // operation calls this once and keeps the result for both the context and the terminating
        // block.
        return ((BaseAccessor) this.getBaseAccessor()).payouts().recipients();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final public void describe(ObjectMap description) {
        // Adds a "gateways" map after the base description and nests the payout-method gateway's
        // own description under "payoutMethods". The map is created even when that child is
        // absent, in which case it stays empty.
        super.describe(description);
        final ObjectMap gateways = description.createMap("gateways");

        if (payoutMethods != null) {
            gateways.put("payoutMethods", payoutMethods.describe());
        }
    }

}
