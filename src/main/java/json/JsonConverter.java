package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

/**
 * Holds the one Gson instance package json works through. Numbers read into Object or Number stay
 * Long when they are whole, so writing them back gives 7, not 7.0. Dates are read and written as
 * yyyy-MM-dd HH:mm:ss.
 */
public class JsonConverter {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public static <T> T fromTree(JsonElement tree, Class<T> clss) {
        return GSON.fromJson(tree, clss);
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
