package com.mx.welbelio.gateway.remote.profile;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.profile.AddressGateway;
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Address;

/**
 * Remote gateway service class for Address.
 */
public class RemoteAddressGateway extends RemoteService<AddressBaseAccessor>
{
    
    /** The AddressGateway API Gateway class */
    private AddressGateway addressGateway;
    
    /** The ObjectMap for the configuration settings for RemoteAddressGateway */
    private ObjectMap configurations;
    
    /**
     * AddressGateway constructor.
     *
     * @param clientId            the string for the clientId
     * @param addressGateway      the instance of AddressGateway API gateway class
     * @param config              the configurations ObjectMap
     */
    public RemoteAddressGateway( final String clientId, final AddressGateway addressGateway,
            final ObjectMap config )
    {
        super( clientId );
        this.addressGateway = addressGateway;
        this.configurations = config;
    }
    
    /**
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
        final String addressId = messageRequest.getMessageParameters().get( "id" );
        final AccessorResponse<Address> getResponse = addressGateway.get( addressId );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( getResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel the string for the channel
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
        final String addressId = messageRequest.getMessageParameters().get( "id" );
        final Address address = messageRequest.getBodyAs( Address.class );
        final AccessorResponse<Address> updateResponse = addressGateway.update( addressId, address );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( updateResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel the string for the channel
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
        final AccessorResponse<MdxList<Address>> listResponse = addressGateway.list();
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( listResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel the string for the channel
     * @param messageRequest the MessageRequest object
     * @return the MessageResponse object
     */
    @Responder
    public MessageResponse delete( final String channel, final MessageRequest messageRequest )
    {
        if ( configurations.getMap( "delete" ) == null )
        {
            throw new MessageError( "No responder registered for delete", MessageStatus.NO_RESPONDER, null );
        }
        if ( configurations.getMap( "delete" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }
        final String addressId = messageRequest.getMessageParameters().get( "id" );
        final AccessorResponse<Void> deleteResponse = addressGateway.delete( addressId );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( deleteResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * @param channel the string for the channel
     * @param messageRequest the MessageRequest object
     * @return the MessageResponse object
     */
    @Responder
    public MessageResponse create( final String channel, final MessageRequest messageRequest )
    {
        if ( configurations.getMap( "create" ) == null )
        {
            throw new MessageError( "No responder registered for create", MessageStatus.NO_RESPONDER, null );
        }
        if ( configurations.getMap( "create" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }
        final Address address = messageRequest.getBodyAs( Address.class );
        final AccessorResponse<Address> createResponse = addressGateway.create( address );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( createResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * Gets the address gateway.
     *
     * @return the address gateway
     */
    public AddressGateway getAddressGateway()
    {
        return addressGateway;
    }
    
    /**
     * Sets the address gateway.
     *
     * @param addressGateway the address gateway to set
     */
    public void setAddressGateway( final AddressGateway addressGateway )
    {
        this.addressGateway = addressGateway;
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
