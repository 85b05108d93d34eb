/*
 * Runs get, update, list, delete and create calls for ACH accounts through one shared sequence.
 * Each method saves the current request context and registers a new copy built from it. Inside a
 * withSelfClearing scope it fills the context with the client ID, model class, operation name,
 * list flag, gateways, accessor and call arguments. It then wraps the accessor call in a
 * BlockBehavior that executeBehaviorStack runs as the final step. The original context is
 * registered again before the method returns. Arguments reach the accessor only through the
 * context's params map, under string keys that the writer and the reader must share.
 */
package com.mx.welbelio.gateway.api.ach_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchAccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchAccount;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
  * Gateway for:
  * <ul>
  * <li>Model: {@link AchAccount AchAccount}</li>
  * </ul>
  *
  * Please use the methods of this class to query the API. Do not use accessor classes directly.
  *
  * @see AchAccount AchAccount
  */
@SuperBuilder
@SuppressWarnings("unused")
public class AchAccountGateway extends BaseMdxGateway
{
    /**
      * Default constructor.
      */
    public AchAccountGateway()
    {
        super();
    }

    /**
     * Constructor that accepts a client ID.
     *
     * @param clientId represents cardIssuer, bank, or other MDX Client ID
     *
     * @see BaseMdxGateway#getClientId()
     */
    public AchAccountGateway(String clientId)
    {
        super(clientId);
    }

    /**
      * Returns the requested ACH account.
      *
      * @param id The unique identifier for the ACH account.
      * @return accessor response containing {@link AchAccount AchAccount}
      */
    public final AccessorResponse<AchAccount> get(String id)
    {
        // The lambda below cannot assign a local variable, so the response is passed out through
        // this holder. If the lambda never calls set, the method returns null.
        final AtomicReference<AccessorResponse<AchAccount>> result = new AtomicReference<>();
        // This may be null when no context is registered. The finally block checks for that before
        // restoring it.
        final RequestContext originalRequestContext = RequestContext.current();
        // toBuilder().build() gives a new GatewayRequestContext instance, so the values set below
        // go on that instance rather than on the caller's saved object.
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
            .toBuilder()
            .build();

        // The copy becomes the registered context for the rest of the call. The finally block
        // below puts the saved context back.
        requestContextCopy.register();
        try
        {
            // The lambda receives the scope's context as a RequestContext and casts it. Every
            // setter below writes into that object, and the behavior stack reads from it.
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                // The client ID is filled in only when the context has none, so a non-null client
                // ID already on the context is kept. For example, a context carrying one bank ID
                // and a gateway built with another still uses the first.
                if (gatewayRequestContext.getClientId() == null)
                {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Behaviors in the stack can read the target model type from here. The delete
                // method leaves this unset.
                gatewayRequestContext.setModel(AchAccount.class);
                final AchAccountBaseAccessor accessor = getAccessor();
                // The operation name and the list flag tell behaviors which call is running. They
                // must agree with the accessor method that the block below calls.
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                // The root gateway and this gateway are both recorded. The root is also what
                // beforeAccessor and afterAccessor receive.
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The key "id" must match the key read back inside the block. A mismatch would
                // give the accessor null.
                gatewayRequestContext.getParams().put("id", id);
                // This block is the last step of the behavior stack and the only place the
                // accessor is actually called.
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        // beforeAccessor runs just before the accessor call. afterAccessor sits in
                        // a finally block, so it runs even when the accessor throws.
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            // The id comes from the params of the request handed to the block, not
                            // from the method argument. Whatever value the stack leaves under "id"
                            // is the one used.
                            return accessor
                                .get(
                                    (String)req.getParams().get("id")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                // The class literal gives the stack the expected result type for a single record.
                final AccessorResponse<AchAccount> accessorResponse = executeBehaviorStack(
                    AchAccount.class,
                    gatewayRequestContext,
                    terminatingBehavior
                );
                result.set(accessorResponse);
            });
        }
        finally
        {
            // Re-registering in finally restores the caller's context even when the call throws.
            // When there was no context at entry, nothing is re-registered here.
            if (originalRequestContext != null) {originalRequestContext.register();}
        }

        // This is null only if the lambda returned without storing a response.
        return result.get();
    }

    /**
      * Modifies a previously created ACH account for the specified ID.
      *
      * @param id The unique identifier for the ACH account.
      * @param achAccount ACH account information
      * @return accessor response containing {@link AchAccount AchAccount}
      */
    public final AccessorResponse<AchAccount> update(String id, AchAccount achAccount)
    {
        // The flow is the same as in get, with a second argument.
        final AtomicReference<AccessorResponse<AchAccount>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
            .toBuilder()
            .build();

        requestContextCopy.register();
        try
        {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null)
                {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(AchAccount.class);
                final AchAccountBaseAccessor accessor = getAccessor();
                // The operation name is "update", and the list flag stays false because the call
                // returns one record.
                gatewayRequestContext.setOp("update");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("id", id);
                // The record body is stored under "achAccount" next to "id". The block reads both
                // back by these keys and casts them.
                gatewayRequestContext.getParams().put("achAccount", achAccount);
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            // The arguments are passed as id and then the record, the same order
                            // as this method's parameters.
                            return accessor
                                .update(
                                    (String)req.getParams().get("id")
                                    , (AchAccount)req.getParams().get("achAccount")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                final AccessorResponse<AchAccount> accessorResponse = executeBehaviorStack(
                    AchAccount.class,
                    gatewayRequestContext,
                    terminatingBehavior
                );
                result.set(accessorResponse);
            });
        }
        finally
        {
            // This restores the caller's context even if the update fails.
            if (originalRequestContext != null) {originalRequestContext.register();}
        }

        return result.get();
    }

    /**
      * Returns a list of ACH accounts, filtered according to the options parameter.
      *
      * @param options The ACH account list query options
      * @return accessor response containing {@link MdxList MdxList} with {@link AchAccount AchAccount}
      */
    public final AccessorResponse<MdxList<AchAccount>> list(AchAccountListOptions options)
    {
        // The flow is the same as in get, but the response wraps a list.
        final AtomicReference<AccessorResponse<MdxList<AchAccount>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
            .toBuilder()
            .build();

        requestContextCopy.register();
        try
        {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null)
                {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(AchAccount.class);
                final AchAccountBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                // A true list flag marks this as the only multi-record operation in this class.
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // A null options value is stored as is. The block passes whatever is under
                // "options" to the accessor.
                gatewayRequestContext.getParams().put("options", options);
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            // The value under "options" is cast back to AchAccountListOptions.
                            // Anything else stored under that key would make this cast fail.
                            return accessor
                                .list(
                                    (AchAccountListOptions)req.getParams().get("options")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                // A class literal cannot express MdxList<AchAccount>, so ModelList.ofClass
                // supplies the typed list result.
                final AccessorResponse<MdxList<AchAccount>> accessorResponse = executeBehaviorStack(
                    ModelList.ofClass(AchAccount.class),
                    gatewayRequestContext,
                    terminatingBehavior
                );
                result.set(accessorResponse);
            });
        }
        finally
        {
            if (originalRequestContext != null) {originalRequestContext.register();}
        }

        return result.get();
    }

    /**
      * Deletes the specified ACH account.
      *
      * @param id The unique identifier for the ACH account.
      * @return accessor response containing void
      */
    public final AccessorResponse<Void> delete(String id)
    {
        // The response carries no body, so its type parameter is Void.
        final AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
            .toBuilder()
            .build();

        requestContextCopy.register();
        try
        {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null)
                {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // No model is set in this method. The stack is given Void.class at the call below.
                final AchAccountBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("delete");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The key "id" is shared with get and update, and the block below reads it back
                // with the same cast.
                gatewayRequestContext.getParams().put("id", id);
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            return accessor
                                .delete(
                                    (String)req.getParams().get("id")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                // Void.class tells the stack that no record body is expected.
                final AccessorResponse<Void> accessorResponse = executeBehaviorStack(
                    Void.class,
                    gatewayRequestContext,
                    terminatingBehavior
                );
                result.set(accessorResponse);
            });
        }
        finally
        {
            if (originalRequestContext != null) {originalRequestContext.register();}
        }

        return result.get();
    }

    /**
      * Creates an ACH account.
      *
      * @param achAccount ACH account information
      * @return accessor response containing {@link AchAccount AchAccount}
      */
    public final AccessorResponse<AchAccount> create(AchAccount achAccount)
    {
        // The flow is the same as in update, but without an id.
        final AtomicReference<AccessorResponse<AchAccount>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
            .toBuilder()
            .build();

        requestContextCopy.register();
        try
        {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null)
                {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(AchAccount.class);
                final AchAccountBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("create");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Only the record is stored, under "achAccount". No "id" key is put in params.
                gatewayRequestContext.getParams().put("achAccount", achAccount);
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            // The record read back from params is passed straight to the
                            // accessor's create call.
                            return accessor
                                .create(
                                    (AchAccount)req.getParams().get("achAccount")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                final AccessorResponse<AchAccount> accessorResponse = executeBehaviorStack(
                    AchAccount.class,
                    gatewayRequestContext,
                    terminatingBehavior
                );
                result.set(accessorResponse);
            });
        }
        finally
        {
            // This restores the caller's context even if create throws.
            if (originalRequestContext != null) {originalRequestContext.register();}
        }

        return result.get();
    }

    /**
      * Creates an API accessor for this gateway.
      *
      * @return an {@link AchAccountBaseAccessor}
      */
    public AchAccountBaseAccessor getAccessor()
    {
        // Each operation calls this once before the behavior stack runs. It casts the base
        // accessor to BaseAccessor and navigates achTransfers().achAccounts().
        return ((BaseAccessor)getBaseAccessor()).achTransfers().achAccounts();
    }

    /**
     * This only delegates to the superclass. Marking it final stops subclasses from changing the
     * description.
     */
    @Override
    public final void describe(ObjectMap description)
    {
        super.describe(description);
    }
}
