package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;

 /**
 * The base core proxy for FeeAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class FeeBaseAccessorProxy extends FeeBaseAccessor implements AccessorProxy
{
    
    private final AccessorConstructionContext<? extends FeeBaseAccessor> accessorConstructionContext;
    
    
    public FeeBaseAccessorProxy( AccessorConfiguration configuration,
            Class<? extends FeeBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }
    
    
    /**
     * Returns the underlying accessor class that is being constructed.
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends FeeBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }
    
    
    /**
     * Retrieves details for a fees of a transfer.
     * @param query Options to control the list.
     * @return A list of transfer fees
     */
    @Override
    public AccessorResponse<MdxList<Fee>> list( FeeListOptions query )
    {
        return this.build().list( query );
    }
    
    
    @Override
    public AccessorResponse<MdxList<Fee>> list( String id )
    {
        return this.build().list( id );
    }
    
    
    protected FeeBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }
    
    
    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     * @return An instantiated version of the {@link FeeBaseAccessor} type.
     */
    @Override
    public abstract FeeBaseAccessor build();
    
    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends FeeBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
