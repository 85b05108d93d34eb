package com.mx.welbelio.model.mdx.model.check;

import lombok.Data;

/**
 * The image of a check.
 */
@Data
public class CheckImage {
}
