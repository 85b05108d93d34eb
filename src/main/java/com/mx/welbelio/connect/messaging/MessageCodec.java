package com.mx.welbelio.connect.messaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;

import java.lang.reflect.Type;

/**
 * The JSON form of messages as they cross the broker. An error crosses as its message and status
 * and comes back as a {@link MessageError}.
 */
public final class MessageCodec {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .registerTypeHierarchyAdapter(Throwable.class, new ErrorAdapter())
            .create();

    private MessageCodec() {
    }

    /**
     * Writes a message as JSON text.
     *
     * @param message message
     * @return JSON text
     */
    public static String toJson(Object message) {
        return GSON.toJson(message);
    }

    /**
     * Reads a message from JSON text.
     *
     * @param json JSON text
     * @param type message class
     * @param <T>  message class
     * @return the message
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Converts a body, as sent or as read from JSON, to the given type.
     *
     * @param body body
     * @param type wanted type
     * @param <T>  wanted type
     * @return the converted body
     */
    static <T> T convert(Object body, Type type) {
        return GSON.fromJson(GSON.toJsonTree(body), type);
    }

    private static final class ErrorAdapter implements JsonSerializer<Throwable>, JsonDeserializer<Throwable> {
        @Override
        public JsonElement serialize(Throwable error, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("message", error.getMessage());
            if (error instanceof MessageError) {
                json.add("status", context.serialize(((MessageError) error).getStatus()));
            }
            return json;
        }

        @Override
        public Throwable deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            JsonElement message = object.get("message");
            return new MessageError(message == null ? null : message.getAsString(),
                    context.deserialize(object.get("status"), MessageStatus.class), null);
        }
    }
}
