package com.mx.welbelio.gateway.remote.profile;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.profile.PhoneGateway;
import com.mx.welbelio.model.mdx.accessor.profile.PhoneBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Phone;

/**
 * Remote gateway service class for Phone.
 */
public class RemotePhoneGateway extends RemoteService<PhoneBaseAccessor>
{
    
    /** The PhoneGateway API Gateway class */
    private PhoneGateway phoneGateway;
    
    /** The ObjectMap for the configuration settings for RemotePhoneGateway */
    private ObjectMap configurations;
    
    /**
     * PhoneGateway constructor.
     *
     * @param clientId            the string for the clientId
     * @param phoneGateway        the instance of PhoneGateway API gateway class
     * @param configurations      the ObjectMap for the configurations
     */
    public RemotePhoneGateway(
            final String clientId, final PhoneGateway phoneGateway,
            final ObjectMap configurations )
    {
        super( clientId );
        this.phoneGateway = phoneGateway;
        this.configurations = configurations;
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
        final String phoneId = messageRequest.getMessageParameters().get( "id" );
        final AccessorResponse<Phone> getResponse = phoneGateway.get( phoneId );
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
        final String phoneId = messageRequest.getMessageParameters().get( "id" );
        final Phone phone = messageRequest.getBodyAs( Phone.class );
        final AccessorResponse<Phone> updateResponse = phoneGateway.update( phoneId, phone );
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
        final AccessorResponse<MdxList<Phone>> listResponse = phoneGateway.list();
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
        final String phoneId = messageRequest.getMessageParameters().get( "id" );
        final Phone phone = messageRequest.getBodyAs( Phone.class );
        final AccessorResponse<Phone> deleteResponse = phoneGateway.delete( phoneId, phone );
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
        final Phone phone = messageRequest.getBodyAs( Phone.class );
        final AccessorResponse<Phone> createResponse = phoneGateway.create( phone );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( createResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * Gets the phone gateway.
     *
     * @return the phone gateway
     */
    public PhoneGateway getPhoneGateway()
    {
        return phoneGateway;
    }
    
    /**
     * Sets the phone gateway.
     *
     * @param phoneGateway the phone gateway to set
     */
    public void setPhoneGateway( final PhoneGateway phoneGateway )
    {
        this.phoneGateway = phoneGateway;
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
