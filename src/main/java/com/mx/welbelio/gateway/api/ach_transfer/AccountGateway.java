package com.mx.welbelio.gateway.api.ach_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
  * Gateway for:
  * <ul>
  * <li>Model: {@link Account Account}</li>
  * </ul>
  *
  * Please use the methods of this class to query the API. Do not use accessor classes directly.
  *
  * @see Account Account
  */
@SuperBuilder
@SuppressWarnings("unused")
public class AccountGateway extends BaseMdxGateway
{
    /**
      * Default constructor.
      */
    public AccountGateway()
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
    public AccountGateway(String clientId)
    {
        super(clientId);
    }

    /**
      * Returns a list of Account for the specified search criteria.
      *
      * @param options The account list query options
      * @return accessor response containing {@link MdxList MdxList} with {@link Account Account}
      */
    public final AccessorResponse<MdxList<Account>> list(AccountListOptions options)
    {
        final AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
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
                gatewayRequestContext.setModel(Account.class);
                final AccountBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                gatewayRequestContext.getParams().put("options", options);
                final BlockBehavior terminatingBehavior = new BlockBehavior(
                    req -> {
                        beforeAccessor(root(), accessor, gatewayRequestContext);
                        try
                        {
                            return accessor
                                .list(
                                    (AccountListOptions)req.getParams().get("options")
                                );
                        }
                        finally
                        {
                            afterAccessor(root(), accessor, gatewayRequestContext);
                        }
                    }
                );
                final AccessorResponse<MdxList<Account>> accessorResponse = executeBehaviorStack(
                    ModelList.ofClass(Account.class),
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
      * Creates an API accessor for this gateway.
      *
      * @return an {@link AccountBaseAccessor}
      */
    public AccountBaseAccessor getAccessor()
    {
        return ((BaseAccessor)getBaseAccessor()).achTransfers().accounts();
    }

    @Override
    public final void describe(ObjectMap description)
    {
        super.describe(description);
    }
}
