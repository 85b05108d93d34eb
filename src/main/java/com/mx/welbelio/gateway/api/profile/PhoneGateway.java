/*
 * Provides get, update, list, delete and create for profile phone records by sending each call
 * through the inherited behavior stack. The stack finishes with a block that invokes the matching
 * method on the phone accessor, obtained from the base accessor's profiles accessor. Each method
 * takes the same route: keep the caller's current RequestContext, register a GatewayRequestContext
 * built from it, and inside GatewayRequestContext.withSelfClearing set that context up before
 * calling executeBehaviorStack. The context is set with client id, model, operation name, list
 * flag, gateway references and named parameters. The final block surrounds the accessor call with
 * beforeAccessor and afterAccessor. The caller's context is registered again on the way out, and
 * the response comes back through an AtomicReference filled inside the callback.
 */
package com.mx.welbelio.gateway.api.profile;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.PhoneBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Phone;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway handling operations for Phone (phone).
 */
@SuperBuilder
public class PhoneGateway extends BaseMdxGateway {

    /**
     * Creates a gateway with no client of its own.
     */
    public PhoneGateway() {
        super();
    }

    /**
     * Creates a gateway for a client.
     *
     * @param clientId client used when the request context has none
     */
    public PhoneGateway(String clientId) {
        super(clientId);
    }

    /**
     * Gets a phone.
     *
     * @param id phone id
     * @return the phone
     */
    final public AccessorResponse<Phone> get(
            String id
    ) {
        // The callback cannot write to a local variable, so it stores the response here; a
        // callback that never runs leaves the holder empty and null is returned.
        final AtomicReference<AccessorResponse<Phone>> result = new AtomicReference<>();
        // Kept so the finally block can register it again; null when no context is current, hence
        // the null check there.
        final RequestContext originalRequestContext = RequestContext.current();

        // Builds a GatewayRequestContext from the caller's context and then a new instance from
        // its builder, so the object registered next is not the caller's own object.
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Registered ahead of the try, so the finally block puts the caller's context back whether
        // or not the operation completes.
        requestContextCopy.register();

        try {
            // The callback gets the context as its argument and casts it below; the cast throws
            // ClassCastException if it is not a GatewayRequestContext.
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                // The context's own client id is kept when set; only a null one is replaced, e.g.
                // a null context id with a gateway id "c2" becomes "c2".
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Phone.class);

                // Looked up per call via getAccessor, and the same instance is recorded on the
                // context and used by the block and both hooks.
                final PhoneBaseAccessor accessor = getAccessor();

                // Single-record operations all record a false list flag; only list records true.
                requestContext.setOp("get");
                requestContext.setListOp(false);

                // The root gateway and this gateway are recorded as distinct entries, and both
                // hooks below receive root().
                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Kept under the key "id", which the block uses to read it back; the two key
                // strings have to stay identical.
                requestContext.getParams().put("id", id);

                // Last step passed to executeBehaviorStack; it reads arguments from the request it
                // receives, not from the method's parameters.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    // Sits before the try, so an exception from beforeAccessor skips both the
                    // accessor call and afterAccessor.
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        // The cast lets a null id through; a non-String stored under "id" raises
                        // ClassCastException.
                        return accessor.get(
                            (String) req.getParams().get("id")
                        );
                    } finally {
                        // In finally, so afterAccessor also runs when the accessor throws.
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                // Phone.class is the model type for single-record calls; whatever the stack
                // returns is stored as the result.
                result.set(executeBehaviorStack(Phone.class, requestContext, terminatingBehavior));
            });
        } finally {
            // Also runs when the operation throws; skipped when there was no current context at
            // entry.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Updates a phone.
     *
     * @param id phone id
     * @param phone the phone's new values
     * @return the updated phone
     */
    final public AccessorResponse<Phone> update(
            String id,
            Phone phone
    ) {
        final AtomicReference<AccessorResponse<Phone>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Phone.class);

                final PhoneBaseAccessor accessor = getAccessor();

                requestContext.setOp("update");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // The id and the phone are stored under "id" and "phone" and cast back to String
                // and Phone in the block; a value of another type under either key fails at that
                // cast.
                requestContext.getParams().put("id", id);
                requestContext.getParams().put("phone", phone);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        // Receives the values held in the request's params at the time the block
                        // runs.
                        return accessor.update(
                            (String) req.getParams().get("id"),
                            (Phone) req.getParams().get("phone")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Phone.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Lists the profile's phones.
     *
     * @return the phones
     */
    final public AccessorResponse<MdxList<Phone>> list(
    ) {
        final AtomicReference<AccessorResponse<MdxList<Phone>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Phone.class);

                final PhoneBaseAccessor accessor = getAccessor();

                requestContext.setOp("list");
                // list alone marks the context as a list operation.
                requestContext.setListOp(true);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // No params are stored for list, and the accessor's list takes no arguments.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.list(
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                // The stack receives ModelList.ofClass(Phone.class) instead of Phone.class,
                // matching the MdxList response.
                result.set(executeBehaviorStack(ModelList.ofClass(Phone.class), requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Deletes a phone.
     *
     * @param id phone id
     * @param phone the phone
     * @return the deleted phone
     */
    final public AccessorResponse<Phone> delete(
            String id,
            Phone phone
    ) {
        final AtomicReference<AccessorResponse<Phone>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Phone.class);

                final PhoneBaseAccessor accessor = getAccessor();

                requestContext.setOp("delete");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // As with update, both the id and the full phone are stored, and the block passes
                // both to the accessor.
                requestContext.getParams().put("id", id);
                requestContext.getParams().put("phone", phone);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.delete(
                            (String) req.getParams().get("id"),
                            (Phone) req.getParams().get("phone")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Phone.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Creates a phone.
     *
     * @param phone the phone
     * @return the created phone
     */
    final public AccessorResponse<Phone> create(
            Phone phone
    ) {
        final AtomicReference<AccessorResponse<Phone>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Phone.class);

                final PhoneBaseAccessor accessor = getAccessor();

                requestContext.setOp("create");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Only the phone is stored under "phone"; create puts no id into the params.
                requestContext.getParams().put("phone", phone);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.create(
                            (Phone) req.getParams().get("phone")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Phone.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Reaches the phone accessor through the profiles accessor.
     *
     * @return the phone accessor
     */
    public PhoneBaseAccessor getAccessor() {
        // Goes through profiles() then phones(); a getBaseAccessor() result that is not a
        // BaseAccessor makes the cast throw ClassCastException. Called afresh by every operation.
        return ((BaseAccessor) getBaseAccessor()).profiles().phones();
    }

    /**
     * Describes the gateway.
     *
     * @param description description to add to
     */
    @Override
    final public void describe(ObjectMap description) {
        // Passes straight to the parent's description; final keeps subclasses from altering it.
        super.describe(description);
    }

}
