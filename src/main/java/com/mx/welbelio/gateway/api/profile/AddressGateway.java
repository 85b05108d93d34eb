/*
 * Runs get, update, list, delete and create for profile addresses. Each method sets up a request
 * on a copied gateway context and passes it through the behavior stack to the addresses accessor.
 * Every method saves the current RequestContext and registers a rebuilt copy. It then does its
 * work in a withSelfClearing callback that records client id, model, operation, gateway references
 * and arguments. Finally it registers the saved context again when there was one. The response
 * class each method hands to the stack matches its return type: Address, a ModelList of Address,
 * or Void.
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
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Address;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway handling operations for Address (address).
 */
@SuperBuilder
public class AddressGateway extends BaseMdxGateway {

    public AddressGateway() {
        super();
    }

    public AddressGateway(String clientId) {
        super(clientId);
    }

    /**
     * Fetches one address by id. The id is stored under "id" and cast back to String inside the
     * terminating block, so a non-String value left under that key would fail the cast there.
     */
    final public AccessorResponse<Address> get(
            String id
    ) {
        // A holder is needed because the lambda below cannot assign to an ordinary local; it stays
        // empty only if the callback never sets it.
        final AtomicReference<AccessorResponse<Address>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // From here until the finally block restores the caller's context, the copy is the
        // registered context.
        requestContextCopy.register();

        try {
            // getClientId() is handed to withSelfClearing, and the cast is needed for the
            // gateway-specific setters that follow.
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                // The context's own client id takes precedence; the gateway's id fills in only a
                // null.
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Address.class);

                final AddressBaseAccessor accessor = getAccessor();

                requestContext.setOp("get");
                requestContext.setListOp(false);

                // root() is recorded as the gateway and this instance as the current one, so
                // behaviors can reach both the top gateway and the one serving this call.
                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("id", id);

                // Terminating block: beforeAccessor, the accessor call, then afterAccessor. The
                // accessor's argument comes from req's params, not from the captured id parameter.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.get(
                            (String) req.getParams().get("id")
                        );
                    } finally {
                    // afterAccessor still runs if the accessor throws, before the exception leaves
                    // the block.
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Address.class, requestContext, terminatingBehavior));
            });
        } finally {
            // The caller's context is put back even when the stack throws; with no caller context,
            // this step is skipped.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Updates the address with the given id. Both values go into params, and the block casts them
     * back to String and Address in the order the accessor expects.
     */
    final public AccessorResponse<Address> update(
            String id,
            Address address
    ) {
        final AtomicReference<AccessorResponse<Address>> result = new AtomicReference<>();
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
                requestContext.setModel(Address.class);

                final AddressBaseAccessor accessor = getAccessor();

                requestContext.setOp("update");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("id", id);
                requestContext.getParams().put("address", address);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.update(
                            (String) req.getParams().get("id"),
                            (Address) req.getParams().get("address")
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Address.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Takes no arguments, so no params are added. listOp is true because the result is a
     * collection of addresses.
     */
    final public AccessorResponse<MdxList<Address>> list(
    ) {
        final AtomicReference<AccessorResponse<MdxList<Address>>> result = new AtomicReference<>();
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
                requestContext.setModel(Address.class);

                final AddressBaseAccessor accessor = getAccessor();

                requestContext.setOp("list");
                requestContext.setListOp(true);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.list(
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // The stack is given ModelList.ofClass(Address.class) because the response wraps
                // an MdxList of addresses rather than a single Address.
                result.set(
                    executeBehaviorStack(ModelList.ofClass(Address.class), requestContext, terminatingBehavior)
                );
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Removes the address with the given id. The response has no body, so both the result holder
     * and the stack's response class are Void.
     */
    final public AccessorResponse<Void> delete(
            String id
    ) {
        final AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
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
                requestContext.setModel(Address.class);

                final AddressBaseAccessor accessor = getAccessor();

                // The operation name is "delete" with listOp false, which marks a single-record
                // call.
                requestContext.setOp("delete");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("id", id);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.delete(
                            (String) req.getParams().get("id")
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // Void.class is passed so the stack treats the block's response as carrying no
                // model.
                result.set(executeBehaviorStack(Void.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Creates an address from the given body. Only that body goes into params, under "address"; no
     * id is passed.
     */
    final public AccessorResponse<Address> create(
            Address address
    ) {
        final AtomicReference<AccessorResponse<Address>> result = new AtomicReference<>();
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
                requestContext.setModel(Address.class);

                final AddressBaseAccessor accessor = getAccessor();

                requestContext.setOp("create");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("address", address);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.create(
                            (Address) req.getParams().get("address")
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // Create returns the stored Address, so the stack is given Address.class.
                result.set(executeBehaviorStack(Address.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Reaches the addresses accessor through the profiles accessor, starting from the base
     * accessor on each call.
     */
    public AddressBaseAccessor getAccessor() {
        return ((BaseAccessor) getBaseAccessor()).profiles().addresses();
    }

    /**
     * Final and only delegates, so the description is exactly the base gateway's.
     */
    @Override
    final public void describe(ObjectMap description) {
        super.describe(description);
    }

}
