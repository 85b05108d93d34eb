package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A fee of a transfer.
 */
@Data
public class Fee {
}
