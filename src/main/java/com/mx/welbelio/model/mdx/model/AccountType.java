package com.mx.welbelio.model.mdx.model;

import lombok.Data;

/**
 * A type of account.
 */
@Data
public class AccountType {
}
