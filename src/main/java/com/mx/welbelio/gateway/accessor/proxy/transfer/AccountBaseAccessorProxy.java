package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;

/**
 * The base core proxy for AccountAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class AccountBaseAccessorProxy extends AccountBaseAccessor implements AccessorProxy
{

    private final AccessorConstructionContext<? extends AccountBaseAccessor> accessorConstructionContext;


    public AccountBaseAccessorProxy( AccessorConfiguration configuration,

                                     Class<? extends AccountBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }


    /**
     * Returns the underlying accessor class that is being constructed.
     *
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends AccountBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }


    /**
     * Retrieves a list of valid funding accounts.
     *
     * @return a response containing a list of fund accounts.
     */
    @Override
    public AccessorResponse<MdxList<Account>> fromAccounts()
    {
        return this.build().fromAccounts();
    }


    /**
     * Retrieves details for all existing resources of this type.  If constraining parameters are provided, a subset of
     * resources matching the provided criteria may be returned.
     *
     * @param options Options to control the list.
     * @return a response containing a list of transfer accounts
     */
    @Override
    public AccessorResponse<MdxList<Account>> list( AccountListOptions options )
    {
        return this.build().list( options );
    }


    /**
     * Retrieves a list of valid target accounts.
     *
     * @param fromAccountId ID of the account funds will be transferred from.
     * @return a response containing a list of target accounts.
     */
    @Override
    public AccessorResponse<MdxList<Account>> toAccounts( String fromAccountId )
    {
        return this.build().toAccounts( fromAccountId );
    }


    protected AccountBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }


    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     *
     * @return An instantiated version of the {@link AccountBaseAccessor} type.
     */
    @Override
    public abstract AccountBaseAccessor build();

    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     *
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends AccountBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
