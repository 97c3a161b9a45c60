package json;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Converts between JSON text and beans through JsonConverter's Gson.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clss) {
        return JsonConverter.GSON.fromJson(json, clss);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clss) {
        return fromJsonArray(JsonConverter.parse(json).getAsJsonArray(), clss);
    }

    public static <T> List<T> fromJsonArray(JsonArray array, Class<T> clss) {
        return JsonConverter.GSON.fromJson(array, TypeToken.getParameterized(List.class, clss).getType());
    }

    public static String toJson(Object object) {
        return JsonConverter.toJson(object);
    }

    /**
     * The text must hold a JSON object, or Gson throws.
     */
    public static JsonObject toJsonObject(String json) {
        return new JsonObject(JsonConverter.parse(json).getAsJsonObject());
    }
}
