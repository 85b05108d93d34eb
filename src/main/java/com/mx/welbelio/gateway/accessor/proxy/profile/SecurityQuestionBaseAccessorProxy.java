package com.mx.welbelio.gateway.accessor.proxy.profile;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.profile.SecurityQuestions;

 /**
 * The base core proxy for SecurityQuestionAccessor.
 * This is essentially a lazy-loading or typed implementation of an Accessor.
 */
public abstract class SecurityQuestionBaseAccessorProxy extends SecurityQuestionBaseAccessor
        implements AccessorProxy
{
    
    private final AccessorConstructionContext<? extends SecurityQuestionBaseAccessor> accessorConstructionContext;
    
    
    public SecurityQuestionBaseAccessorProxy( AccessorConfiguration configuration,
            Class<? extends SecurityQuestionBaseAccessor> accessorClass )
    {
        this.setConfiguration( configuration );
        this.accessorConstructionContext = new AccessorConstructionContext<>( accessorClass, configuration );
    }
    
    
    /**
     * Returns the underlying accessor class that is being constructed.
     * @return The class of the underlying accessor to be proxied.
     */
    public Class<? extends SecurityQuestionBaseAccessor> getAccessorClass()
    {
        return this.accessorConstructionContext.getAccessorClass();
    }
    
    
    @Override
    public AccessorResponse<SecurityQuestions> list()
    {
        return this.build().list();
    }
    
    
    @Override
    public AccessorResponse<SecurityQuestions> update( SecurityQuestions data )
    {
        return this.build().update( data );
    }
    
    
    protected SecurityQuestionBaseAccessor buildAccessor()
    {
        return this.accessorConstructionContext.build();
    }
    
    
    /**
     * Constructs the underlying accessor type.
     * Most subclasses will call {@link #buildAccessor()}.
     * @return An instantiated version of the {@link SecurityQuestionBaseAccessor} type.
     */
    @Override
    public abstract SecurityQuestionBaseAccessor build();
    
    /**
     * Returns the accessor construction context, the object responsible for building the accessor.
     * @return Returns the {@link AccessorConstructionContext} that builds the type for this class.
     */
    public AccessorConstructionContext<? extends SecurityQuestionBaseAccessor> getAccessorConstructionContext()
    {
        return this.accessorConstructionContext;
    }

}
