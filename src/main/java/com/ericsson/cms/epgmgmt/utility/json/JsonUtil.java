package com.ericsson.cms.epgmgmt.utility.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Parses the JSON text of the task settings.
 */
public final class JsonUtil {

    /** The mapper. */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** Reads an object whose values are lists of strings or single values. */
    private static final ObjectReader LIST_MAP_READER = MAPPER.readerFor(
            new TypeReference<Map<String, List<String>>>() {
            }).with(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

    /** Reads an object with any values. */
    private static final ObjectReader MAP_READER = MAPPER.readerFor(new TypeReference<Map<String, Object>>() {
    });

    /**
     * Not to be instantiated.
     */
    private JsonUtil() {
    }

    /**
     * Parses a JSON object whose values are arrays or single values. Each
     * value becomes a list of strings; a JSON null stays null.
     * 
     * @param json
     *        the JSON text
     * @return a map from String to List&lt;String&gt;
     * @throws IllegalArgumentException
     *         if the text is not such a JSON object
     */
    @SuppressWarnings("rawtypes")
    public static Map parseJsonToListMap(String json) {
        // With single values accepted as arrays, {"a":"x","b":["y","z"]} reads as a -> [x], b ->
        // [y, z].
        return read(LIST_MAP_READER, json);
    }

    /**
     * Parses a JSON object.
     * 
     * @param json
     *        the JSON text
     * @return the values of the object by key
     * @throws IllegalArgumentException
     *         if the text is not a JSON object
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        return read(MAP_READER, json);
    }

    /**
     * Reads a JSON object.
     * 
     * @param reader
     *        the reader for the map type
     * @param json
     *        the JSON text
     * @return the map, never null
     * @throws IllegalArgumentException
     *         if the text is not a JSON object
     */
    private static <T> T read(ObjectReader reader, String json) {
        T result;
        try {
            // The JSON text null reads without an exception but gives a null result.
            result = reader.readValue(json);
        } catch (IOException e) {
            // The message carries the whole input text.
            throw new IllegalArgumentException("Invalid JSON object: " + json, e);
        }
        // A null result is turned into the same exception, so both public methods never return
        // null.
        if (result == null) {
            throw new IllegalArgumentException("Invalid JSON object: " + json);
        }
        return result;
    }

}
