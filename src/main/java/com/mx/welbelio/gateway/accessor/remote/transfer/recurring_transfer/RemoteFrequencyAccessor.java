/*
 * Sends a single "list" operation for frequencies, with the FrequencyListOptions as the request
 * body and an empty parameter set, under the client id of the current RequestContext. A reply
 * whose status is not SUCCESS raises MessageError carrying the status and remote exception;
 * otherwise the body is read as an MdxList of Frequency.
 */
package com.mx.welbelio.gateway.accessor.remote.transfer.recurring_transfer;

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
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;

public class RemoteFrequencyAccessor extends RemoteRequester<FrequencyBaseAccessor> {

    public AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        messageRequest.setBody(options);

        // The client id is taken from the context on each call, not stored in the accessor.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        // The parameterized type keeps Frequency as the list's element type, which MdxList.class
        // alone cannot express under erasure.
        return new AccessorResponse<MdxList<Frequency>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Frequency.class)));
    }
}
