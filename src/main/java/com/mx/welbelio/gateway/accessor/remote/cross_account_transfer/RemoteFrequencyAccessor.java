/*
 * Lists frequency records by sending a remote "list" message for the current client and turning
 * the reply body into a typed list. The one method builds a request with empty parameters and no
 * body, and hands it to the inherited executeRequest with the client id from the current
 * RequestContext. It then either throws on a non-success status or wraps the decoded body in an
 * AccessorResponse.
 */
package com.mx.welbelio.gateway.accessor.remote.cross_account_transfer;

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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;

public class RemoteFrequencyAccessor extends RemoteRequester<FrequencyBaseAccessor> {

    public AccessorResponse<MdxList<Frequency>> list(){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // The body is decoded through ParameterizedTypeImpl so the element type Frequency is kept;
        // a bare MdxList.class would lose it to erasure.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Frequency.class)));
    }

}
