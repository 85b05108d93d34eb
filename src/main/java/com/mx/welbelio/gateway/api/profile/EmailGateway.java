/*
 * Exposes get, update, list, delete and create for profile email records, running each call
 * through the inherited behavior stack. The stack ends in a block that calls the matching method
 * on an email accessor, reached via the base accessor's profiles accessor. All five methods follow
 * one sequence: remember the caller's current RequestContext, build and register a
 * GatewayRequestContext from it, then inside GatewayRequestContext.withSelfClearing fill that
 * context before calling executeBehaviorStack. The context is filled with client id, model,
 * operation name, list flag, gateway references and named parameters. The terminating block wraps
 * the accessor call between beforeAccessor and afterAccessor. Afterwards the caller's context is
 * registered again, and the response, carried out of the callback in an AtomicReference, is
 * returned.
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
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Email;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway handling operations for Email (email).
 */
@SuperBuilder
public class EmailGateway extends BaseMdxGateway {

    /**
     * Creates a gateway with no client of its own.
     */
    public EmailGateway() {
        super();
    }

    /**
     * Creates a gateway for a client.
     *
     * @param clientId client used when the request context has none
     */
    public EmailGateway(String clientId) {
        super(clientId);
    }

    /**
     * Gets an email.
     *
     * @param id email id
     * @return the email
     */
    final public AccessorResponse<Email> get(
            String id
    ) {
        // A lambda cannot assign to an outer local variable, so the response leaves the callback
        // through this holder; if the callback never runs, the get() at the end returns null.
        final AtomicReference<AccessorResponse<Email>> result = new AtomicReference<>();
        // Saved before the copy is registered so the finally block can put it back; it may be
        // null, which is why that restore is guarded.
        final RequestContext originalRequestContext = RequestContext.current();

        // A GatewayRequestContext is derived from the caller's context and rebuilt through its
        // builder, so the instance registered next is a separate object from the caller's.
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Registered before the try; from here on the finally block restores the caller's context
        // even if the operation throws.
        requestContextCopy.register();

        try {
            // The gateway's client id is passed along with the callback, which receives the
            // context as a plain argument and casts it; anything other than a
            // GatewayRequestContext would throw ClassCastException there.
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                // A client id already on the context takes precedence: a context holding "c1"
                // keeps "c1", and the gateway's id is used only when the context's is null.
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Email.class);

                // Resolved on each call through getAccessor and captured by the block below, so
                // both hooks and the accessor call use this one instance.
                final EmailBaseAccessor accessor = getAccessor();

                // Every single-record operation in this class sets the list flag to false.
                requestContext.setOp("get");
                requestContext.setListOp(false);

                // root() and this are stored separately, and beforeAccessor and afterAccessor
                // below are likewise handed root() rather than this gateway.
                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Stored under the key "id"; the block reads it back by the same key, so renaming
                // one without the other would hand the accessor null.
                requestContext.getParams().put("id", id);

                // The block is the final step given to executeBehaviorStack; it takes its
                // arguments from the request it is passed rather than from the method parameters.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    // Called outside the try, so if beforeAccessor throws, neither the accessor
                    // nor afterAccessor runs.
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        // A null id passes the String cast unchanged; a value of another type
                        // under "id" throws ClassCastException.
                        return accessor.get(
                            (String) req.getParams().get("id")
                        );
                    } finally {
                        // Inside finally, so afterAccessor runs whether the accessor returns
                        // normally or throws.
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                // Single-record operations give the stack Email.class as the model type, and the
                // stack's response becomes the method's result.
                result.set(executeBehaviorStack(Email.class, requestContext, terminatingBehavior));
            });
        } finally {
            // Runs even when the operation throws; when no context was current on entry there is
            // nothing to restore and the step is skipped.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Updates an email.
     *
     * @param id email id
     * @param email the email's new values
     * @return the updated email
     */
    final public AccessorResponse<Email> update(
            String id,
            Email email
    ) {
        final AtomicReference<AccessorResponse<Email>> result = new AtomicReference<>();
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
                requestContext.setModel(Email.class);

                final EmailBaseAccessor accessor = getAccessor();

                requestContext.setOp("update");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Both values go into the params under "id" and "email"; the block casts them back
                // to String and Email, so a different type stored under either key fails there.
                requestContext.getParams().put("id", id);
                requestContext.getParams().put("email", email);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        // As in get, the update receives the values present in the request's
                        // params when the block runs.
                        return accessor.update(
                            (String) req.getParams().get("id"),
                            (Email) req.getParams().get("email")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Email.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Lists the profile's emails.
     *
     * @return the emails
     */
    final public AccessorResponse<MdxList<Email>> list(
    ) {
        final AtomicReference<AccessorResponse<MdxList<Email>>> result = new AtomicReference<>();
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
                requestContext.setModel(Email.class);

                final EmailBaseAccessor accessor = getAccessor();

                requestContext.setOp("list");
                // The only email operation that marks the context as a list operation.
                requestContext.setListOp(true);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Nothing is put into the params for list, and the accessor's list is called with
                // no arguments.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.list(
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                // The model type handed to the stack is ModelList.ofClass(Email.class) instead of
                // Email.class, matching the MdxList response.
                result.set(executeBehaviorStack(ModelList.ofClass(Email.class), requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Deletes an email.
     *
     * @param id email id
     * @param email the email
     * @return the deleted email
     */
    final public AccessorResponse<Email> delete(
            String id,
            Email email
    ) {
        final AtomicReference<AccessorResponse<Email>> result = new AtomicReference<>();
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
                requestContext.setModel(Email.class);

                final EmailBaseAccessor accessor = getAccessor();

                requestContext.setOp("delete");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Like update, delete stores both the id and the whole email, and the block passes
                // both to the accessor.
                requestContext.getParams().put("id", id);
                requestContext.getParams().put("email", email);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.delete(
                            (String) req.getParams().get("id"),
                            (Email) req.getParams().get("email")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Email.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Creates an email.
     *
     * @param email the email
     * @return the created email
     */
    final public AccessorResponse<Email> create(
            Email email
    ) {
        final AtomicReference<AccessorResponse<Email>> result = new AtomicReference<>();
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
                requestContext.setModel(Email.class);

                final EmailBaseAccessor accessor = getAccessor();

                requestContext.setOp("create");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // create stores only the email under "email"; no id is put into the params.
                requestContext.getParams().put("email", email);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.create(
                            (Email) req.getParams().get("email")
                        );
                    } finally {
                        afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Email.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Reaches the email accessor through the profiles accessor.
     *
     * @return the email accessor
     */
    public EmailBaseAccessor getAccessor() {
        // Reached in two steps, profiles() then emails(); getBaseAccessor() must return a
        // BaseAccessor or the cast throws ClassCastException. Each operation calls this again
        // rather than holding a field.
        return ((BaseAccessor) getBaseAccessor()).profiles().emails();
    }

    /**
     * Describes the gateway.
     *
     * @param description description to add to
     */
    @Override
    final public void describe(ObjectMap description) {
        // Adds nothing to the parent's description; because the method is final, subclasses cannot
        // change it.
        super.describe(description);
    }

}
