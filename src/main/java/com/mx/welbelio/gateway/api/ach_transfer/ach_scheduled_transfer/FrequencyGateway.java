/*
 * Lists the supported frequencies of an ACH scheduled transfer by running the inherited behavior
 * stack around a list call on the frequency accessor, reached under the scheduled-transfer
 * accessor. The list method handles context like the scheduled-transfer gateway: it registers a
 * copy of the caller's context, fills a gateway request context with the operation details and
 * options, and restores the caller's context afterwards.
 */
package com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer;

import lombok.experimental.SuperBuilder;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;

import java.util.concurrent.atomic.AtomicReference;

@SuperBuilder
public class FrequencyGateway extends BaseMdxGateway {
  public FrequencyGateway() {
    super();
  }

  public FrequencyGateway(String clientId) {
    super(clientId);
  }

  /**
   * Lists supported frequencies of an ACH scheduled transfer
   */
  public final AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options) {
    // Carries the result out of the withSelfClearing lambda, which cannot assign to a local
    // variable.
    AtomicReference<AccessorResponse<MdxList<Frequency>>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder()
        .build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(Frequency.class);
        FrequencyBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("list");
        // Flags a list operation, since this call returns a collection rather than a single
        // record.
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        gatewayRequestContext.getParams().put("options", options);

        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            // Options are read back from the request's params map, so the value held there when
            // the block runs is what the accessor receives; null options are passed through as
            // null.
            return accessor.list((FrequencyListOptions) req.getParams().get("options"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        // A ModelList of Frequency is the expected type, matching the MdxList response.
        result.set(this.executeBehaviorStack(ModelList.ofClass(Frequency.class), gatewayRequestContext,
            terminatingBehavior));
      });
    } finally {
      // Puts the caller's context back as current even if the operation threw; skipped when there
      // was none.
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  @SuppressWarnings("unchecked")
  public FrequencyBaseAccessor getAccessor() {
    // Reaches the frequency accessor three levels below the base accessor: ACH transfers, then
    // scheduled transfers, then frequencies.
    return ((BaseAccessor) this.getBaseAccessor()).achTransfers().scheduled().frequencies();
  }

  /**
   * Describes this gateway
   */
  @Override
  public final void describe(ObjectMap description) {
    // Adds nothing to the inherited description, because this gateway declares no child gateways.
    super.describe(description);
  }
}
