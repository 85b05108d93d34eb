package com.mx.welbelio.model.mdx.model.products;

import lombok.Data;

/**
 * Criteria of a product listing.
 */
@Data
public class ProductSearch {
}
