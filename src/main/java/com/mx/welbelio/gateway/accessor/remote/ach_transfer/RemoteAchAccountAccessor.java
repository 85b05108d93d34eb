/*
 * Wraps the remote get, update, list, delete and create operations for ACH accounts. Each method
 * follows the same fixed sequence: build parameters, attach empty headers, name the operation,
 * optionally set a body, send under the current context's client id, then check the status. An id
 * is always sent as the "id" parameter, while payloads (an account or list options) always go in
 * the body. Any status other than SUCCESS becomes a MessageError, so callers only receive an
 * AccessorResponse when the remote call succeeded.
 */
package com.mx.welbelio.gateway.accessor.remote.ach_transfer;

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
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchAccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchAccount;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;

/**
 * Remote AchAccount Accessor Client
 * <p>
 * Use the {@link RemoteAchTransferAccessor} for the public interface.
 */
public class RemoteAchAccountAccessor extends RemoteRequester<AchAccountBaseAccessor>
{

    /**
     * Sends only the id, with no body. The remote side has to locate the account from the "id"
     * parameter alone.
     */
    public AccessorResponse<AchAccount> get( String id )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "get" );
        // executeRequest is given the client id taken from the request context at call time; no
        // per-instance client state is kept here.
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        // Every status except SUCCESS is treated as failure, including any partial or
        // informational status. The thrown MessageError carries that status and the response's
        // exception, and its message reads, for example, "Unable to call remote get with status "
        // followed by the status.
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote get with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // The body is deserialized as a single AchAccount, the class passed to getBodyAs.
        return new AccessorResponse<AchAccount>()
                .withResult( response.getBodyAs( AchAccount.class ) );
    }

    /**
     * Combines both channels: the id goes in the parameters and the changed account goes in the
     * body. A mismatch between the two is passed through unchecked.
     */
    public AccessorResponse<AchAccount> update( String id, AchAccount body )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "update" );
        // The body object is handed to the request as is; nothing here copies or validates it.
        request.setBody( body );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote update with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        return new AccessorResponse<AchAccount>()
                .withResult( response.getBodyAs( AchAccount.class ) );
    }

    /**
     * Unlike get and update, no "id" parameter is set. The options object is the whole payload.
     */
    public AccessorResponse<MdxList<AchAccount>> list( AchAccountListOptions options )
    {
        MessageParameters parameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "list" );
        request.setBody( options );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote list with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // The generic type is built explicitly because erasure would otherwise leave the list
        // elements untyped.
        return new AccessorResponse<MdxList<AchAccount>>()
                .withResult(
                        response.getBodyAs(
                                new ParameterizedTypeImpl( MdxList.class, AchAccount.class ) ) );
    }

    /**
     * Delete reports success only through the status check, since its result carries no data.
     */
    public AccessorResponse<Void> delete( String id )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "delete" );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote delete with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // Void has no ordinary instances, so the result wrapped here is expected to be null. A
        // successful delete therefore returns a response with an empty result.
        return new AccessorResponse<Void>()
                .withResult( response.getBodyAs( Void.class ) );
    }

    /**
     * Sends no id because the account does not exist yet. Any identifier comes back in the
     * returned AchAccount.
     */
    public AccessorResponse<AchAccount> create( AchAccount body )
    {
        MessageParameters parameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "create" );
        request.setBody( body );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote create with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // Returns the account as the remote side echoes it, which may differ from the body that
        // was sent.
        return new AccessorResponse<AchAccount>()
                .withResult( response.getBodyAs( AchAccount.class ) );
    }

}
