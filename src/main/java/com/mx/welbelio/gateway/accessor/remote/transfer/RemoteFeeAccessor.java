/*
 * Reads transfer fees from the remote fee service in one of two ways: by list options sent as the
 * body, or by a single id sent as a parameter. Both list overloads build a request with empty
 * headers, name the operation and send it under the current RequestContext's client id. Each
 * throws a MessageError on any status other than SUCCESS and decodes the body as an MdxList of
 * Fee. The argument type picks the overload and so the remote operation, "list" or "listById". A
 * bare null argument does not compile because both overloads accept it, so it must be cast to pick
 * one.
 */
package com.mx.welbelio.gateway.accessor.remote.transfer;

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
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;

/**
 * Calls the remote transfer fee service.
 */
public class RemoteFeeAccessor extends RemoteRequester<FeeBaseAccessor> {

    /**
     * Lists transfer fees.
     *
     * @param options list options
     * @return the fees
     */
    public AccessorResponse<MdxList<Fee>> list(FeeListOptions options) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        // This overload sends its options as the body and no parameters.
        messageRequest.setBody(options);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<MdxList<Fee>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Fee.class)));
    }

    /**
     * Lists transfer fees by id, through the service's listById.
     *
     * @param id id
     * @return the fees
     */
    public AccessorResponse<MdxList<Fee>> list(String id) {
        MessageParameters messageParameters = new MessageParameters();
        // The id is the only input; it travels under the key "id" and no body is set.
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        // The operation is "listById" even though the Java method is also named list; the error
        // text below uses the same remote name.
        messageRequest.setOperation("listById");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote listById with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        // Both overloads decode the reply the same way, into an MdxList of Fee built through
        // ParameterizedTypeImpl.
        return new AccessorResponse<MdxList<Fee>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Fee.class)));
    }
}
