package com.mx.welbelio.model.mdx.accessor.document;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.documents.DeliveryPreferences;
import com.mx.welbelio.model.mdx.model.documents.Document;
import com.mx.welbelio.model.mdx.model.documents.DocumentSearch;

/**
 * Document operations, implemented by the library's caller.
 */
public abstract class DocumentBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public DocumentBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public DocumentBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Updates the delivery preferences.
     *
     * @param deliveryPreferences new preferences
     * @return the preferences updated
     */
    public abstract AccessorResponse<DeliveryPreferences> updateDeliveryPreferences(DeliveryPreferences deliveryPreferences);

    /**
     * Gets the delivery preferences.
     *
     * @param deliveryPreferences preferences asked for
     * @return the preferences
     */
    public abstract AccessorResponse<DeliveryPreferences> deliveryPreferences(DeliveryPreferences deliveryPreferences);

    /**
     * Gets a document.
     *
     * @param id document id
     * @return the document
     */
    public abstract AccessorResponse<Document> get(String id);

    /**
     * Lists documents.
     *
     * @param documentSearch search
     * @return the documents found
     */
    public abstract AccessorResponse<MdxList<Document>> list(DocumentSearch documentSearch);
}
