package com.mx.welbelio.model.mdx.model.account.options;

import lombok.Data;

/**
 * Options of a transaction listing.
 */
@Data
public class TransactionListOptions {
}
