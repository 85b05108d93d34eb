package com.mx.welbelio.model.mdx.model.products;

import lombok.Data;

/**
 * A product offered to the user.
 */
@Data
public class Product {
    private String id;
}
