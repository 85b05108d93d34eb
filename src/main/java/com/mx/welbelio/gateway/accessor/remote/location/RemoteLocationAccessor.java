/*
 * Calls a remote location service for the client of the current request. Each method builds a
 * fresh MessageRequest that names an operation and sends it through the inherited executeRequest,
 * using the client id read from RequestContext. It then wraps the converted reply body in an
 * AccessorResponse. A reply whose status is anything but SUCCESS is rethrown as a MessageError, so
 * a returned response always comes from a successful reply.
 */
package com.mx.welbelio.gateway.accessor.remote.location;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

public class RemoteLocationAccessor extends RemoteRequester<LocationBaseAccessor>
{

    /*--------------------------------------------------------------------------------------------
     * get
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<Location> get(String locationId)
    {
        MessageParameters messageParameters = new MessageParameters();
        // The location id travels only as the "id" parameter, and get sends no body.
        messageParameters.put("id", locationId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "get" );
        // The client id is taken from the request context at call time, so the target client
        // follows the calling request rather than this accessor instance.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<Location>().withResult(response.getBodyAs(Location.class));
    }
    /*--------------------------------------------------------------------------------------------
     * search
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<MdxList<Location>> search(LocationSearch locationSearch)
    {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "search" );
        // The search criteria go whole into the body, and the parameter map stays empty, unlike
        // get.
        request.setBody( locationSearch );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote search with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        // ParameterizedTypeImpl(MdxList.class, Location.class) describes MdxList<Location>.
        // Passing MdxList.class alone would lose the element type to erasure, leaving the
        // converter no type to read the entries as.
        return new AccessorResponse<MdxList<Location>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Location.class)));
    }
}
