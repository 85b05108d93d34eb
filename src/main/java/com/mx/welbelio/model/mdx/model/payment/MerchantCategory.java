package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * A category of merchants.
 */
@Data
public class MerchantCategory {
    private String id;
}
