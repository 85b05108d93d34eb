/*
 * Routes ACH transfer operations (get, update, list, create, cancel) through a behavior stack to
 * the ACH transfer accessor, and links three child gateways (accounts, ACH accounts, scheduled
 * transfers) back to this gateway. Every operation follows the same path. It registers a fresh
 * GatewayRequestContext built from the caller's RequestContext, fills that context with the
 * operation name, model, gateways, accessor and named parameters, and runs executeBehaviorStack
 * with a terminating BlockBehavior that calls the accessor. When the call ends, it re-registers
 * the caller's original context. The response leaves the context callback through an
 * AtomicReference.
 */
package com.mx.welbelio.gateway.api.ach_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.AchScheduledTransferGateway;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;
import lombok.val;

/**
 * AchTransferGateway is the Gateway for AchTransfer.
 */
@SuperBuilder
@NoArgsConstructor
public class AchTransferGateway extends BaseMdxGateway {
    
    /**
     * Child gateways, usually filled by the generated builder; describe skips any that are null,
     * but the accessor methods below do not.
     */
    AccountGateway accounts;
    AchAccountGateway achAccounts;
    AchScheduledTransferGateway scheduled;
    
    /**
     * Creates a gateway bound to the given client id, which each operation copies into its request
     * context when that context has none.
     */
    public AchTransferGateway(String clientId) {
        super(clientId);
    }
    
    /**
     * Gets the account sub-gateway.
     *
     * @return Returns the AccountGateway.
     * @see AccountGateway
     */
    public AccountGateway accounts() {
        // Re-links the child to this gateway on every access, so a child assigned through the
        // builder still has this gateway as its parent; throws NullPointerException if the field
        // was never set.
        accounts.setParent(this);
        return accounts;
    }
    
    /**
     * Gets the ach account sub-gateway.
     *
     * @return Returns the AchAccountGateway.
     * @see AchAccountGateway
     */
    public AchAccountGateway achAccounts() {
        // Same linking as accounts(): parent is set on each call, and a null field fails here.
        achAccounts.setParent(this);
        return achAccounts;
    }
    
    /**
     * Gets the scheduled transfer sub-gateway.
     *
     * @return Returns the AchScheduledTransferGateway.
     * @see AchScheduledTransferGateway
     */
    public AchScheduledTransferGateway scheduled() {
        // Same linking as accounts(): parent is set on each call, and a null field fails here.
        scheduled.setParent(this);
        return scheduled;
    }
    
    /**
     * Gets the ach transfer.
     *
     * @param id A Path generated identifier.
     * @return Returns the AchTransfer
     * {@link AccessorResponse} id {@link String}.
     */
    public final AccessorResponse<AchTransfer> get(String id) {
        // A lambda cannot assign a local variable, so the response produced inside
        // withSelfClearing is carried out through this holder.
        val result = new AtomicReference<AccessorResponse<AchTransfer>>();
        // Kept so the caller's context can be put back in the finally block after the operation
        // has swapped in its own.
        val original = RequestContext.current();
        // Registers a newly built GatewayRequestContext derived from the caller's context, so the
        // settings made below go onto that new object rather than the caller's.
        GatewayRequestContext.fromRequestContext(original).toBuilder().build().register();
        try {
            // The callback receives the current context as a plain context, and the cast assumes
            // it is the GatewayRequestContext registered just above.
            GatewayRequestContext.withSelfClearing(getClientId(), context -> {
                val gatewayContext = (GatewayRequestContext) context;
                // An inherited client id wins; this gateway's id is used only when the context has
                // none.
                if (gatewayContext.getClientId() == null) {
                    gatewayContext.setClientId(getClientId());
                }
                gatewayContext.setModel(AchTransfer.class);
                // Fetched once so the context and the terminating block refer to the same accessor
                // instance.
                val accessor = getAccessor();
                gatewayContext.setOp("get");
                gatewayContext.setListOp(false);
                // The gateway is the root of the tree, while the current gateway is this one,
                // which may be a child.
                gatewayContext.setGateway(root());
                gatewayContext.setCurrentGateway(this);
                gatewayContext.setCurrentAccessor(accessor);
                //set parameters
                gatewayContext.getParams().put("id", id);
                //accessor usage
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    // beforeAccessor and afterAccessor bracket the accessor call; the finally
                    // block makes afterAccessor run even when the accessor throws.
                    beforeAccessor(root(), accessor, gatewayContext);
                    try {
                        // The id is read back from the request parameters, not from the method
                        // argument, so a behavior earlier in the stack that changes the "id"
                        // parameter changes what the accessor receives.
                        return accessor.get((String) req.getParams().get("id"));
                    }
                    finally {
                        afterAccessor(root(), accessor, gatewayContext);
                    }
                });
                // Runs every configured behavior around the terminating block and stores whatever
                // response the stack returns, which may come from a behavior rather than the
                // accessor.
                result.set(executeBehaviorStack(AchTransfer.class, gatewayContext, terminatingBehavior));
            });
        }
        finally {
            // Restores the caller's context only if one existed; with no original context, nothing
            // is re-registered here.
            if (original != null) {
                original.register();
            }
        }
        // Holds the response stored by the callback, or null if the stack never set one.
        return result.get();
    }
    
    /**
     * Updates the ach transfer.
     *
     * @param id          A Path generated identifier.
     * @param achTransfer An AchTransfer.
     * @return Returns the AchTransfer
     * {@link AccessorResponse} id {@link String} achTransfer
     * {@link AchTransfer}.
     */
    public final AccessorResponse<AchTransfer> update(String id, AchTransfer achTransfer) {
        // Same flow as get, with the operation named "update" and two parameters.
        val result = new AtomicReference<AccessorResponse<AchTransfer>>();
        val original = RequestContext.current();
        GatewayRequestContext.fromRequestContext(original).toBuilder().build().register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), context -> {
                val gatewayContext = (GatewayRequestContext) context;
                if (gatewayContext.getClientId() == null) {
                    gatewayContext.setClientId(getClientId());
                }
                gatewayContext.setModel(AchTransfer.class);
                val accessor = getAccessor();
                gatewayContext.setOp("update");
                gatewayContext.setListOp(false);
                gatewayContext.setGateway(root());
                gatewayContext.setCurrentGateway(this);
                gatewayContext.setCurrentAccessor(accessor);
                //set parameters
                gatewayContext.getParams().put("id", id);
                // Both arguments travel as named parameters, so behaviors can inspect or replace
                // the transfer before the accessor sees it.
                gatewayContext.getParams().put("achTransfer", achTransfer);
                //accessor usage
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, gatewayContext);
                    try {
                        // Each parameter is cast back to its expected type; a behavior that stores
                        // a value of another type under these keys causes a ClassCastException
                        // here.
                        return accessor.update((String) req.getParams().get("id"), (AchTransfer) req.getParams()
                                                                                                    .get("achTransfer"));
                    }
                    finally {
                        afterAccessor(root(), accessor, gatewayContext);
                    }
                });
                result.set(executeBehaviorStack(AchTransfer.class, gatewayContext, terminatingBehavior));
            });
        }
        finally {
            if (original != null) {
                original.register();
            }
        }
        return result.get();
    }
    
    /**
     * Returns the list of ach transfers filtered by the AchTransferListOptions.
     *
     * @param options Options to sort, filter and search records.
     * @return Returns the AchTransferList
     * {@link AccessorResponse} options
     * {@link AchTransferListOptions}.
     */
    public final AccessorResponse<MdxList<AchTransfer>> list(AchTransferListOptions options) {
        // Same flow as get, but the response is wrapped in an MdxList.
        val result = new AtomicReference<AccessorResponse<MdxList<AchTransfer>>>();
        val original = RequestContext.current();
        GatewayRequestContext.fromRequestContext(original).toBuilder().build().register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), context -> {
                val gatewayContext = (GatewayRequestContext) context;
                if (gatewayContext.getClientId() == null) {
                    gatewayContext.setClientId(getClientId());
                }
                gatewayContext.setModel(AchTransfer.class);
                val accessor = getAccessor();
                gatewayContext.setOp("list");
                // Marks this as a list operation, unlike the other four, which set false.
                gatewayContext.setListOp(true);
                gatewayContext.setGateway(root());
                gatewayContext.setCurrentGateway(this);
                gatewayContext.setCurrentAccessor(accessor);
                //set parameters
                gatewayContext.getParams().put("options", options);
                //accessor usage
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, gatewayContext);
                    try {
                        // Options are passed through as given; a null options argument reaches the
                        // accessor as null.
                        return accessor.list((AchTransferListOptions) req.getParams().get("options"));
                    }
                    finally {
                        afterAccessor(root(), accessor, gatewayContext);
                    }
                });
                // ModelList.ofClass supplies the list model type, so the behavior stack treats the
                // result as a list of AchTransfer rather than a single one.
                result.set(executeBehaviorStack(ModelList.ofClass(AchTransfer.class), gatewayContext, terminatingBehavior));
            });
        }
        finally {
            if (original != null) {
                original.register();
            }
        }
        return result.get();
    }
    
    /**
     * Creates an ach transfer.
     *
     * @param achTransfer An AchTransfer.
     * @return Returns the AchTransfer
     * {@link AccessorResponse} achTransfer
     * {@link AchTransfer}.
     */
    public final AccessorResponse<AchTransfer> create(AchTransfer achTransfer) {
        // Same flow as get, with the operation named "create" and only the transfer as a
        // parameter.
        val result = new AtomicReference<AccessorResponse<AchTransfer>>();
        val original = RequestContext.current();
        GatewayRequestContext.fromRequestContext(original).toBuilder().build().register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), context -> {
                val gatewayContext = (GatewayRequestContext) context;
                if (gatewayContext.getClientId() == null) {
                    gatewayContext.setClientId(getClientId());
                }
                gatewayContext.setModel(AchTransfer.class);
                val accessor = getAccessor();
                gatewayContext.setOp("create");
                gatewayContext.setListOp(false);
                gatewayContext.setGateway(root());
                gatewayContext.setCurrentGateway(this);
                gatewayContext.setCurrentAccessor(accessor);
                //set parameters
                gatewayContext.getParams().put("achTransfer", achTransfer);
                //accessor usage
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, gatewayContext);
                    try {
                        // No id is passed, so any identifier for the new transfer comes back from
                        // the accessor in the response.
                        return accessor.create((AchTransfer) req.getParams().get("achTransfer"));
                    }
                    finally {
                        afterAccessor(root(), accessor, gatewayContext);
                    }
                });
                result.set(executeBehaviorStack(AchTransfer.class, gatewayContext, terminatingBehavior));
            });
        }
        finally {
            if (original != null) {
                original.register();
            }
        }
        return result.get();
    }
    
    /**
     * Cancels an ach transfer.
     *
     * @param id A Path generated identifier.
     * @return Returns the AccessorResponse
     * {@link AccessorResponse} id {@link String}.
     */
    public final AccessorResponse<Void> cancel(String id) {
        // Same flow as get, but the response carries no body.
        val result = new AtomicReference<AccessorResponse<Void>>();
        val original = RequestContext.current();
        GatewayRequestContext.fromRequestContext(original).toBuilder().build().register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), context -> {
                val gatewayContext = (GatewayRequestContext) context;
                if (gatewayContext.getClientId() == null) {
                    gatewayContext.setClientId(getClientId());
                }
                // Unlike the other operations, no model class is set on the context before the
                // accessor is fetched.
                val accessor = getAccessor();
                gatewayContext.setOp("cancel");
                gatewayContext.setListOp(false);
                gatewayContext.setGateway(root());
                gatewayContext.setCurrentGateway(this);
                gatewayContext.setCurrentAccessor(accessor);
                //set parameters
                gatewayContext.getParams().put("id", id);
                //accessor usage
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, gatewayContext);
                    try {
                        return accessor.cancel((String) req.getParams().get("id"));
                    }
                    finally {
                        afterAccessor(root(), accessor, gatewayContext);
                    }
                });
                // Void.class is passed as the result type, matching the AccessorResponse<Void>
                // that the cancel accessor returns.
                result.set(executeBehaviorStack(Void.class, gatewayContext, terminatingBehavior));
            });
        }
        finally {
            if (original != null) {
                original.register();
            }
        }
        return result.get();
    }
    
    /**
     * Returns the accessor for this Gateway, taken from the base accessor.
     *
     * @return the Accessor corresponding to this Gateway.
     */
    public AchTransferBaseAccessor getAccessor() {
        // Casts the configured base accessor to BaseAccessor and takes its ACH transfer accessor;
        // a base accessor of another type fails with ClassCastException.
        return ((BaseAccessor) getBaseAccessor()).achTransfers();
    }
    
    /**
     * Describes the Gateway instance.
     *
     * @param description {@link ObjectMap} to populate with a description.
     */
    @Override
    public final void describe(ObjectMap description) {
        // Adds the base description first, then a "gateways" map holding one nested description
        // for each child gateway that is set, keyed "accounts", "achAccounts" and "scheduled".
        super.describe(description);
        val gateways = description.createMap("gateways");
        if (accounts != null) {
            gateways.put("accounts", accounts.describe());
        }
        if (achAccounts != null) {
            gateways.put("achAccounts", achAccounts.describe());
        }
        if (scheduled != null) {
            gateways.put("scheduled", scheduled.describe());
        }
    }
    
}
