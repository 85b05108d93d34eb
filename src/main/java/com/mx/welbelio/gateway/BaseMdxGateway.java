package com.mx.welbelio.gateway;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.Behavior;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import lombok.experimental.SuperBuilder;

/**
 * Base of the gateways: routes each operation through the gateway's behaviors to the accessor.
 * A child gateway takes its base accessor from its parent unless it has its own.
 */
@SuperBuilder
public abstract class BaseMdxGateway {
    private String clientId;
    private Accessor baseAccessor;
    private List<Behavior> behaviors;
    private BaseMdxGateway parent;

    /**
     * Creates a gateway with no client of its own.
     */
    public BaseMdxGateway() {
    }

    /**
     * Creates a gateway for a client.
     *
     * @param clientId client used when the request context has none
     */
    public BaseMdxGateway(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Gets the gateway's client.
     *
     * @return client id
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Links this gateway under a parent.
     *
     * @param parent parent gateway
     */
    public void setParent(BaseMdxGateway parent) {
        this.parent = parent;
    }

    /**
     * Gets the top of the parent chain.
     *
     * @return the root gateway
     */
    public BaseMdxGateway root() {
        return parent == null ? this : parent.root();
    }

    /**
     * Gets the gateway's base accessor, else its parent's.
     *
     * @return the base accessor
     */
    public Accessor getBaseAccessor() {
        return baseAccessor != null || parent == null ? baseAccessor : parent.getBaseAccessor();
    }

    /**
     * Called before each accessor call.
     *
     * @param root     root gateway
     * @param accessor accessor about to be called
     * @param context  the call's context
     */
    protected void beforeAccessor(BaseMdxGateway root, Accessor accessor, GatewayRequestContext context) {
    }

    /**
     * Called after each accessor call, also when it throws.
     *
     * @param root     root gateway
     * @param accessor accessor just called
     * @param context  the call's context
     */
    protected void afterAccessor(BaseMdxGateway root, Accessor accessor, GatewayRequestContext context) {
    }

    /**
     * Runs the gateway's behaviors, in order, ahead of the terminating block.
     *
     * @param model       model type of the call
     * @param context     the call's prepared context
     * @param terminating block that calls the accessor
     * @param <T>         result type
     * @return the response
     */
    @SuppressWarnings("unchecked")
    protected <T> AccessorResponse<T> executeBehaviorStack(Type model, GatewayRequestContext context, BlockBehavior terminating) {
        return (AccessorResponse<T>) execute(0, model, context, terminating);
    }

    private AccessorResponse<?> execute(int index, Type model, GatewayRequestContext context, BlockBehavior terminating) {
        if (behaviors == null || index == behaviors.size()) {
            return terminating.execute(model, context, null);
        }
        return behaviors.get(index).execute(model, context, () -> execute(index + 1, model, context, terminating));
    }

    /**
     * Adds the gateway's class and operations to a description.
     *
     * @param description description to add to
     */
    public void describe(ObjectMap description) {
        description.put("class", getClass().getName());
        TreeSet<String> operations = new TreeSet<>();
        for (Method method : getClass().getMethods()) {
            if (method.getReturnType() == AccessorResponse.class) {
                operations.add(method.getName());
            }
        }
        description.put("operations", new ArrayList<>(operations));
    }

    /**
     * Describes the gateway.
     *
     * @return a new description
     */
    public ObjectMap describe() {
        ObjectMap description = new ObjectMap();
        describe(description);
        return description;
    }
}
