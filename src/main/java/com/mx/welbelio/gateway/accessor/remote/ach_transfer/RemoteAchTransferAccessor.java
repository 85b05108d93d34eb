/*
 * Acts as the entry point for remote ACH transfer calls. It performs get, update, list, create and
 * cancel on transfers itself and hands out three nested remote accessors for accounts, ACH
 * accounts and scheduled transfers. Every transfer method builds a message with an operation name,
 * an optional "id" parameter and an optional body, and sends it under the current request
 * context's client id. A non-success status is turned into a MessageError before any body is read.
 * The nested accessors start as fresh instances and can be replaced through Lombok-generated
 * public setters. Because of @NonNull, those setters reject null, so the accessor methods below
 * never return null.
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
import com.mx.welbelio.gateway.accessor.remote.ach_transfer.ach_scheduled_transfer.RemoteAchScheduledTransferAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.Setter;

/**
 * Remote AchTransfer Accessor Client
 */
public class RemoteAchTransferAccessor extends RemoteRequester<AchTransferBaseAccessor>
{
    /**
     * Nested Accessor
     */
    @Setter( value = AccessLevel.PUBLIC )
    @NonNull
    private RemoteAccountAccessor accounts = new RemoteAccountAccessor();

    /**
     * Nested Accessor
     */
    @Setter( value = AccessLevel.PUBLIC )
    @NonNull
    private RemoteAchAccountAccessor achAccounts = new RemoteAchAccountAccessor();

    /**
     * Nested Accessor
     */
    @Setter( value = AccessLevel.PUBLIC )
    @NonNull
    private RemoteAchScheduledTransferAccessor scheduled = new RemoteAchScheduledTransferAccessor();

    /**
     * Returns the held instance rather than a new one, so an accessor installed through
     * setAccounts is what every later caller receives.
     */
    public RemoteAccountAccessor accounts()
    {
        return accounts;
    }

    /**
     * Works the same way for ACH accounts: the result reflects the most recent setAchAccounts
     * call, or the default instance if that setter was never called.
     */
    public RemoteAchAccountAccessor achAccounts()
    {
        return achAccounts;
    }

    /**
     * Scheduled-transfer operations are reached only through this instance; this class does not
     * forward to it.
     */
    public RemoteAchScheduledTransferAccessor scheduled()
    {
        return scheduled;
    }

    /**
     * Fetches a transfer by the "id" parameter with no body. The reply is read only after the
     * status check passes.
     */
    public AccessorResponse<AchTransfer> get( String id )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "get" );
        // The client id is resolved per call from the current request context, so one accessor
        // instance can serve whichever client is current.
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        // Anything other than SUCCESS throws. For example, a failed get produces a MessageError
        // whose message ends with that status, and which carries both the status and the
        // response's exception.
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote get with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // The body is deserialized straight to AchTransfer, the requested class.
        return new AccessorResponse<AchTransfer>()
                .withResult( response.getBodyAs( AchTransfer.class ) );
    }

    /**
     * Sends the id as a parameter and the new transfer state as the body. Both are passed along
     * without comparing them.
     */
    public AccessorResponse<AchTransfer> update( String id, AchTransfer body )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "update" );
        request.setBody( body );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote update with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        return new AccessorResponse<AchTransfer>()
                .withResult( response.getBodyAs( AchTransfer.class ) );
    }

    /**
     * Sends the list options as the body and leaves the parameters empty, as the account list
     * calls do.
     */
    public AccessorResponse<MdxList<AchTransfer>> list( AchTransferListOptions options )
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
        // ParameterizedTypeImpl supplies the element type that MdxList.class loses to erasure, so
        // the elements come back as AchTransfer.
        return new AccessorResponse<MdxList<AchTransfer>>()
                .withResult(
                        response.getBodyAs(
                                new ParameterizedTypeImpl( MdxList.class, AchTransfer.class ) ) );
    }

    /**
     * No "id" parameter is sent; the transfer to create is the entire payload.
     */
    public AccessorResponse<AchTransfer> create( AchTransfer body )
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
        return new AccessorResponse<AchTransfer>()
                .withResult( response.getBodyAs( AchTransfer.class ) );
    }

    /**
     * Identifies the transfer only by the "id" parameter and sends no body, as delete does for ACH
     * accounts.
     */
    public AccessorResponse<Void> cancel( String id )
    {
        MessageParameters parameters = new MessageParameters();
        parameters.put( "id", id );
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "cancel" );
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote cancel with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // Void cannot normally be instantiated, so the wrapped result is expected to be null.
        // Success is signalled by the method returning at all, not by its result.
        return new AccessorResponse<Void>()
                .withResult( response.getBodyAs( Void.class ) );
    }

}
