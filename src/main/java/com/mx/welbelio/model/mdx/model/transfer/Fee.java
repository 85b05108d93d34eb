package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A fee charged for a transfer.
 */
@Data
public class Fee {
}
