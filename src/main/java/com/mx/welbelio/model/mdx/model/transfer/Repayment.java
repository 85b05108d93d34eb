package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A repayment of an account.
 */
@Data
public class Repayment {
    private String id;
}
