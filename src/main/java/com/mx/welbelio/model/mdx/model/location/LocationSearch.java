package com.mx.welbelio.model.mdx.model.location;

import lombok.Data;

/**
 * Criteria of a location search.
 */
@Data
public class LocationSearch {
}
