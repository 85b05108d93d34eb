/*
 * Forwards document operations to a remote handler: reading and updating delivery preferences,
 * fetching one document by id and searching for a list. Every method follows the same path: it
 * builds a MessageRequest with fresh headers and puts simple values such as the id in the
 * parameter map and whole models in the body. It then names the operation, executes it for the
 * current client and converts a successful reply body into the declared result type. A non-success
 * status always becomes a MessageError instead of a result.
 */
package com.mx.welbelio.gateway.accessor.remote.document;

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
import com.mx.welbelio.model.mdx.accessor.document.DocumentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.documents.DeliveryPreferences;
import com.mx.welbelio.model.mdx.model.documents.Document;
import com.mx.welbelio.model.mdx.model.documents.DocumentSearch;

public class RemoteDocumentAccessor extends RemoteRequester<DocumentBaseAccessor>{

    /**
     * Sends the given preferences as the body under "updateDeliveryPreferences" and returns the
     * preferences decoded from the reply, not the object passed in.
     */
    public AccessorResponse<DeliveryPreferences> updateDeliveryPreferences(DeliveryPreferences deliveryPreferences){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("updateDeliveryPreferences");
        messageRequest.setBody(deliveryPreferences);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        // The status is checked before decoding, so the body of a failed reply is never read as
        // DeliveryPreferences.
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote updateDeliveryPreferences with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(DeliveryPreferences.class));
    }

    /**
     * Both preference methods carry the same kind of body and no parameters, so the operation name
     * "deliveryPreferences" is the only thing in the request that tells this call from
     * updateDeliveryPreferences.
     */
    public AccessorResponse<DeliveryPreferences> deliveryPreferences(DeliveryPreferences deliveryPreferences){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("deliveryPreferences");
        messageRequest.setBody(deliveryPreferences);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote deliveryPreferences with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(DeliveryPreferences.class));
    }

    public AccessorResponse<Document> get(String id){
        MessageParameters messageParameters = new MessageParameters();
        // The id travels as the "id" parameter, not in the body, so this request's body is left
        // unset.
        messageParameters.put("id", id);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("get");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote get with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Document.class));
    }

    public AccessorResponse<MdxList<Document>> list(DocumentSearch documentSearch){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        // The search criteria go in the body, and the parameter map stays empty.
        messageRequest.setBody(documentSearch);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // The reply is decoded as MdxList<Document> through ParameterizedTypeImpl so each element
        // comes back as a Document.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Document.class)));
    }

}
