package com.mx.welbelio.gateway.remote.profile;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.profile.EmailGateway;
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Email;

/**
 * Remote gateway service class for Email.
 */
public class RemoteEmailGateway extends RemoteService<EmailBaseAccessor>
{
    
    /** The EmailGateway API Gateway class */
    private EmailGateway emailGateway;
    
    /** The ObjectMap for the configuration settings for RemoteEmailGateway */
    private ObjectMap configurations;
    
    /**
     * EmailGateway constructor.
     *
     * @param clientId            the string for the clientId
     * @param emailGateway        the instance of EmailGateway API gateway class
     * @param configurations      the ObjectMap for the configurations
     */
    public RemoteEmailGateway(
            final String clientId, final EmailGateway emailGateway,
            final ObjectMap configurations )
    {
        super( clientId );
        this.emailGateway = emailGateway;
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
        final String emailId = messageRequest.getMessageParameters().get( "id" );
        final AccessorResponse<Email> getResponse = emailGateway.get( emailId );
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
        final String emailId = messageRequest.getMessageParameters().get( "id" );
        final Email email = messageRequest.getBodyAs( Email.class );
        final AccessorResponse<Email> updateResponse = emailGateway.update( emailId, email );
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
        final AccessorResponse<MdxList<Email>> listResponse = emailGateway.list();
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
        final String emailId = messageRequest.getMessageParameters().get( "id" );
        final Email email = messageRequest.getBodyAs( Email.class );
        final AccessorResponse<Email> deleteResponse = emailGateway.delete( emailId, email );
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
        final Email email = messageRequest.getBodyAs( Email.class );
        final AccessorResponse<Email> createResponse = emailGateway.create( email );
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( createResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * Gets the email gateway.
     *
     * @return the email gateway
     */
    public EmailGateway getEmailGateway()
    {
        return emailGateway;
    }
    
    /**
     * Sets the email gateway.
     *
     * @param emailGateway the email gateway to set
     */
    public void setEmailGateway( final EmailGateway emailGateway )
    {
        this.emailGateway = emailGateway;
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
