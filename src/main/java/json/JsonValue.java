package json;

import com.google.gson.JsonElement;

/**
 * One value taken out of a JsonObject, written back as JSON text by toJsonString.
 */
public class JsonValue {

    private final JsonElement element;

    public JsonValue(JsonElement element) {
        this.element = element;
    }

    public String toJsonString() {
        return element.toString();
    }
}
