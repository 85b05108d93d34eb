package com.mx.welbelio.model.mdx.model.id.v20240213;

import lombok.Data;

/**
 * A sign-in in the form of the 2024-02-13 version of the API.
 */
@Data
public class Authentication {
}
