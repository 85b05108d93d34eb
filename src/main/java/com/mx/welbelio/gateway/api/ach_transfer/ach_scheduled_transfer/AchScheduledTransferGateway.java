/*
 * Routes get, update, list, create and cancel calls for ACH scheduled transfers through the
 * inherited behavior stack, which ends in the matching call on the scheduled-transfer accessor.
 * Each operation registers a copy of the caller's request context as current. It then fills a
 * gateway request context with the operation name, model type, gateways, accessor and arguments,
 * and wraps the accessor call in a terminating block bracketed by beforeAccessor and
 * afterAccessor. The caller's context is registered again afterwards, even when the operation
 * throws. A nested frequency gateway is handed out through frequencies() and reported by describe.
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
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchScheduledTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;

import java.util.concurrent.atomic.AtomicReference;

@SuperBuilder
public class AchScheduledTransferGateway extends BaseMdxGateway {
  /**
   * Child gateway for transfer frequencies; frequencies() sets its parent before handing it out,
   * and describe reports it only when it is non-null.
   */
  FrequencyGateway frequencies;

  public AchScheduledTransferGateway() {
    super();
  }

  public AchScheduledTransferGateway(String clientId) {
    super(clientId);
  }

  /**
   * Sets this gateway as the child's parent on every call before returning it, so the child is
   * linked to this gateway however the field was filled.
   */
  public FrequencyGateway frequencies() {
    frequencies.setParent(this);
    return frequencies;
  }

  /**
   * Fetches a specific ACH scheduled transfer based on its Id
   */
  public final AccessorResponse<AchScheduledTransfer> get(String id) {
    // A lambda can only capture effectively final locals, so the result produced inside the
    // withSelfClearing callback is passed out through this holder and read at the end.
    AtomicReference<AccessorResponse<AchScheduledTransfer>> result = new AtomicReference<>();
    // Captured before the copy is registered so the finally block can restore it; it may be null,
    // in which case nothing is restored.
    final RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder()
        .build();
    // Registers the copy as the current context before withSelfClearing runs; the caller's context
    // stays out of the current slot until the finally block puts it back.
    requestContextCopy.register();
    try {
      // The callback receives the context as its base type, so it is cast to GatewayRequestContext
      // to reach the gateway-specific setters.
      GatewayRequestContext.withSelfClearing(getClientId(), (requestContext) -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        // A client id already on the context is kept; this gateway's own client id fills it only
        // when it is absent.
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(AchScheduledTransfer.class);
        AchScheduledTransferBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("get");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        // Arguments go into the params map rather than straight to the accessor, so they travel
        // with the context handed to executeBehaviorStack.
        gatewayRequestContext.getParams().put("id", id);

        // The terminating block is the last step of the stack: it calls beforeAccessor, then the
        // accessor, and afterAccessor in a finally, so the after hook runs even when the accessor
        // throws.
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            // The id is read back from the request passed to the block, not from the method
            // argument, so whatever value the params map holds at that point is what reaches the
            // accessor.
            return accessor.get((String) req.getParams().get("id"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        // Runs the stack with the single-record response type; its return value becomes the
        // method's result through the holder.
        result.set(this.executeBehaviorStack(AchScheduledTransfer.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      // Restores the caller's context as current whether the operation succeeded or threw; when
      // there was no prior context, nothing is re-registered here.
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Update a specific ACH scheduled transfer.
   */
  public final AccessorResponse<AchScheduledTransfer> update(String id, AchScheduledTransfer achScheduledTransfer) {
    AtomicReference<AccessorResponse<AchScheduledTransfer>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AchScheduledTransfer.class);
        AchScheduledTransferBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("update");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        gatewayRequestContext.getParams().put("id", id);
        // Both the id and the transfer body travel in params, and the terminating block casts them
        // back to String and AchScheduledTransfer before calling the accessor.
        gatewayRequestContext.getParams().put("achScheduledTransfer", achScheduledTransfer);

        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            return accessor.update((String) req.getParams().get("id"), (AchScheduledTransfer) req.getParams()
                .get("achScheduledTransfer"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        result.set(this.executeBehaviorStack(AchScheduledTransfer.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * This API allows the client to list all scheduled ACH transfers.
   */
  public final AccessorResponse<MdxList<AchScheduledTransfer>> list(
      AchScheduledTransferListOptions options) {
    AtomicReference<AccessorResponse<MdxList<AchScheduledTransfer>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AchScheduledTransfer.class);
        AchScheduledTransferBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("list");
        // Flagged as a list operation, unlike get, update, create and cancel, which all set this
        // to false.
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        gatewayRequestContext.getParams().put("options", options);

        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            return accessor.list((AchScheduledTransferListOptions) req.getParams().get("options"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        // The expected type is a ModelList of AchScheduledTransfer rather than the bare class,
        // matching the MdxList response.
        result.set(this.executeBehaviorStack(ModelList.ofClass(AchScheduledTransfer.class),
            gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Create an ACH scheduled transfer.
   */
  public final AccessorResponse<AchScheduledTransfer> create(AchScheduledTransfer achScheduledTransfer) {
    AtomicReference<AccessorResponse<AchScheduledTransfer>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AchScheduledTransfer.class);
        AchScheduledTransferBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("create");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        // Only the transfer body is passed; create takes no id.
        gatewayRequestContext.getParams().put("achScheduledTransfer", achScheduledTransfer);

        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            return accessor.create((AchScheduledTransfer) req.getParams().get("achScheduledTransfer"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        result.set(this.executeBehaviorStack(AchScheduledTransfer.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Cancels a specific ACH scheduled transfer.
   */
  public final AccessorResponse<Void> cancel(String id) {
    AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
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
        AchScheduledTransferBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("cancel");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(this.root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        gatewayRequestContext.getParams().put("id", id);

        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          this.beforeAccessor(this.root(), accessor, gatewayRequestContext);
          try {
            return accessor.cancel((String) req.getParams().get("id"));
          } finally {
            this.afterAccessor(this.root(), accessor, gatewayRequestContext);
          }
        });
        // The cancel call returns no body, so the stack runs with Void.class as the response type.
        result.set(this.executeBehaviorStack(Void.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Walks from the base accessor to its ACH transfers accessor and then to the scheduled-transfer
   * accessor; every operation above uses this call to pick its accessor.
   */
  @SuppressWarnings("unchecked")
  public AchScheduledTransferBaseAccessor getAccessor() {
    return ((BaseAccessor) this.getBaseAccessor()).achTransfers().scheduled();
  }

  /**
   * Describes this gateway
   */
  @Override
  public final void describe(ObjectMap description) {
    super.describe(description);
    // Child gateway descriptions go under a "gateways" map, and the frequency gateway is added
    // only when the field is set.
    ObjectMap gateways = description.createMap("gateways");
    if (this.frequencies != null) {
      gateways.put("frequencies", this.frequencies.describe());
    }
  }
}
