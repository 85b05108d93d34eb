package com.mx.welbelio.model.mdx.model.documents;

import lombok.Data;

/**
 * Criteria of a document search.
 */
@Data
public class DocumentSearch {
}
