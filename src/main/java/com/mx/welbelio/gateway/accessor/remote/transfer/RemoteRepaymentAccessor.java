/*
 * Lists repayments from the remote repayment service in one call that sends both an id parameter
 * and list options as the body. The request carries empty headers and runs under the client id of
 * the current RequestContext. A status other than SUCCESS is thrown as a MessageError with the
 * status and the response's exception. A successful body is decoded as an MdxList of Repayment.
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
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;

/**
 * Calls the remote repayment service.
 */
public class RemoteRepaymentAccessor extends RemoteRequester<RepaymentBaseAccessor> {

    /**
     * Lists repayments.
     *
     * @param id      id
     * @param options list options
     * @return the repayments
     */
    public AccessorResponse<MdxList<Repayment>> list(String id, RepaymentListOptions options) {
        MessageParameters messageParameters = new MessageParameters();
        // Among the transfer accessors, this is the only list call that sends an "id" parameter
        // and a body in the same request.
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        // Both the id and the options are sent; neither replaces the other.
        messageRequest.setBody(options);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        // ParameterizedTypeImpl gives getBodyAs the full MdxList of Repayment type.
        return new AccessorResponse<MdxList<Repayment>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Repayment.class)));
    }
}
