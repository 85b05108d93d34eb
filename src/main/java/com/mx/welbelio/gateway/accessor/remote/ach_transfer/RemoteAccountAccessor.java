/*
 * Sends an account-list request to a remote handler for the current client and turns the reply
 * into a typed accessor response. The list method builds empty parameters and empty headers and
 * puts the caller's options in the body. It sends the request under the current request context's
 * client id. It then either throws on any non-success status or reads the body back as a list of
 * accounts.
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
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;

/**
 * Remote Account Accessor Client
 * <p>
 * Use the {@link RemoteAchTransferAccessor} for the public interface.
 */
public class RemoteAccountAccessor extends RemoteRequester<AccountBaseAccessor>
{
    /**
     * Only the operation name "list" and the options body mark this request. The parameters stay
     * empty because filtering travels in the body.
     */
    public AccessorResponse<MdxList<Account>> list( AccountListOptions options )
    {
        MessageParameters parameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        MessageHeaders managementHeaders = new MessageHeaders();
        request.setMessageHeaders( managementHeaders );
        request.setMessageParameters( parameters );
        request.setOperation( "list" );
        request.setBody( options );
        // The client id is read from RequestContext.current() at call time, so the destination
        // depends on whichever context is current when list runs.
        MessageResponse response = executeRequest( RequestContext.current().getClientId(), request );
        if ( response.getStatus() != MessageStatus.SUCCESS )
        {
            throw new MessageError(
                    "Unable to call remote list with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException() );
        }
        // MdxList.class alone loses its element type to erasure. The ParameterizedTypeImpl
        // describes MdxList of Account so getBodyAs can build Account elements.
        return new AccessorResponse<MdxList<Account>>()
                .withResult(
                        response.getBodyAs(
                                new ParameterizedTypeImpl( MdxList.class, Account.class ) ) );
    }
}
