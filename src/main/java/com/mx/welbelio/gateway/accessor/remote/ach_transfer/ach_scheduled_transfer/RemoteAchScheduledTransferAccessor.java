/*
 * Sends scheduled ACH transfer operations (get, update, list, create and cancel) to a remote
 * service as messages and turns the replies into AccessorResponse values. Every method follows the
 * same path. It builds a MessageRequest with empty headers, puts any id into the parameters and
 * any transfer or list options into the body, and names the operation. It then passes the request
 * to the inherited executeRequest along with the client id of the current RequestContext. A reply
 * whose status is not SUCCESS is thrown as a MessageError; otherwise the body is decoded to the
 * method's result type. The class declares no fields, so the methods need no particular call
 * order.
 */
package com.mx.welbelio.gateway.accessor.remote.ach_transfer.ach_scheduled_transfer;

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
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchScheduledTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;

/**
 * Remote AchScheduledTransfer Accessor Client
 * <p>
 * Use the {@link com.mx.welbelio.gateway.accessor.remote.ach_transfer.RemoteAchTransferAccessor}
 * for the public interface.
 */
public class RemoteAchScheduledTransferAccessor extends RemoteRequester<AchScheduledTransferBaseAccessor>
{
    /**
     * Gets a scheduled ACH transfer by the "id" parameter.
     *
     * @param id scheduled ACH transfer id
     * @return the scheduled ACH transfer
     */
    public AccessorResponse<AchScheduledTransfer> get( String id )
    {
        // The id travels under the parameter key "id"; get sets no body.
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        // Headers are empty, but a headers object is still attached so the request always carries
        // one.
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        // Names the remote operation; the same word is repeated in the error message below, so
        // keep the two in step when renaming.
        request.setOperation( "get" );
        // The client id is read from whatever RequestContext is current when the method runs, not
        // from a field, so one accessor instance can send calls for different clients.
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        // Any status other than SUCCESS fails the whole call; no partial result is returned, and
        // the status and the response's exception are both handed to the MessageError.
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote get with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // getBodyAs with a plain Class decodes the reply body into a single AchScheduledTransfer.
        return new AccessorResponse<AchScheduledTransfer>()
                .withResult( response.getBodyAs( AchScheduledTransfer.class ) );
    }

    /**
     * Updates a scheduled ACH transfer: the id goes in the parameters, the transfer in the body.
     *
     * @param id   scheduled ACH transfer id
     * @param body scheduled ACH transfer
     * @return the updated scheduled ACH transfer
     */
    public AccessorResponse<AchScheduledTransfer> update( String id, AchScheduledTransfer body )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "update" );
        // Update is the only operation here that sends both an id parameter and a body, so the
        // target and the new values travel in one request.
        request.setBody( body );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote update with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        return new AccessorResponse<AchScheduledTransfer>()
                .withResult( response.getBodyAs( AchScheduledTransfer.class ) );
    }

    /**
     * Lists scheduled ACH transfers; the options are the body.
     *
     * @param options list options
     * @return the scheduled ACH transfers
     */
    public AccessorResponse<MdxList<AchScheduledTransfer>> list( AchScheduledTransferListOptions options )
    {
        MessageParameters parameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "list" );
        // The list options form the whole request body, and the parameters map is sent empty.
        request.setBody( options );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote list with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // Because of erasure, a Class object cannot express MdxList of AchScheduledTransfer, so
        // ParameterizedTypeImpl builds that full type and getBodyAs can decode the elements as
        // transfers, not just the outer list.
        return new AccessorResponse<MdxList<AchScheduledTransfer>>()
                .withResult(
                        response.getBodyAs(
                                new ParameterizedTypeImpl( MdxList.class, AchScheduledTransfer.class ) ) );
    }

    /**
     * Creates a scheduled ACH transfer; the transfer is the body.
     *
     * @param body scheduled ACH transfer
     * @return the created scheduled ACH transfer
     */
    public AccessorResponse<AchScheduledTransfer> create( AchScheduledTransfer body )
    {
        MessageParameters parameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "create" );
        // Create sends no id parameter; the new transfer as given by the caller is the body.
        request.setBody( body );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote create with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        return new AccessorResponse<AchScheduledTransfer>()
                .withResult( response.getBodyAs( AchScheduledTransfer.class ) );
    }

    /**
     * Cancels a scheduled ACH transfer by the "id" parameter.
     *
     * @param id scheduled ACH transfer id
     * @return an empty response
     */
    public AccessorResponse<Void> cancel( String id )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        // Cancel sends only the id and sets no body.
        request.setOperation( "cancel" );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote cancel with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // The result type is Void, so the response tells the caller only that the remote call
        // reported SUCCESS.
        return new AccessorResponse<Void>()
                .withResult( response.getBodyAs( Void.class ) );
    }
}
