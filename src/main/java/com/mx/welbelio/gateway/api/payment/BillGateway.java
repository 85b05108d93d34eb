/*
 * Exposes bill lookup and bill listing through a gateway that runs each accessor call inside a
 * behavior stack. Each public operation saves the thread's current request context and registers a
 * rebuilt copy. Inside GatewayRequestContext.withSelfClearing it records on the gateway context
 * the model class, operation name, list flag, root and current gateway, accessor and call
 * parameters. A BlockBehavior at the end of the stack calls the bill accessor between
 * beforeAccessor and afterAccessor, and executeBehaviorStack returns the typed response. The saved
 * context is re-registered in a finally block whether the call completes or throws.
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
import com.mx.welbelio.model.mdx.accessor.payment.BillBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Bill;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gateway wrapper end point for Bill methods.
 */
@lombok.NoArgsConstructor
@lombok.experimental.SuperBuilder
public class BillGateway extends BaseMdxGateway {

    /**
     * Constructor with client override
     *
     * @param clientId client override
     */
    public BillGateway(String clientId) {
        // The id given here is what getClientId returns later: it is handed to withSelfClearing
        // and used as the fallback client id when the active context has none.
        super(clientId);
    }

    /**
     * Get bill
     *
     * @param id bill identifier
     * @return accessor response
     */
    public final AccessorResponse<Bill> get(String id) {
        // The response is produced inside a lambda, which cannot assign a local variable, so it is
        // stored in this holder and read after withSelfClearing returns; if the callback never
        // sets it, get() returns null.
        final AtomicReference<AccessorResponse<Bill>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                // A client id already on the context wins and only a null one is replaced; for
                // example, a context carrying client A keeps A even though this gateway was built
                // for client B.
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Bill.class);
                // Resolved after the model is set and captured as final, so the same accessor
                // instance is recorded on the context, passed to both hooks and invoked by the
                // block.
                final BillBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The block reads the id back from req rather than from the method argument, so
                // the accessor receives whatever sits under key id when the block runs.
                gatewayRequestContext.getParams().put("id", id);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    // afterAccessor runs whether the accessor returns or throws; an exception
                    // still leaves the block after the hook.
                    try {
                        return accessor.get(
                                (String)req.getParams().get("id"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // A single bill uses Bill.class as the response type, matching listOp false.
                result.set(this.executeBehaviorStack(
                        Bill.class,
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
     * List bills
     *
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Bill>> list() {
        final AtomicReference<AccessorResponse<MdxList<Bill>>> result = new AtomicReference<>();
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
                gatewayRequestContext.setModel(Bill.class);
                final BillBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.list();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // List operations pass ModelList.ofClass(Bill.class) instead of the element class,
                // pairing with listOp true set above.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Bill.class),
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
     * Accesses the bill accessor
     *
     * @return Bill Accessor
     */
    public BillBaseAccessor getAccessor() {
        // Casts the base accessor to BaseAccessor and walks payments() then bills(); a base
        // accessor of another type raises ClassCastException here.
        return ((BaseAccessor)getBaseAccessor()).payments().bills();
    }

    /**
     * Add description information to passed object map.
     *
     * @param description object map to add the description information into
     */
    @Override
    public final void describe(ObjectMap description) {
        // Adds nothing beyond the parent's description, and being final, subclasses cannot change
        // it.
        super.describe(description);
    }
}
