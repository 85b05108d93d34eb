package com.mx.welbelio.gateway.api.payout;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the payout methods of a recipient; a child of {@link RecipientGateway}.
 */
@SuperBuilder
public class PayoutMethodGateway extends BaseMdxGateway {

  /**
   * Creates a gateway with no client of its own.
   */
  public PayoutMethodGateway() {
  }

  /**
   * Creates a gateway for a client.
   *
   * @param clientId client used when the request context has none
   */
  public PayoutMethodGateway(String clientId) {
    super(clientId);
  }

  /**
   * Retrieve a recipient's payout method.
   *
   * @param recipientId The ID of the recipient.
   * @param id The ID of the payout method to retrieve.
   * @return The specified payout method.
   */
  public final AccessorResponse<PayoutMethod> get(
      final String recipientId,
      final String id) {

    AtomicReference<AccessorResponse<PayoutMethod>> finalResponse = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext baseGatewayRequestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    GatewayRequestContext copy = baseGatewayRequestContext.toBuilder().build();
    copy.register();

    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (contextRaw) -> {
        GatewayRequestContext context = (GatewayRequestContext) contextRaw;

        // Use available client if none set
        if (context.getClientId() == null) {
          context.setClientId(this.getClientId());
        }

        // Declare what the model is
        context.setModel(PayoutMethod.class);

        // Set the accessor being called
        PayoutMethodBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("get");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recipientId", recipientId);
        context.getParams().put("id", id);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.get(
                (String) req.getParams().get("recipientId"),
                (String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            PayoutMethod.class,
            context,
            blocksStack));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return finalResponse.get();

  }

  /**
   * Update a recipient's payout method.
   *
   * @param recipientId The ID of the recipient.
   * @param id The ID of the payout method being updated.
   * @param payoutMethod The payout method being updated.
   * @return The updated payout method.
   */
  public final AccessorResponse<PayoutMethod> update(
      final String recipientId,
      final String id,
      final PayoutMethod payoutMethod) {

    AtomicReference<AccessorResponse<PayoutMethod>> finalResponse = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext baseGatewayRequestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    GatewayRequestContext copy = baseGatewayRequestContext.toBuilder().build();
    copy.register();

    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (contextRaw) -> {
        GatewayRequestContext context = (GatewayRequestContext) contextRaw;

        // Use available client if none set
        if (context.getClientId() == null) {
          context.setClientId(this.getClientId());
        }

        // Declare what the model is
        context.setModel(PayoutMethod.class);

        // Set the accessor being called
        PayoutMethodBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("update");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recipientId", recipientId);
        context.getParams().put("id", id);
        context.getParams().put("payoutMethod", payoutMethod);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.update(
                (String) req.getParams().get("recipientId"),
                (String) req.getParams().get("id"),
                (PayoutMethod) req.getParams().get("payoutMethod"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            PayoutMethod.class,
            context,
            blocksStack));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return finalResponse.get();

  }

  /**
   * List a recipient's payout methods.
   *
   * @param recipientId The ID of the recipient.
   * @return The list of payout methods.
   */
  public final AccessorResponse<MdxList<PayoutMethod>> list(final String recipientId) {

    AtomicReference<AccessorResponse<MdxList<PayoutMethod>>> finalResponse = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext baseGatewayRequestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    GatewayRequestContext copy = baseGatewayRequestContext.toBuilder().build();
    copy.register();

    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (contextRaw) -> {
        GatewayRequestContext context = (GatewayRequestContext) contextRaw;

        // Use available client if none set
        if (context.getClientId() == null) {
          context.setClientId(this.getClientId());
        }

        // Declare what the model is
        context.setModel(PayoutMethod.class);

        // Set the accessor being called
        PayoutMethodBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("list");
        context.setListOp(true);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recipientId", recipientId);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.list(
                (String) req.getParams().get("recipientId"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            ModelList.ofClass(PayoutMethod.class),
            context,
            blocksStack));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return finalResponse.get();

  }

  /**
   * Delete a recipient's payout method.
   *
   * @param recipientId The ID of the recipient.
   * @param id The ID of the payout method being deleted.
   * @return Nothing.
   */
  public final AccessorResponse<Void> delete(
      final String recipientId,
      final String id) {

    AtomicReference<AccessorResponse<Void>> finalResponse = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext baseGatewayRequestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    GatewayRequestContext copy = baseGatewayRequestContext.toBuilder().build();
    copy.register();

    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (contextRaw) -> {
        GatewayRequestContext context = (GatewayRequestContext) contextRaw;

        // Use available client if none set
        if (context.getClientId() == null) {
          context.setClientId(this.getClientId());
        }

        // Set the accessor being called
        PayoutMethodBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("delete");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recipientId", recipientId);
        context.getParams().put("id", id);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.delete(
                (String) req.getParams().get("recipientId"),
                (String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            Void.class,
            context,
            blocksStack));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return finalResponse.get();

  }

  /**
   * Create a payout method for a recipient.
   *
   * @param recipientId The ID of the recipient.
   * @param payoutMethod The payout method being created.
   * @return The created payout method.
   */
  public final AccessorResponse<PayoutMethod> create(
      final String recipientId,
      final PayoutMethod payoutMethod) {

    AtomicReference<AccessorResponse<PayoutMethod>> finalResponse = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext baseGatewayRequestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    GatewayRequestContext copy = baseGatewayRequestContext.toBuilder().build();
    copy.register();

    try {
      GatewayRequestContext.withSelfClearing(getClientId(), (contextRaw) -> {
        GatewayRequestContext context = (GatewayRequestContext) contextRaw;

        // Use available client if none set
        if (context.getClientId() == null) {
          context.setClientId(this.getClientId());
        }

        // Declare what the model is
        context.setModel(PayoutMethod.class);

        // Set the accessor being called
        PayoutMethodBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("create");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recipientId", recipientId);
        context.getParams().put("payoutMethod", payoutMethod);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.create(
                (String) req.getParams().get("recipientId"),
                (PayoutMethod) req.getParams().get("payoutMethod"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            PayoutMethod.class,
            context,
            blocksStack));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return finalResponse.get();

  }

  /**
   * Gets the payout method accessor from the base accessor.
   *
   * @return the payout method accessor
   */
  public PayoutMethodBaseAccessor getAccessor() {

    return ((BaseAccessor) getBaseAccessor()).payouts().recipients().payoutMethods();

  }

  /**
   * Describes the gateway.
   *
   * @param description description to add to
   */
  @Override
  public final void describe(final ObjectMap description) {

    super.describe(description);

  }
}
