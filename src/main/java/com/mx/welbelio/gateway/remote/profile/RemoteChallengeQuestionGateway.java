package com.mx.welbelio.gateway.remote.profile;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.profile.ChallengeQuestionGateway;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;

/**
 * Remote gateway service class for ChallengeQuestion.
 */
public class RemoteChallengeQuestionGateway extends RemoteService<ChallengeQuestionBaseAccessor>
{
    
    /** The ChallengeQuestionGateway API Gateway class */
    private ChallengeQuestionGateway challengeQuestionGateway;
    
    /** The ObjectMap for the configuration settings for RemoteChallengeQuestionGateway */
    private ObjectMap configurations;
    
    /**
     * ChallengeQuestionGateway constructor.
     *
     * @param clientId              the string for the clientId
     * @param challengeQuestionGateway the instance of ChallengeQuestionGateway API gateway class
     * @param configurations the ObjectMap for the configurations
     */
    public RemoteChallengeQuestionGateway(
            final String clientId,
            final ChallengeQuestionGateway challengeQuestionGateway,
            final ObjectMap configurations )
    {
        super( clientId );
        this.challengeQuestionGateway = challengeQuestionGateway;
        this.configurations = configurations;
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
        final ChallengeQuestions challengeQuestions = messageRequest.getBodyAs( ChallengeQuestions.class );
        final AccessorResponse<ChallengeQuestions> updateResponse =
                challengeQuestionGateway.update( challengeQuestions );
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
        final AccessorResponse<ChallengeQuestions> listResponse = challengeQuestionGateway.list();
        final MessageResponse messageResponse = new MessageResponse();
        messageResponse.setBody( listResponse.getResult() );
        messageResponse.setStatus( MessageStatus.SUCCESS );
        return messageResponse;
    }
    
    /**
     * Gets the challenge questions gateway.
     *
     * @return the challenge questions gateway
     */
    public ChallengeQuestionGateway getChallengeQuestionGateway()
    {
        return challengeQuestionGateway;
    }
    
    /**
     * Sets the challenge question gateway.
     *
     * @param challengeQuestionGateway the challenge question gateway to set
     */
    public void setChallengeQuestionGateway( final ChallengeQuestionGateway challengeQuestionGateway )
    {
        this.challengeQuestionGateway = challengeQuestionGateway;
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
