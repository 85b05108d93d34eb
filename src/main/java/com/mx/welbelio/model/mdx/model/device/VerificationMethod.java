package com.mx.welbelio.model.mdx.model.device;

import lombok.Data;

/**
 * A method by which a device can be verified.
 */
@Data
public class VerificationMethod {
}
