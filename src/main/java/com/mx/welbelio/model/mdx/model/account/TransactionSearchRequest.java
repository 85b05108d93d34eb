package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * Criteria of a transaction search.
 */
@Data
public class TransactionSearchRequest {
}
