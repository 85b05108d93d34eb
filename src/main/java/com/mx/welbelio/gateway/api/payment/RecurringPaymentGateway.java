/*
 * Runs each recurring-payment operation (frequencies, get, update, list, create, cancel) through
 * the gateway's behavior stack, with the matching accessor call as the stack's final step. Every
 * operation follows the same order. It saves the thread's current RequestContext and registers a
 * context rebuilt from it. Inside GatewayRequestContext.withSelfClearing it fills that context
 * with client id, op name, list flag, gateways, accessor and named params, then hands it with a
 * terminating BlockBehavior to executeBehaviorStack. Finally it registers the saved context again.
 * The nested builder classes give a builder-based way to construct the gateway besides the two
 * constructors.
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
import com.mx.welbelio.model.mdx.accessor.payment.RecurringPaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;

import java.util.concurrent.atomic.AtomicReference;

/**
 *
 * <p>Delegates calls to RecurringPaymentBaseAccessor through the behavior stack.</p>
 */
public class RecurringPaymentGateway extends BaseMdxGateway {
  public RecurringPaymentGateway() {
    super();
  }

  /**
   * The client id goes to the base gateway; each operation falls back to getClientId() when the
   * request context carries none.
   */
  public RecurringPaymentGateway(String clientId) {
    super(clientId);
  }

  /**
   * List operation over Frequency: no params are stored, and the result type handed to the stack
   * is a ModelList of Frequency rather than a single model class.
   */
  public final AccessorResponse<MdxList<Frequency>> frequencies() {
    // A lambda cannot assign a local variable, so the stack's result is passed out of the
    // withSelfClearing callback through this holder.
    AtomicReference<AccessorResponse<MdxList<Frequency>>> result = new AtomicReference<>();

    // May be null when the thread has no context; the finally block checks for that before
    // re-registering.
    RequestContext originalRequestContext = RequestContext.current();
    // toBuilder().build() yields a separate instance, which is registered so the operation sets
    // its fields on that instance rather than on the caller's object.
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        // Only a missing client id is filled in, so a client id already on the copied context wins
        // over this gateway's own.
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        gatewayRequestContext.setModel(Frequency.class);
        // Fetched before the terminating behavior is built so the same accessor is both recorded
        // on the context and called at the end of the stack.
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("frequencies");
        gatewayRequestContext.setListOp(true);
        // The root gateway and this gateway are recorded separately; beforeAccessor and
        // afterAccessor also receive root(), not this.
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        // This behavior is the last step of the stack. The finally block runs afterAccessor even
        // when the accessor call throws, so the before and after hooks always come in pairs.
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.frequencies();
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        // The stack receives the expected result type, the filled context and the terminating
        // behavior. Its return value is what this method returns.
        result.set(executeBehaviorStack(
            ModelList.ofClass(Frequency.class), gatewayRequestContext, terminatingBehavior));
        // Ends only the callback; the result is read from the holder after the context has been
        // restored.
        return;
      });
    } finally {
      // Restores the caller's context even if the stack threw. With no context at entry, nothing
      // is registered back.
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Single-object read: the id is stored in the params map under "id", and the result type is
   * RecurringPayment.class.
   */
  public final AccessorResponse<RecurringPayment> get(String id) {
    AtomicReference<AccessorResponse<RecurringPayment>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        gatewayRequestContext.setModel(RecurringPayment.class);
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("get");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        // The terminating behavior reads the id from req's params under this key rather than using
        // the captured argument, so the two key strings must stay identical.
        gatewayRequestContext.getParams().put("id", id);
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            // A value under "id" that is not a String would fail this cast with
            // ClassCastException; a null passes through to the accessor.
            return accessor.get((java.lang.String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(
            RecurringPayment.class, gatewayRequestContext, terminatingBehavior));
        return;
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Update a RecurringPayment
   *
   */
  public final AccessorResponse<RecurringPayment> update(String id, RecurringPayment recurringPayment) {
    // Same holder-and-restore pattern as the other operations, with two params instead of one.
    AtomicReference<AccessorResponse<RecurringPayment>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        gatewayRequestContext.setModel(RecurringPayment.class);
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("update");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("id", id);
        // Stored next to "id". For example, update("42", p) leaves params holding "id" mapped to
        // "42" and "recurringPayment" mapped to p.
        gatewayRequestContext.getParams().put("recurringPayment", recurringPayment);
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            // Both arguments are looked up again by key and cast back, so a behavior earlier in
            // the stack that replaced either entry determines what the accessor receives.
            return accessor.update((java.lang.String) req.getParams().get("id"),
                    (RecurringPayment) req.getParams().get("recurringPayment"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(
            RecurringPayment.class, gatewayRequestContext, terminatingBehavior));
        return;
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * List operation with no params; like frequencies, it passes a ModelList result type to the
   * stack.
   */
  public final AccessorResponse<MdxList<RecurringPayment>> list() {
    AtomicReference<AccessorResponse<MdxList<RecurringPayment>>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        gatewayRequestContext.setModel(RecurringPayment.class);
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("list");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.list();
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(
            ModelList.ofClass(RecurringPayment.class), gatewayRequestContext, terminatingBehavior));
        return;
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Only the payment object is stored, under "recurringPayment"; there is no id for a create.
   */
  public final AccessorResponse<RecurringPayment> create(RecurringPayment recurringPayment) {
    AtomicReference<AccessorResponse<RecurringPayment>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        gatewayRequestContext.setModel(RecurringPayment.class);
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("create");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("recurringPayment", recurringPayment);
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            // The cast assumes the params entry is still a RecurringPayment when the stack reaches
            // this final step.
            return accessor.create((RecurringPayment) req.getParams().get("recurringPayment"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(
            RecurringPayment.class, gatewayRequestContext, terminatingBehavior));
        return;
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Returns AccessorResponse<Void>, so callers get the response wrapper without a body model. Here
   * the context's model is not set before the stack runs.
   */
  public final AccessorResponse<Void> cancel(String id) {
    AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
        .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null)
          gatewayRequestContext.setClientId(getClientId());
        RecurringPaymentBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("cancel");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("id", id);
        BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.cancel((java.lang.String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        // Void.class tells the stack that no model type is expected in the response.
        result.set(executeBehaviorStack(
            Void.class, gatewayRequestContext, terminatingBehavior));
        return;
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Casts the base accessor to BaseAccessor and walks payments().recurring(). An accessor of
   * another type fails here with ClassCastException before any behavior runs.
   */
  public RecurringPaymentBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).payments().recurring();
  }

  @Override
  public final void describe(ObjectMap description) {
    super.describe(description);
  }

  @java.lang.SuppressWarnings("all")
  protected RecurringPaymentGateway(final RecurringPaymentGatewayBuilder<?, ?> b) {
    super(b);
  }

  @java.lang.SuppressWarnings("all")
  public static RecurringPaymentGatewayBuilder<?, ?> builder() {
    return new RecurringPaymentGatewayBuilderImpl();
  }

  @java.lang.SuppressWarnings("all")
  private static final class RecurringPaymentGatewayBuilderImpl extends RecurringPaymentGatewayBuilder<RecurringPaymentGateway, RecurringPaymentGatewayBuilderImpl> {
    @Override
    protected RecurringPaymentGatewayBuilderImpl self() {
      return this;
    }

    @Override
    public RecurringPaymentGateway build() {
      return new RecurringPaymentGateway(this);
    }
  }

  @java.lang.SuppressWarnings("all")
  public abstract static class RecurringPaymentGatewayBuilder<C extends RecurringPaymentGateway, B extends RecurringPaymentGatewayBuilder<C, B>> extends BaseMdxGatewayBuilder<C, B> {
    @java.lang.Override
    protected abstract B self();

    @java.lang.Override
    public abstract C build();

    @java.lang.Override
    public String toString() {
      // Includes the parent builder's toString output, so fields set higher in the hierarchy also
      // appear.
      return "RecurringPaymentGateway.RecurringPaymentGatewayBuilder(super=" + super.toString() + ")";
    }
  }
}
