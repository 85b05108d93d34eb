/*
 * Lists the verification methods for a device by sending a remote "list" operation with no
 * parameters and no body. The request goes out under the client id of the current RequestContext.
 */
package com.mx.welbelio.gateway.accessor.remote.device;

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
import com.mx.welbelio.model.mdx.accessor.device.VerificationMethodsBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.device.VerificationMethod;

public class RemoteVerificationMethodsAccessor extends RemoteRequester<VerificationMethodsBaseAccessor>{

    public AccessorResponse<MdxList<VerificationMethod>> list(){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        // Any status other than SUCCESS ends the call with a MessageError that carries that status
        // and the response's exception, so callers never receive a partial result.
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // ParameterizedTypeImpl describes MdxList<VerificationMethod> to the body decoder, which a
        // plain class literal can't express because of erasure.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, VerificationMethod.class)));
    }

}
