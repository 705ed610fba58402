/*
 * Parses JSON text into an ObjectNode, an ArrayNode or any given class. All three public methods
 * go through the private read method and one shared Jackson ObjectMapper. Any IOException from
 * parsing is rethrown as IllegalArgumentException, which keeps the parser's message and the
 * original cause.
 */
package com.dornemex.infrastructure.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * 说明：JSON工具(Jackson)，忽略对象中不存在的字段
 */
public class JsonUtils {

    /**
     * Built and configured once at class load and shared by every call. Jackson's ObjectMapper may
     * be read from many threads once it is configured, so any new settings belong here.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectNode jsonStringToObjectNode(String json) {
        return read(json, ObjectNode.class);
    }

    public static <T> T jsonStringToObject(String json, Class<T> clazz) {
        return read(json, clazz);
    }

    public static ArrayNode toJsonArray(String json) {
        return read(json, ArrayNode.class);
    }

    private static <T> T read(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            // The unchecked rethrow keeps the public methods free of throws clauses. Truncated
            // input such as {"orderId": ends up here.
            throw new IllegalArgumentException("JSON转换错误:" + e.getMessage(), e);
        }
    }
}
