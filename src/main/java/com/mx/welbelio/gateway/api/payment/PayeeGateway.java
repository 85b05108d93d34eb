/*
 * Routes get, update, create, list and delete calls for Payee records through the gateway's
 * behavior stack to the payees accessor under payments. Each operation takes the current
 * RequestContext, registers a builder copy of it, and inside
 * GatewayRequestContext.withSelfClearing fills a GatewayRequestContext with the op name, list
 * flag, gateway references, accessor and call parameters. A BlockBehavior wrapping the real
 * accessor call is passed to executeBehaviorStack as the terminating step, and beforeAccessor and
 * afterAccessor bracket that call. The stack's response leaves the lambda through an
 * AtomicReference, and a finally block re-registers the original context whenever one existed.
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
import com.mx.welbelio.model.mdx.accessor.payment.PayeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Payee;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Lombok generates a no-argument constructor and a builder that also covers superclass fields,
 * alongside the explicit client-id constructor below.
 */
@lombok.NoArgsConstructor
@lombok.experimental.SuperBuilder
public class PayeeGateway extends BaseMdxGateway {

    /**
     * The client id kept by BaseMdxGateway is read back through getClientId(), both for
     * withSelfClearing and as the fallback client id of each request context.
     */
    public PayeeGateway(String clientId) {
        super(clientId);
    }

    /**
     * Fetches one Payee by id; the id travels through the context params so behaviors in the stack
     * see it before the accessor runs.
     */
    public final AccessorResponse<Payee> get(String id) {
        // A lambda cannot assign a local variable, so the response is carried out in this holder;
        // if the lambda never runs, get() below returns null.
        final AtomicReference<AccessorResponse<Payee>> result = new AtomicReference<>();
        // Captured before the copy is registered, because the finally block needs it to put the
        // caller's context back; it may be null, which the finally block checks.
        final RequestContext originalRequestContext = RequestContext.current();
        // Registering a builder copy makes the copy current, so the setter calls inside the lambda
        // change the copy's top-level fields rather than the original's.
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        // This only copies the top level structures, inner maps have to be deep copied.
        requestContextCopy.register();
        try {
            // The lambda's context is cast to GatewayRequestContext, so a context of any other
            // type would fail here with a ClassCastException.
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                // A client id already on the context is kept; the gateway's own id is used only
                // when none was set.
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payee.class);
                // The accessor is resolved once, and that same instance is recorded as the current
                // accessor and called inside the terminating block.
                final PayeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                // root() is recorded as the gateway while this instance is the current gateway, so
                // behaviors can reach both the top-level gateway and the one handling the call.
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                // The block reads the id back from req's params instead of using the captured
                // argument, so a behavior earlier in the stack that rewrites "id" changes which
                // payee is fetched.
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.get(
                                (String)req.getParams().get("id"));
                    } finally {
                        // Runs in finally so afterAccessor is called even when the accessor
                        // throws, keeping it paired with beforeAccessor.
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Payee.class tells the stack which result type to expect; its response is what
                // get() returns.
                result.set(this.executeBehaviorStack(
                        Payee.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                // Re-registering the original undoes the registration of the copy, whether the
                // operation returned or threw.
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Updates the payee with the given id; both arguments go into params and are read back with
     * casts in the terminating block.
     */
    public final AccessorResponse<Payee> update(String id, Payee payee) {
        final AtomicReference<AccessorResponse<Payee>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        // This only copies the top level structures, inner maps have to be deep copied.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payee.class);
                final PayeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("update");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                // Stored under "payee" and cast back to Payee at the accessor call, so a behavior
                // that replaces this entry with another type would cause a ClassCastException
                // there.
                gatewayRequestContext.getParams().put("payee", payee);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.update(
                                (String)req.getParams().get("id"), 
                                (Payee)req.getParams().get("payee"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Payee.class,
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
     * Creates a payee; unlike get and update, only the "payee" param is set and there is no id.
     */
    public final AccessorResponse<Payee> create(Payee payee) {
        final AtomicReference<AccessorResponse<Payee>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        // This only copies the top level structures, inner maps have to be deep copied.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payee.class);
                final PayeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("create");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("payee", payee);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.create(
                                (Payee)req.getParams().get("payee"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Payee.class,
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
     * Lists payees; it is the only operation here that sets the list flag and puts no params on
     * the context.
     */
    public final AccessorResponse<MdxList<Payee>> list() {
        final AtomicReference<AccessorResponse<MdxList<Payee>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        // This only copies the top level structures, inner maps have to be deep copied.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payee.class);
                final PayeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                // True only for this operation, so behaviors can tell a list call from the
                // single-record calls, which all set false.
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The accessor's list() takes no arguments, so nothing is read from req here.
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.list(
                                );
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // The result is a list of payees, so the stack is given
                // ModelList.ofClass(Payee.class) rather than Payee.class as the type.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Payee.class),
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
     * Deletes the payee with the given id; the response carries no body, so its type is Void.
     */
    public final AccessorResponse<Void> delete(String id) {
        final AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        // This only copies the top level structures, inner maps have to be deep copied.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Unlike the other four operations, no setModel call is made before the accessor
                // is resolved here.
                final PayeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("delete");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.delete(
                                (String)req.getParams().get("id"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Void.class matches the AccessorResponse<Void> that delete returns.
                result.set(this.executeBehaviorStack(
                        Void.class,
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
     * Casts the base accessor to BaseAccessor and walks payments() then payees(); each operation
     * calls this once per request.
     */
    public PayeeBaseAccessor getAccessor() {
        return ((BaseAccessor)getBaseAccessor()).payments().payees();
    }

    /**
     * Add description information to passed object map.
     * 
     * @param description object map to add the description information into
     */
    @Override
    public final void describe(ObjectMap description) {
        // Adds nothing beyond the superclass description, and being final it stops subclasses from
        // adding their own.
        super.describe(description);
    }
}
