package com.mx.welbelio.model.mdx.model.transfer.options;

import lombok.Data;

/**
 * Options of a transfer fee list.
 */
@Data
public class FeeListOptions {
}
