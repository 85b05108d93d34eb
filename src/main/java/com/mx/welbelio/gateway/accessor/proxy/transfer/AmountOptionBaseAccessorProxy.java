package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;

 /**
 * The base core proxy for AmountOptionAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class AmountOptionBaseAccessorProxy extends AmountOptionBaseAccessor
        implements AccessorProxy
{
    
    private final AccessorConstructionContext<? extends AmountOptionBaseAccessor> accessorConstructionContext;
    
    
    public AmountOptionBaseAccessorProxy( AccessorConfiguration configuration,
            Class<? extends AmountOptionBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }
    
    
    /**
     * Returns the underlying accessor class that is being constructed.
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends AmountOptionBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }
    
    
    /**
     * Retrieves details for all pre-defined amounts for a transfer.
     * @param query Options to control the list.
     * @return A response containing a list of amount options.
     */
    @Override
    public AccessorResponse<MdxList<TransferAmountOption>> list( TransferAmountOptionListOptions query )
    {
        return this.build().list( query );
    }
    
    
    protected AmountOptionBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }
    
    
    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     * @return An instantiated version of the {@link AmountOptionBaseAccessor} type.
     */
    @Override
    public abstract AmountOptionBaseAccessor build();
    
    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends AmountOptionBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
