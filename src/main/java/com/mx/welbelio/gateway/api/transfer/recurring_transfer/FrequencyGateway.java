/*
 * Lists the available recurring-transfer frequencies by sending one call through the gateway
 * behavior stack to the frequency accessor. The accessor is reached from the base accessor through
 * transfers, recurring and frequencies. list() copies and registers the caller's request context,
 * fills a per-call gateway context with operation details and the options, then runs the stack.
 * The innermost behavior of that stack calls the accessor. Afterward the caller's original context
 * is registered again, whether the call returned or threw.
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
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Read access to MDX "frequency" collection to list available frequencies.
 */
@SuperBuilder
@lombok.NoArgsConstructor
public class FrequencyGateway
        extends BaseMdxGateway {

    public FrequencyGateway(String clientId) {
        super(clientId);
    }

    /**
     * Frequency list returns the available frequency and cadences that you can define a recurring transfer to run on
     * such as "every week" or "every other month".
     * 
     * @param options the list options
     * @return The available frequencies
     */
    public final AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options) {
        // The response is written from inside a lambda, so it is kept in an AtomicReference that
        // the lambda can set. It stays null if the block never sets it.
        AtomicReference<AccessorResponse<MdxList<Frequency>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        // Building a copy through toBuilder().build() lets this call change its own context
        // without altering the caller's object. The current context may be null, which is why the
        // restore step below checks for it.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Register the copied context as current
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(this.getClientId(), (requestContext) -> {
                // Setup context
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // A client id that is already on the context is kept. This gateway's id is only
                // the fallback when it is null.
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(this.getClientId());
                }
                gatewayRequestContext.setModel(Frequency.class);
                FrequencyBaseAccessor accessor = this.getAccessor();
                gatewayRequestContext.setOp("list");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(this.root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The options go into the context params, and the terminating behavior reads them
                // back from the request it receives.
                gatewayRequestContext.getParams().put("options", options);
                // Setup terminating behavior
                BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // The value stored under "options" is cast back, so anything that is not a
                        // FrequencyListOptions throws ClassCastException. afterAccessor runs in
                        // finally, so it still runs when the accessor throws.
                        return accessor.list((FrequencyListOptions) req.getParams().get("options"));
                    } finally {
                        this.afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });
                // Execute
                result.set(this
                        .executeBehaviorStack(ModelList.ofClass(Frequency.class), gatewayRequestContext,
                                terminatingBehavior));
            });
        } finally {
            // Restore the original RequestContext on exiting scope
            if (originalRequestContext != null) {
                // The original context is re-registered only when there was one. With no starting
                // context, the copy stays registered after return.
                originalRequestContext.register();
            }
        }
        // Return the Response
        return result.get();
    }
    
    public FrequencyBaseAccessor getAccessor() {
        // The cast throws ClassCastException when the configured base accessor is not a
        // BaseAccessor.
        return ((BaseAccessor) this.getBaseAccessor()).transfers().recurring().frequencies();
    }
    
    @Override
    public final void describe(ObjectMap description) {
        super.describe(description);
    }
}
