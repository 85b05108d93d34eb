/*
 * Both methods send a challenge-question call to a remote handler and return the decoded reply in
 * an AccessorResponse. Neither puts anything in the parameter map: update sends the
 * ChallengeQuestions as its body and list sends no body. Each runs the inherited executeRequest
 * with the current RequestContext client id and throws MessageError on any status other than
 * SUCCESS.
 */
package com.mx.welbelio.gateway.accessor.remote.profile;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;

/** Accessor for Challenge Questions */
public class RemoteChallengeQuestionAccessor
        extends com.mx.welbelio.connect.messaging.remote.RemoteRequester<ChallengeQuestionBaseAccessor>
{

    /**
     * Method to invoke remote accessor
     * 
     * @param challengeQuestions is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<ChallengeQuestions> update(ChallengeQuestions challengeQuestions)
    {
        // update takes no id, so the parameter map stays empty and the whole ChallengeQuestions
        // object is the only input.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("update");
        request.setBody(challengeQuestions);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());

        // The reply is decoded as the same ChallengeQuestions type that was sent.
        return new AccessorResponse<ChallengeQuestions>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<ChallengeQuestions> list()
    {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        // list shares update's empty parameters and differs only in sending no body and in its
        // operation name.
        request.setOperation("list");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());

        // Unlike the list calls in the other accessors, the reply is read as one
        // ChallengeQuestions object rather than an MdxList, so no ParameterizedTypeImpl is needed.
        return new AccessorResponse<ChallengeQuestions>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions.class));
    }

}
