package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * A page of the transactions that a search found.
 */
@Data
public class TransactionsPage {
}
