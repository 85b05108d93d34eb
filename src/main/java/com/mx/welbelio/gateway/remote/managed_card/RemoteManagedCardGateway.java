/*
 * Exposes a ManagedCardGateway as a PathConnect remote service, with one @Responder per card
 * operation. Every responder follows the same order. It refuses the request with NO_RESPONDER when
 * its name has no entry in configurations, calls requireSession unless that entry's requireSession
 * flag is false, reads the "id" parameter and/or a ManagedCard body, and calls the matching
 * gateway method. The accessor result then becomes the body of a SUCCESS response. The gateway and
 * configuration fields are shared by all responders and read on each call, so the setters change
 * behaviour for every later request.
 */
package com.mx.welbelio.gateway.remote.managed_card;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.managed_card.ManagedCardGateway;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

/**
 * Wrapper for ManagedCardGateway that provides access as a remote service.
 */
public class RemoteManagedCardGateway extends RemoteService< ManagedCardBaseAccessor >
{

  /**
   * Delegate that performs each card operation; responders pass their inputs straight to it
   * without validating them.
   */
  private ManagedCardGateway managedCardGateway;

  /**
   * Per-operation settings keyed by the exact responder name, for example "pause" or "getCvv". The
   * key string in each responder must match the configuration key, and this map must be non-null
   * before requests arrive.
   */
  private ObjectMap          configurations;

  /**
   * Creates a new remote service.
   *
   * @param clientId The PathConnect client ID for this service.
   */
  public RemoteManagedCardGateway( String clientId, ManagedCardGateway managedCardGateway, ObjectMap configurations )
  {
    super( clientId );

    this.managedCardGateway = managedCardGateway;
    this.configurations = configurations;
  }

  /**
   * Responder to a pause request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse pause( String channel, MessageRequest request )
  {
    // Without a "pause" entry the operation is unavailable. The refusal happens before any session
    // check or parameter read.
    if ( configurations.getMap( "pause" ) == null )
    {
      throw new MessageError( "No responder registered for pause", MessageStatus.NO_RESPONDER, null );
    }

    // true is the default, so omitting requireSession keeps the session requirement; only an
    // explicit false skips requireSession.
    if ( configurations.getMap( "pause" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< Void > result = managedCardGateway.pause( id );

    MessageResponse response = new MessageResponse();
    // The result type is Void, whose only possible value is null. The response body is therefore
    // always null, and the SUCCESS status alone reports the outcome.
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a getUnmaskedCardNumber request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse getUnmaskedCardNumber( String channel, MessageRequest request )
  {
    // This responder and getCvv have separate configuration keys, so each can be turned on or left
    // off independently of "get".
    if ( configurations.getMap( "getUnmaskedCardNumber" ) == null )
    {
      throw new MessageError( "No responder registered for getUnmaskedCardNumber", MessageStatus.NO_RESPONDER, null );
    }

    // With the default of true, a "getUnmaskedCardNumber" entry of {} still calls requireSession
    // before the card is returned.
    if ( configurations.getMap( "getUnmaskedCardNumber" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.getUnmaskedCardNumber( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a getCvv request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse getCvv( String channel, MessageRequest request )
  {
    // Gated on its own "getCvv" key. Enabling "get" or "getUnmaskedCardNumber" does not enable
    // this responder.
    if ( configurations.getMap( "getCvv" ) == null )
    {
      throw new MessageError( "No responder registered for getCvv", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "getCvv" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.getCvv( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a setPin request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse setPin( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "setPin" ) == null )
    {
      throw new MessageError( "No responder registered for setPin", MessageStatus.NO_RESPONDER, null );
    }

    // Same session rule as the other responders: an entry of {} requires a session, and
    // {"requireSession": false} skips it.
    if ( configurations.getMap( "setPin" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    final String id = request.getMessageParameters().get( "id" );
    // The card to update arrives in two places: the id comes from the message parameters and the
    // PIN data from the body. Both are passed to setPin together.
    ManagedCard managedCard = request.getBodyAs( ManagedCard.class );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.setPin( id, managedCard );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a activate request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse activate( String channel, MessageRequest request )
  {
    // Activation is gated by its own "activate" key. Its result is a ManagedCard, unlike pause and
    // enable, which carry no body.
    if ( configurations.getMap( "activate" ) == null )
    {
      throw new MessageError( "No responder registered for activate", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "activate" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.activate( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a get request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse get( String channel, MessageRequest request )
  {
    // Responder for fetching a single card by id, behind the "get" key.
    if ( configurations.getMap( "get" ) == null )
    {
      throw new MessageError( "No responder registered for get", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.get( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a update request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse update( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "update" ) == null )
    {
      throw new MessageError( "No responder registered for update", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "update" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    final String id = request.getMessageParameters().get( "id" );
    // Like setPin, this takes the id from the parameters and the changes from the body, so a
    // caller must send both.
    ManagedCard managedCard = request.getBodyAs( ManagedCard.class );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.update( id, managedCard );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a replace request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse replace( String channel, MessageRequest request )
  {
    // replace needs only the id parameter. Any body sent with the request is ignored.
    if ( configurations.getMap( "replace" ) == null )
    {
      throw new MessageError( "No responder registered for replace", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "replace" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.replace( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a list request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse list( String channel, MessageRequest request )
  {
    // Gated on "list". This is the only responder here that reads nothing from the request after
    // the checks.
    if ( configurations.getMap( "list" ) == null )
    {
      throw new MessageError( "No responder registered for list", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "list" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Call response delegate
    AccessorResponse< MdxList< ManagedCard > > result = managedCardGateway.list();

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a create request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse create( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "create" ) == null )
    {
      throw new MessageError( "No responder registered for create", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "create" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    ManagedCard managedCard = request.getBodyAs( ManagedCard.class );

    //Call response delegate
    AccessorResponse< ManagedCard > result = managedCardGateway.create( managedCard );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a enable request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse enable( String channel, MessageRequest request )
  {
    // enable is gated by the "enable" key independently of "pause", so one can be turned on
    // without the other.
    if ( configurations.getMap( "enable" ) == null )
    {
      throw new MessageError( "No responder registered for enable", MessageStatus.NO_RESPONDER, null );
    }

    if ( configurations.getMap( "enable" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< Void > result = managedCardGateway.enable( id );

    MessageResponse response = new MessageResponse();
    // As with pause, the Void result means the body is always null.
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  public ManagedCardGateway getManagedCardGateway()
  {
    return managedCardGateway;
  }

  public void setManagedCardGateway( final ManagedCardGateway managedCardGateway )
  {
    this.managedCardGateway = managedCardGateway;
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
