package com.mx.welbelio.model.mdx.model.ach_transfer.options;

import lombok.Data;

/**
 * Options of a list of the frequencies a scheduled ACH transfer may repeat at.
 */
@Data
public class FrequencyListOptions {
}
