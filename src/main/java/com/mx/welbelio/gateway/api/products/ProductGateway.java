/*
 * Exposes get, update and list operations for Product records, sending each call through the
 * gateway's behavior stack to the products accessor. Every operation does the same steps in order.
 * It saves the caller's RequestContext and registers a rebuilt GatewayRequestContext copy. Inside
 * a withSelfClearing callback it fills the context with client id, model, operation name, gateway
 * references and named params. It then runs the stack with a terminating block that calls the
 * accessor. The saved context is registered again in a finally block, so the caller gets it back
 * whether the call returns or throws.
 */
package com.mx.welbelio.gateway.api.products;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway handling operations for Product (product).
 */
@SuperBuilder
public class ProductGateway extends BaseMdxGateway {

    public ProductGateway() {
        super();
    }

    public ProductGateway(String clientId) {
        super(clientId);
    }

    final public AccessorResponse<Product> get(
            String id
    ) {
        // The response is set inside a lambda, which can only capture effectively final locals, so
        // this holder carries it out to the return statement.
        final AtomicReference<AccessorResponse<Product>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        // The copy is registered before any work starts, while originalRequestContext keeps the
        // caller's object so it can be registered again at the end.
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            // All of the operation's work runs inside this callback; the context it receives is
            // cast to GatewayRequestContext because the setters used below belong to that type.
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                // A client id already on the context wins; getClientId() is used only when the
                // context's id is null.
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(Product.class);

                final ProductBaseAccessor accessor = getAccessor();

                // The operation name and listOp flag tell the behaviors what kind of call this is;
                // get reads one record, so listOp is false.
                requestContext.setOp("get");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                // Arguments travel through the params map under fixed keys, and the terminating
                // block reads them back by the same names, so a renamed key must change in both
                // places.
                requestContext.getParams().put("id", id);

                // The innermost step of the stack. It brackets the accessor call with
                // beforeAccessor and afterAccessor. It takes the id from req's params rather than
                // from the method argument, so the accessor receives whatever that map holds when
                // the block runs.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.get(
                            (String) req.getParams().get("id")
                        );
                    } finally {
                    // Because this is in finally, afterAccessor runs even when the accessor
                    // throws, and the exception still propagates afterwards.
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // Product.class tells the stack the type of the block's response; whatever
                // executeBehaviorStack returns becomes the method's result.
                result.set(executeBehaviorStack(Product.class, requestContext, terminatingBehavior));
            });
        } finally {
            // If no context was current on entry, nothing is registered here.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    final public AccessorResponse<Product> update(
            String id,
            Product product
    ) {
        final AtomicReference<AccessorResponse<Product>> result = new AtomicReference<>();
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
                requestContext.setModel(Product.class);

                final ProductBaseAccessor accessor = getAccessor();

                requestContext.setOp("update");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("id", id);
                requestContext.getParams().put("product", product);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.update(
                            (String) req.getParams().get("id"),
                            (Product) req.getParams().get("product")
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(Product.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Lists products that match a ProductSearch filter; listOp is true so behaviors can tell this
     * collection read from the single-record operations.
     */
    final public AccessorResponse<MdxList<Product>> list(
            ProductSearch productSearch
    ) {
        final AtomicReference<AccessorResponse<MdxList<Product>>> result = new AtomicReference<>();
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
                requestContext.setModel(Product.class);

                final ProductBaseAccessor accessor = getAccessor();

                requestContext.setOp("list");
                requestContext.setListOp(true);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("productSearch", productSearch);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.list(
                            (ProductSearch) req.getParams().get("productSearch")
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // The response is an MdxList of products, so the stack is given
                // ModelList.ofClass(Product.class) rather than Product.class.
                result.set(
                    executeBehaviorStack(ModelList.ofClass(Product.class), requestContext, terminatingBehavior)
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
     * Resolves the products accessor from the base accessor on every call; each operation calls it
     * once per request, before the terminating block is built.
     */
    public ProductBaseAccessor getAccessor() {
        return ((BaseAccessor) getBaseAccessor()).products();
    }

    /**
     * Marked final so subclasses cannot change it; it adds nothing to the base description.
     */
    @Override
    final public void describe(ObjectMap description) {
        super.describe(description);
    }

}
