/*
 * Small factories for the model objects and MdxLists that the recording payment accessors answer
 * with.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.model.mdx.model.MdxList;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Builds the models that the recording accessors answer with.
 */
public final class PaymentModels {
    private PaymentModels() {
    }

    /**
     * Creates an instance with the supplier, lets the consumer fill it in, and returns it.
     */
    public static <T> T model(Supplier<T> type, Consumer<T> fill) {
        T model = type.get();
        fill.accept(model);
        return model;
    }

    @SafeVarargs
    public static <T> MdxList<T> list(T... models) {
        MdxList<T> list = new MdxList<>();
        list.addAll(java.util.Arrays.asList(models));
        return list;
    }
}
