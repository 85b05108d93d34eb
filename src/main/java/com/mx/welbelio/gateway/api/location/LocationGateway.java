/*
 * Routes single-location lookups and location searches through the gateway's behavior stack to the
 * configured location accessor. Each public call copies the caller's request context, registers
 * the copy, and fills it with the operation name, model type, gateways, accessor and parameters.
 * It then runs the stack with a terminating block that calls the accessor between beforeAccessor
 * and afterAccessor. The result leaves the lambda through an AtomicReference, and a finally block
 * re-registers the caller's original context.
 */
package com.mx.welbelio.gateway.api.location;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway wrapper end point for Location methods.
 */
@SuperBuilder
public class LocationGateway extends BaseMdxGateway {
    /**
     * Default Constructor
     */
    public LocationGateway() {
        super();
    }

    /**
     * Constructor with client override
     *
     * @param clientId client override
     */
    public LocationGateway(String clientId) {
        // The id is handed to the base gateway; get and search fall back to it only when the
        // request context has no client id of its own.
        super(clientId);
    }

    /**
     * Get location
     *
     * @param id location identifier
     * @return accessor response
     */
    public final AccessorResponse<Location> get(String id) {
        // A lambda can only capture effectively final locals, so this holder carries the response
        // out of the block; it stays null if the block never runs.
        AtomicReference<AccessorResponse<Location>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        // Working on a copy keeps the settings below off the caller's own context object.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(
                getClientId(),
                requestContext -> {
                    GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                    // A client id already on the copied context wins; the gateway's id fills it
                    // only when it is null.
                    if (gatewayRequestContext.getClientId() == null) {
                        gatewayRequestContext.setClientId(getClientId());
                    }
                    gatewayRequestContext.setModel(Location.class);
                    LocationBaseAccessor accessor = getAccessor();
                    gatewayRequestContext.setOp("get");
                    gatewayRequestContext.setListOp(false);
                    gatewayRequestContext.setGateway(this.root());
                    gatewayRequestContext.setCurrentGateway(this);
                    gatewayRequestContext.setCurrentAccessor(accessor);
                    gatewayRequestContext.getParams().put("id", id);
                    // This block runs at the bottom of the behavior stack, after any behaviors
                    // ahead of it have seen the prepared context.
                    BlockBehavior terminatingBehavior =
                            new BlockBehavior(
                                    (req) -> {
                                        beforeAccessor(this.root(), accessor, gatewayRequestContext);
                                        try {
                                            // The id is read back from the request's params rather
                                            // than the captured argument, so the accessor gets
                                            // whatever the params hold when the block runs.
                                            return accessor.get((String) req.getParams().get("id"));
                                        } finally {
                                            // The finally makes afterAccessor run even when the
                                            // accessor throws.
                                            afterAccessor(this.root(), accessor, gatewayRequestContext);
                                        }
                                    });
                    result.set(executeBehaviorStack(Location.class, gatewayRequestContext, terminatingBehavior));
                });
        } finally {
            // Restores the caller's context whether the call succeeded or threw; when the caller
            // had none, nothing is re-registered.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Search location
     *
     * @param locationSearch search params
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Location>> search(LocationSearch locationSearch) {
        // Same flow as get, but marked as a list operation and typed as a list of locations.
        AtomicReference<AccessorResponse<MdxList<Location>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(
                getClientId(),
                requestContext -> {
                    GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                    if (gatewayRequestContext.getClientId() == null) {
                        gatewayRequestContext.setClientId(getClientId());
                    }
                    gatewayRequestContext.setModel(Location.class);
                    LocationBaseAccessor accessor = getAccessor();
                    gatewayRequestContext.setOp("search");
                    gatewayRequestContext.setListOp(true);
                    gatewayRequestContext.setGateway(this.root());
                    gatewayRequestContext.setCurrentGateway(this);
                    gatewayRequestContext.setCurrentAccessor(accessor);
                    // The whole search object is stored under one key and cast back to
                    // LocationSearch in the terminating block.
                    gatewayRequestContext.getParams().put("locationSearch", locationSearch);
                    BlockBehavior terminatingBehavior =
                            new BlockBehavior(
                                    (req) -> {
                                        beforeAccessor(this.root(), accessor, gatewayRequestContext);
                                        try {
                                            return accessor.search(
                                                (LocationSearch) req.getParams().get("locationSearch")
                                            );
                                        } finally {
                                            afterAccessor(this.root(), accessor, gatewayRequestContext);
                                        }
                                    });
                    // ModelList.ofClass(Location.class) gives the stack the list model type,
                    // matching the setListOp(true) flag above.
                    result.set(executeBehaviorStack(
                                           ModelList.ofClass(Location.class),
                                           gatewayRequestContext,
                                           terminatingBehavior
                                       )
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
     * Accesses the location accessor
     *
     * @return Location Accessor
     */
    public LocationBaseAccessor getAccessor() {
        // The cast throws ClassCastException if the configured base accessor is not a
        // BaseAccessor.
        return ((BaseAccessor) getBaseAccessor()).locations();
    }

    /**
     * Describe api
     *
     * @param description parent description to add to
     */
    @Override
    public final void describe(ObjectMap description) {
        // Adds nothing of its own; the description comes entirely from the base gateway.
        super.describe(description);
    }
}
