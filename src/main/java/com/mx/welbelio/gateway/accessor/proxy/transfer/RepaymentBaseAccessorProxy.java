package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;

 /**
 * The base core proxy for RepaymentAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class RepaymentBaseAccessorProxy extends RepaymentBaseAccessor implements AccessorProxy
{
    
    private final AccessorConstructionContext<? extends RepaymentBaseAccessor> accessorConstructionContext;
    
    
    public RepaymentBaseAccessorProxy( AccessorConfiguration configuration,
            Class<? extends RepaymentBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }
    
    
    /**
     * Returns the underlying accessor class that is being constructed.
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends RepaymentBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }
    
    
    /**
     * Retrieves details for a repayment of a transfer.
     * @return A response containing a list of repayments, if applicable.
     */
    @Override
    public AccessorResponse<MdxList<Repayment>> list( String id, RepaymentListOptions query )
    {
        return this.build().list( id, query );
    }
    
    
    protected RepaymentBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }
    
    
    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     * @return An instantiated version of the {@link RepaymentBaseAccessor} type.
     */
    @Override
    public abstract RepaymentBaseAccessor build();
    
    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends RepaymentBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
