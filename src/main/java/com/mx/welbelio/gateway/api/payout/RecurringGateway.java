package com.mx.welbelio.gateway.api.payout;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

import java.util.concurrent.atomic.AtomicReference;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Gateway for recurring payout operations.
 */
@SuperBuilder
@NoArgsConstructor
public class RecurringGateway extends BaseMdxGateway {

  public RecurringGateway(String clientId) {
    super(clientId);
  }

  /**
   * Retrieve the available frequencies for the specified client.
   *
   * @return The list of frequencies available.
   */
  public final AccessorResponse<MdxList<Frequency>> frequencies() {

    AtomicReference<AccessorResponse<MdxList<Frequency>>> finalResponse = new AtomicReference<>();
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
        context.setModel(Frequency.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("frequencies");
        context.setListOp(true);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.frequencies();
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            ModelList.ofClass(Frequency.class),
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
   * Skip the next recurrence of the specified recurring payout.
   *
   * @param id The ID of the recurring payout.
   * @return The updated recurring payout
   */
  public final AccessorResponse<RecurringPayout> skipNext(
      final String id) {

    AtomicReference<AccessorResponse<RecurringPayout>> finalResponse = new AtomicReference<>();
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
        context.setModel(RecurringPayout.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("skipNext");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("id", id);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.skipNext(
                (String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            RecurringPayout.class,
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
   * Retrieve a recurring payout based on the id.
   *
   * @param id The ID of the recurring payout to retrieve.
   * @return The specified recurring payout.
   */
  public final AccessorResponse<RecurringPayout> get(final String id) {

    AtomicReference<AccessorResponse<RecurringPayout>> finalResponse = new AtomicReference<>();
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
        context.setModel(RecurringPayout.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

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
            RecurringPayout.class,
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
   * Update a recurring payout.
   *
   * @param id The ID of the recurring payout being updated.
   * @param recurringPayout The recurring payout being updated.
   * @return The updated recurring payout.
   */
  public final AccessorResponse<RecurringPayout> update(
      final String id,
      final RecurringPayout recurringPayout) {

    AtomicReference<AccessorResponse<RecurringPayout>> finalResponse = new AtomicReference<>();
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
        context.setModel(RecurringPayout.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("update");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("id", id);
        context.getParams().put("recurringPayout", recurringPayout);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.update(
                (String) req.getParams().get("id"),
                (RecurringPayout) req.getParams().get("recurringPayout"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            RecurringPayout.class,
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
   * List all recurring payouts.
   *
   * @return The list of recurring payouts.
   */
  public final AccessorResponse<MdxList<RecurringPayout>> list() {

    AtomicReference<AccessorResponse<MdxList<RecurringPayout>>> finalResponse = new AtomicReference<>();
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
        context.setModel(RecurringPayout.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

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
            ModelList.ofClass(RecurringPayout.class),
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
   * Create a recurring payout for the given payout specifications
   *
   * @param recurringPayout The recurring payout being created.
   * @return The created recurring payout.
   */
  public final AccessorResponse<RecurringPayout> create(
      final RecurringPayout recurringPayout) {

    AtomicReference<AccessorResponse<RecurringPayout>> finalResponse = new AtomicReference<>();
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
        context.setModel(RecurringPayout.class);

        // Set the accessor being called
        RecurringBaseAccessor accessor = getAccessor();

        // Operation identifiers
        context.setOp("create");
        context.setListOp(false);
        context.setGateway(root());
        context.setCurrentGateway(this);
        context.setCurrentAccessor(accessor);

        // Put in params to match Accessor request
        context.getParams().put("recurringPayout", recurringPayout);
        BlockBehavior blocksStack = new BlockBehavior((req) -> {
          beforeAccessor(root(), accessor, context);
          try {
            return accessor.create(
                (RecurringPayout) req.getParams().get("recurringPayout"));
          } finally {
            afterAccessor(root(), accessor, context);
          }
        });
        finalResponse.set(executeBehaviorStack(
            RecurringPayout.class,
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
   * Cancel the specified recurring payout.
   *
   * @param id The ID of the recurring payout being canceled.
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
        RecurringBaseAccessor accessor = getAccessor();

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

  public RecurringBaseAccessor getAccessor() {

    return ((BaseAccessor) getBaseAccessor()).payouts().recurring();

  }

  @Override
  public final void describe(final ObjectMap description) {

    super.describe(description);

  }
}
