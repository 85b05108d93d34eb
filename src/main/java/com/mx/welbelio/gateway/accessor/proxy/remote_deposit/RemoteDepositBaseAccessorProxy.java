package com.mx.welbelio.gateway.accessor.proxy.remote_deposit;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.remote_deposit.Limits;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;

/**
 * The base core proxy for RemoteDepositAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class RemoteDepositBaseAccessorProxy extends RemoteDepositBaseAccessor implements AccessorProxy
{

    private final AccessorConstructionContext<? extends RemoteDepositBaseAccessor> accessorConstructionContext;


    public RemoteDepositBaseAccessorProxy( AccessorConfiguration configuration,

                                           Class<? extends RemoteDepositBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }


    /**
     * Returns the underlying accessor class that is being constructed.
     *
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends RemoteDepositBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }


    /**
     * Retrieves a list of account models that relate to accounts mapped to RemoteDeposit.
     *
     * @return a repsonse containing a list of account models.
     */
    @Override
    public AccessorResponse<MdxList<Account>> accounts()
    {
        return this.build().accounts();
    }


    /**
     * Creates a new resource using data present in the request entity.
     *
     * @param request the remote deposit payload
     * @return a response containing the created remote deposit.
     */
    @Override
    public AccessorResponse<RemoteDeposit> create( RemoteDeposit request )
    {
        return this.build().create( request );
    }


    /**
     * Retrieves details by ID for an existing resource.
     *
     * @param id the reference number of the remote deposit.
     * @return a response containing the remote deposit details.
     */
    @Override
    public AccessorResponse<RemoteDeposit> get( String id )
    {
        return this.build().get( id );
    }


    /**
     * Retrieves limit details for a remote deposit.
     *
     * @return a response containing the limit details.
     */
    @Override
    public AccessorResponse<Limits> limits()
    {
        return this.build().limits();
    }


    /**
     * Retrieves details for all existing resources of this type.
     *
     * @return a response containing the list of remote deposits
     */
    @Override
    public AccessorResponse<MdxList<RemoteDeposit>> list()
    {
        return this.build().list();
    }


    protected RemoteDepositBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }


    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     *
     * @return An instantiated version of the {@link RemoteDepositBaseAccessor} type.
     */
    @Override
    public abstract RemoteDepositBaseAccessor build();

    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     *
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends RemoteDepositBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
