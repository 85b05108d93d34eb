/*
 * Exposes an OriginationGateway as a PathConnect remote service, with one @Responder per
 * origination step. Each responder refuses the request with NO_RESPONDER when its name is missing
 * from configurations. It then calls requireSession unless that entry sets requireSession to
 * false, gathers path parameters and any Challenge body, and forwards them to the gateway. The
 * resulting Origination becomes the body of a SUCCESS response. The gateway and configuration
 * fields are read on each call, so the setters affect later requests.
 */
package com.mx.welbelio.gateway.remote.origination;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.origination.OriginationGateway;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

/**
 * Wrapper for OriginationGateway that provides access as a remote service.
 */
public class RemoteOriginationGateway extends RemoteService< OriginationBaseAccessor >
{

  /**
   * Delegate that runs each origination step; every responder returns whatever Origination it
   * produces.
   */
  private OriginationGateway originationGateway;

  /**
   * Per-step settings keyed by responder name, for example "start" or "answerChallenge". Each
   * responder dereferences this map directly, so it must be non-null.
   */
  private ObjectMap          configurations;

  /**
   * Creates a new remote service.
   *
   * @param clientId The PathConnect client ID for this service.
   */
  public RemoteOriginationGateway( String clientId, OriginationGateway originationGateway, ObjectMap configurations )
  {
    super( clientId );

    this.originationGateway = originationGateway;
    this.configurations = configurations;
  }

  /**
   * Responder to a answerChallenge request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse answerChallenge( String channel, MessageRequest request )
  {
    // A missing "answerChallenge" entry refuses the request before any session check or body
    // deserialization.
    if ( configurations.getMap( "answerChallenge" ) == null )
    {
      throw new MessageError( "No responder registered for answerChallenge", MessageStatus.NO_RESPONDER, null );
    }

    // true is the default, so an entry without requireSession still enforces a session.
    if ( configurations.getMap( "answerChallenge" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    final String id = request.getMessageParameters().get( "id" );
    final String challengeId = request.getMessageParameters().get( "challengeId" );
    // The Challenge body holds the answer; id and challengeId pick out which origination and which
    // challenge it belongs to.
    Challenge challenge = request.getBodyAs( Challenge.class );

    //Call response delegate
    AccessorResponse< Origination > result = originationGateway.answerChallenge( id, challengeId, challenge );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a authenticatedUserStart request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse authenticatedUserStart( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "authenticatedUserStart" ) == null )
    {
      throw new MessageError( "No responder registered for authenticatedUserStart", MessageStatus.NO_RESPONDER, null );
    }

    // With the default of true, a bare {} entry still calls requireSession before the user's
    // origination starts.
    if ( configurations.getMap( "authenticatedUserStart" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String userId = request.getMessageParameters().get( "userId" );

    //Call response delegate
    AccessorResponse< Origination > result = originationGateway.authenticatedUserStart( userId );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a authenticatedUserAnswerChallenge request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse authenticatedUserAnswerChallenge( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "authenticatedUserAnswerChallenge" ) == null )
    {
      throw new MessageError( "No responder registered for authenticatedUserAnswerChallenge",
        MessageStatus.NO_RESPONDER, null );
    }

    // Gated by its own key, independent of "answerChallenge", so the authenticated and
    // unauthenticated flows can be turned on separately.
    if ( configurations.getMap( "authenticatedUserAnswerChallenge" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    final String userId = request.getMessageParameters().get( "userId" );
    final String id = request.getMessageParameters().get( "id" );
    final String challengeId = request.getMessageParameters().get( "challengeId" );
    Challenge challenge = request.getBodyAs( Challenge.class );

    //Call response delegate
    AccessorResponse< Origination > result = originationGateway.authenticatedUserAnswerChallenge( userId, id,
      challengeId, challenge );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a start request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse start( String channel, MessageRequest request )
  {
    // start reads no parameters or body; only the configuration gate and the session rule apply.
    if ( configurations.getMap( "start" ) == null )
    {
      throw new MessageError( "No responder registered for start", MessageStatus.NO_RESPONDER, null );
    }

    // An entry of {"requireSession": false} lets start run without a session; an entry of {} does
    // not.
    if ( configurations.getMap( "start" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Call response delegate
    AccessorResponse< Origination > result = originationGateway.start();

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    // Status is always SUCCESS once the gateway returns; this method sets no other status.
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  public OriginationGateway getOriginationGateway()
  {
    return originationGateway;
  }

  public void setOriginationGateway( final OriginationGateway originationGateway )
  {
    this.originationGateway = originationGateway;
  }

  public ObjectMap getConfigurations()
  {
    return configurations;
  }

  public void setConfigurations( final ObjectMap configurations )
  {
    this.configurations = configurations;
  }
}
