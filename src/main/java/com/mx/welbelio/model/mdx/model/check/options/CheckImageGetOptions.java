package com.mx.welbelio.model.mdx.model.check.options;

import lombok.Data;

/**
 * Options of a check image lookup.
 */
@Data
public class CheckImageGetOptions {
}
