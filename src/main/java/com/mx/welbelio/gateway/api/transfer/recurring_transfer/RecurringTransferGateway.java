/*
 * Runs create, list, get, update, delete and skipNext for recurring transfers through the gateway
 * behavior stack to the recurring accessor, and hands out a child gateway for frequencies. Every
 * operation follows the same order. It copies and registers the caller's request context, then
 * fills a per-call gateway context with the client id, model, operation name, list flag, gateways,
 * accessor and named parameters. It then wraps the accessor call in a terminating BlockBehavior,
 * runs the stack, and re-registers the original context in a finally block. describe() adds the
 * frequency child when one is set.
 */
package com.mx.welbelio.gateway.api.transfer.recurring_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * RecurringTransfer represents a schedule to automatically transfer funds between two accounts on
 * a scheduled frequency and cadence defined by a {@link com.mx.welbelio.model.mdx.model.Frequency}
 */
@SuperBuilder
@lombok.NoArgsConstructor
public class RecurringTransferGateway
        extends BaseMdxGateway {
    
    /**
     * Package-private child gateway with no initializer, so it is set through the builder or by
     * code in this package. It can be null, and describe() checks for that case.
     */
    FrequencyGateway frequencies;

    /**
     * The client id given here is what each per-call context falls back to when it carries no
     * client id of its own.
     */
    public RecurringTransferGateway(String clientId) {
        super(clientId);
    }
    
    /**
     * Gets the Frequencies
     * 
     * @return A gateway with access to the Frequencies
     */
    public FrequencyGateway frequencies() {
        // The parent is set to this gateway every time the child is handed out, not only once at
        // construction.
        this.frequencies.setParent(this);
        return this.frequencies;
    }
    
    /**
     * Create creates a new recurring transfer object that defines an automatically scheduled transfer of funds.
     * 
     * @param recurringTransfer the recurring transfer
     * @return the recurring transfer
     */
    public final AccessorResponse<RecurringTransfer> create(RecurringTransfer recurringTransfer) {
        // Same holder pattern as the other operations. The block writes the response here, and it
        // is read only after the finally block has restored the context.
        AtomicReference<AccessorResponse<RecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        // The copy is registered before the try, so the finally block below restores the original
        // even when withSelfClearing or the stack throws.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            // The cast assumes the context given to the lambda is a GatewayRequestContext. Any
            // other type throws ClassCastException.
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                // The accessor is resolved once per call and captured by the terminating behavior.
                // The same instance is set on the context and then invoked.
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("create");
                // create returns one object, so listOp is false. Only the list operation sets it
                // to true.
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The key "recurringTransfer" must match the key the terminating behavior reads
                // below. A mismatched key would hand the accessor null.
                gatewayRequestContext.getParams().put("recurringTransfer", recurringTransfer);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    // beforeAccessor and afterAccessor bracket the accessor call. afterAccessor
                    // sits in finally, so it runs when create throws too.
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.create((RecurringTransfer) req.getParams().get("recurringTransfer"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(RecurringTransfer.class, gatewayRequestContext, terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                // The original context is re-registered only if one existed. When the call began
                // with no current context, the copy remains registered.
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * List recurringTransfers that allow you to get a list of recurring transfer settings.
     * 
     * @param options the list options
     * @return the list of RecurringTransfers that matched the provided query parameters.
     */
    public final AccessorResponse<MdxList<RecurringTransfer>> list(RecurringTransferListOptions options) {
        AtomicReference<AccessorResponse<MdxList<RecurringTransfer>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("list");
                // This is the one recurring-transfer operation that marks the context as a list
                // call.
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The options are stored under "options" and cast back in the terminating
                // behavior. A value of another type there throws ClassCastException.
                gatewayRequestContext.getParams().put("options", options);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.list((RecurringTransferListOptions) req.getParams().get("options"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(ModelList.ofClass(RecurringTransfer.class), gatewayRequestContext,
                                terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * Delete deletes a recurringTransfer specified by its id.
     * 
     * @param id the ID of the recurring transfer
     * @return an empty response
     */
    public final AccessorResponse<Void> delete(String id) {
        AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("delete");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The id is stored as given. A null id reaches the accessor unchanged, because
                // nothing here checks it.
                gatewayRequestContext.getParams().put("id", id);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.delete((String) req.getParams().get("id"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this.executeBehaviorStack(Void.class, gatewayRequestContext, terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * Get gets the details of a recurring transfer specified by its id.
     * 
     * @param id the recurring transfer id
     * @return The recurring transfer
     */
    public final AccessorResponse<RecurringTransfer> get(String id) {
        AtomicReference<AccessorResponse<RecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Uses the same "id" key as delete and skipNext. The terminating behavior casts
                // the value back to String.
                gatewayRequestContext.getParams().put("id", id);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.get((String) req.getParams().get("id"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(RecurringTransfer.class, gatewayRequestContext, terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * Update updates a recurring transfer object with new data. It can be used to adjust the scheduling or other
     * details of the transfer.
     * 
     * @param id               the recurring transfer id
     * @param recurringTransfer the updated recurring transfer fields
     * @return the object with the updates applied to it
     */
    public final AccessorResponse<RecurringTransfer> update(String id, RecurringTransfer recurringTransfer) {
        AtomicReference<AccessorResponse<RecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("update");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Both arguments go into the params map under separate keys. The accessor call
                // reads them back in the order id first, then the transfer.
                gatewayRequestContext.getParams().put("id", id);
                gatewayRequestContext.getParams().put("recurringTransfer", recurringTransfer);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.update((String) req.getParams().get("id"),
                                (RecurringTransfer) req.getParams().get("recurringTransfer"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(RecurringTransfer.class, gatewayRequestContext, terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * SkipNext skips the next transfer of a recurring transfer specified by its ID.
     * 
     * @param id the recurring transfer id
     * @return The recurring transfer
     */
    public final AccessorResponse<RecurringTransfer> skipNext(String id) {
        AtomicReference<AccessorResponse<RecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(RecurringTransfer.class);
                RecurringTransferBaseAccessor accessor = this.getAccessor();
                // "skipNext" is the op name recorded for this call. Like get and update, it yields
                // one RecurringTransfer, so listOp is false and RecurringTransfer.class is the
                // result type.
                gatewayRequestContext.setOp("skipNext");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.skipNext((String) req.getParams().get("id"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(RecurringTransfer.class, gatewayRequestContext, terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    /**
     * Walks from the configured base accessor through transfers() to recurring(). The cast throws
     * ClassCastException when the base accessor is not a BaseAccessor. Each operation calls this
     * inside its block, so the accessor is looked up on every call.
     */
    public RecurringTransferBaseAccessor getAccessor() {
        return ((BaseAccessor) this.getBaseAccessor()).transfers().recurring();
    }
    
    @Override
    public final void describe(ObjectMap description) {
        // The base description is written first. Then a "gateways" map is created on the same
        // description for child gateways.
        super.describe(description);
        ObjectMap gateways = description.createMap("gateways");
        // Without a frequency child, the "gateways" map is still created but left empty.
        if (this.frequencies != null) {
            // The frequency gateway's own description is nested under the "frequencies" key.
            gateways.put("frequencies", this.frequencies.describe());
        }
    }
}
