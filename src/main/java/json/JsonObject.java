package json;

import com.google.gson.JsonArray;

/**
 * A parsed JSON object, read by key.
 */
public class JsonObject {

    private final com.google.gson.JsonObject object;

    public JsonObject(com.google.gson.JsonObject object) {
        this.object = object;
    }

    public boolean containsKey(String key) {
        return object.has(key);
    }

    /**
     * The value under key must be an array, or Gson throws.
     */
    public JsonArray getArray(String key) {
        return object.getAsJsonArray(key);
    }

    public JsonValue getValue(String key) {
        return new JsonValue(object.get(key));
    }
}
