package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * A stop payment placed on an account.
 */
@Data
public class StopPayment {
}
