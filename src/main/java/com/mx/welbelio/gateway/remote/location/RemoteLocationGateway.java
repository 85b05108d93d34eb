/*
 * Exposes a LocationGateway as a PathConnect remote service, where each @Responder method handles
 * one operation. A responder first looks up its own entry in the configurations map and refuses
 * the request with NO_RESPONDER when that entry is absent. It then calls requireSession unless the
 * entry sets requireSession to false, passes the request parameter or body to the gateway, and
 * wraps the accessor result in a SUCCESS response. Both fields are read on every call, so the
 * setters affect all later requests.
 */
package com.mx.welbelio.gateway.remote.location;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.location.LocationGateway;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

/**
 * Wrapper for LocationGateway that provides access as a remote service.
 */
public class RemoteLocationGateway extends RemoteService< LocationBaseAccessor >
{

  /**
   * Delegate that does the location work; both responders read this field when a request arrives
   * rather than caching it.
   */
  private LocationGateway locationGateway;

  /**
   * Per-operation settings keyed by responder name ("get", "search"). This map must be non-null
   * before any request arrives, because each responder calls getMap on it directly.
   */
  private ObjectMap       configurations;

  /**
   * Creates a new remote service.
   *
   * @param clientId The PathConnect client ID for this service.
   */
  public RemoteLocationGateway( String clientId, LocationGateway locationGateway, ObjectMap configurations )
  {
    super( clientId );

    this.locationGateway = locationGateway;
    this.configurations = configurations;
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
    // A missing "get" entry turns this responder off. The check runs before the session check, so
    // an unconfigured operation is refused whether or not a session exists.
    if ( configurations.getMap( "get" ) == null )
    {
      throw new MessageError( "No responder registered for get", MessageStatus.NO_RESPONDER, null );
    }

    // true is passed as the default. A "get" entry of {} therefore still requires a session; only
    // an entry of {"requireSession": false} skips it.
    if ( configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound parameters
    final String id = request.getMessageParameters().get( "id" );

    //Call response delegate
    AccessorResponse< Location > result = locationGateway.get( id );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    // This method never sets any other status: once the gateway call returns, the response is
    // always marked SUCCESS.
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  /**
   * Responder to a search request.
   *
   * @param channel channel to get data from
   * @param request message request
   * @return message response
   */
  @Responder
  public MessageResponse search( String channel, MessageRequest request )
  {
    if ( configurations.getMap( "search" ) == null )
    {
      throw new MessageError( "No responder registered for search", MessageStatus.NO_RESPONDER, null );
    }

    // Same gating as get, keyed by "search". The body is deserialized as LocationSearch only after
    // both checks pass.
    if ( configurations.getMap( "search" ).getAsBoolean( "requireSession", true ) )
    {
      requireSession();
    }

    //Obtain inbound body
    LocationSearch locationSearch = request.getBodyAs( LocationSearch.class );

    //Call response delegate
    AccessorResponse< MdxList< Location > > result = locationGateway.search( locationSearch );

    MessageResponse response = new MessageResponse();
    response.setBody( result.getResult() );
    response.setStatus( MessageStatus.SUCCESS );

    return response;
  }

  public LocationGateway getLocationGateway()
  {
    return locationGateway;
  }

  public void setLocationGateway( final LocationGateway locationGateway )
  {
    this.locationGateway = locationGateway;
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
