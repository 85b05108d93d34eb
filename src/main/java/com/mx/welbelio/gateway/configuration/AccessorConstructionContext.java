package com.mx.welbelio.gateway.configuration;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;

import java.lang.reflect.InvocationTargetException;

import lombok.Getter;

/**
 * Builds accessors of one class with one configuration.
 *
 * @param <T> accessor class
 */
@Getter
public class AccessorConstructionContext<T> {
    private final Class<T> accessorClass;
    private final AccessorConfiguration configuration;

    /**
     * Creates the context.
     *
     * @param accessorClass class to build, with a public (AccessorConfiguration) constructor
     * @param configuration configuration to build with
     */
    public AccessorConstructionContext(Class<T> accessorClass, AccessorConfiguration configuration) {
        this.accessorClass = accessorClass;
        this.configuration = configuration;
    }

    /**
     * Builds a new accessor.
     *
     * @return the accessor
     */
    public T build() {
        try {
            return accessorClass.getConstructor(AccessorConfiguration.class).newInstance(configuration);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Cannot build " + accessorClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + accessorClass.getName(), e);
        }
    }
}
