package com.mx.welbelio.core.common.model;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A list of models.
 *
 * @param <T> model type
 */
public class ModelList<T> extends ArrayList<T> {
    /**
     * Gives the type "list of the model".
     *
     * @param model model class
     * @return the list type
     */
    public static Type ofClass(Class<?> model) {
        return new ParameterizedTypeImpl(ModelList.class, model);
    }
}
