package com.mx.welbelio.gateway.remote.products;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.products.ProductGateway;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;

/**
 * Remote gateway service class for Product.
 */
public class RemoteProductGateway extends RemoteService<ProductBaseAccessor>
{
    
    /** The ProductGateway */
    private ProductGateway productGateway;
    
    /** The ObjectMap for the configuration settings for RemoteProductGateway */
    private ObjectMap configurations;
    /**
     * The constructor for the ProductGateway API Remote Service.
     *
     * @param clientId the string for the client identifier
     * @param gateway the Product Gateway
     * @param configurations the ObjectMap for the configurations
     */
    public RemoteProductGateway( final String clientId, final ProductGateway gateway, final ObjectMap configurations )
    {
        super( clientId );
        this.productGateway = gateway;
        this.configurations = configurations;
    }
    
    /**
     *
     * @param channel the string for the channel
     * @param messageRequest the MessageRequest object
     * @return the MessageResponse object
     */
    @Responder
    public MessageResponse get( final String channel, final MessageRequest messageRequest )
    {
        if ( configurations.getMap( "get" ) == null )
        {
            throw new MessageError( "No responder registered for get", MessageStatus.NO_RESPONDER, null );
        }
        if ( configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }
        final String id = messageRequest.getMessageParameters().get( "id" );
        final AccessorResponse<Product> getResponse = productGateway.get( id );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( getResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel The String representing the topic the Responder is subscribed to
     * @param messageRequest the MessageRequest object
     * @return the MessageResponse object
     */
    @Responder
    public MessageResponse update( final String channel, final MessageRequest messageRequest )
    {
        if ( configurations.getMap( "update" ) == null )
        {
            throw new MessageError( "No responder registered for update", MessageStatus.NO_RESPONDER, null );
        }
        if ( configurations.getMap( "update" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }
        final String id = messageRequest.getMessageParameters().get( "id" );
        final Product product = messageRequest.getBodyAs( Product.class );
        final AccessorResponse<Product> updateResponse = productGateway.update( id, product );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( updateResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel The String representing the topic the Responder is subscribed to
     * @param messageRequest the MessageRequest object
     * @return the MessageResponse object
     */
    @Responder
    public MessageResponse list( final String channel, final MessageRequest messageRequest )
    {
        if ( configurations.getMap( "list" ) == null )
        {
            throw new MessageError( "No responder registered for list", MessageStatus.NO_RESPONDER, null );
        }
        if ( configurations.getMap( "list" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }
        final ProductSearch productSearch = messageRequest.getBodyAs( ProductSearch.class );
        final AccessorResponse<MdxList<Product>> listResponse = productGateway.list( productSearch );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( listResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * Gets the product gateway.
     *
     * @return the product gateway
     */
    public ProductGateway getProductGateway()
    {
        return productGateway;
    }
    
    /**
     * Sets the product gateway.
     *
     * @param productGateway the product gateway to set
     */
    public void setProductGateway( final ProductGateway productGateway )
    {
        this.productGateway = productGateway;
    }
    
    /**
     * @return the Configurations
     */
    public ObjectMap getConfigurations()
    {
        return configurations;
    }
    
    /**
     * @param configurations the Configurations to set
     */
    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
