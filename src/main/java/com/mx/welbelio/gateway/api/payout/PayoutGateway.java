package com.mx.welbelio.gateway.api.payout;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for payout operations.
 */
@SuperBuilder
public class PayoutGateway extends BaseMdxGateway {

  /**
   * Creates a gateway with no client of its own.
   */
  public PayoutGateway() {
  }

  /**
   * Creates a gateway for a client.
   *
   * @param clientId client used when the request context has none
   */
  public PayoutGateway(String clientId) {
    super(clientId);
  }

  /**
   * List the accounts that payouts may be made from.
   *
   * @return The list of accounts.
   */
  public final AccessorResponse<MdxList<Account>> accounts() {

    AtomicReference<AccessorResponse<MdxList<Account>>> finalResponse = new AtomicReference<>();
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
        context.setModel(Account.class);

        // Set the accessor being called
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("accounts");
        context.setListOp(true);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.accounts();
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            ModelList.ofClass(Account.class),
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
   * Enroll the user in payouts.
   *
   * @return Nothing.
   */
  public final AccessorResponse<Void> enroll() {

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
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("enroll");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.enroll();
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
   * Retrieve a payout based on the id.
   *
   * @param id The ID of the payout to retrieve.
   * @return The specified payout.
   */
  public final AccessorResponse<Payout> get(final String id) {

    AtomicReference<AccessorResponse<Payout>> finalResponse = new AtomicReference<>();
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
        context.setModel(Payout.class);

        // Set the accessor being called
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("get");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("id", id);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.get(
                (String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            Payout.class,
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
   * List all payouts.
   *
   * @return The list of payouts.
   */
  public final AccessorResponse<MdxList<Payout>> list() {

    AtomicReference<AccessorResponse<MdxList<Payout>>> finalResponse = new AtomicReference<>();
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
        context.setModel(Payout.class);

        // Set the accessor being called
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("list");
        context.setListOp(true);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.list();
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            ModelList.ofClass(Payout.class),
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
   * Create a payout.
   *
   * @param payout The payout being created.
   * @return The created payout.
   */
  public final AccessorResponse<Payout> create(final Payout payout) {

    AtomicReference<AccessorResponse<Payout>> finalResponse = new AtomicReference<>();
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
        context.setModel(Payout.class);

        // Set the accessor being called
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("create");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("payout", payout);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.create(
                (Payout) req.getParams().get("payout"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            Payout.class,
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
   * Cancel the specified payout.
   *
   * @param id The ID of the payout being canceled.
   * @return Nothing.
   */
  public final AccessorResponse<Void> cancel(final String id) {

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
        PayoutBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("cancel");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("id", id);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.cancel(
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
   * Gets the payout accessor from the base accessor.
   *
   * @return the payout accessor
   */
  public PayoutBaseAccessor getAccessor() {

    return ((BaseAccessor) getBaseAccessor()).payouts();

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
