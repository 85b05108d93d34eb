package com.mx.welbelio.model.mdx.model;

import com.mx.welbelio.core.common.model.ModelList;

/**
 * A list of MDX models, as the accessors return it.
 *
 * @param <T> model type
 */
public class MdxList<T> extends ModelList<T> {
}
