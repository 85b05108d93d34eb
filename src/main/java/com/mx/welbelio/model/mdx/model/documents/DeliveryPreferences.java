package com.mx.welbelio.model.mdx.model.documents;

import lombok.Data;

/**
 * How the user's documents are delivered.
 */
@Data
public class DeliveryPreferences {
}
