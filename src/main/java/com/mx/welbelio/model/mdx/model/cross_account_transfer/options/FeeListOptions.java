package com.mx.welbelio.model.mdx.model.cross_account_transfer.options;

import lombok.Data;

/**
 * Options of a cross account transfer fee listing.
 */
@Data
public class FeeListOptions {
}
