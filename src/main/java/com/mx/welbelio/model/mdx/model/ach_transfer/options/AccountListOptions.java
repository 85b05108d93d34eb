package com.mx.welbelio.model.mdx.model.ach_transfer.options;

import lombok.Data;

/**
 * Options of an ACH transfer account list.
 */
@Data
public class AccountListOptions {
}
