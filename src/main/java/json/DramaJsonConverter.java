package json;

import com.google.gson.Gson;

/**
 * Turns a drama into the JSON that the stores keep.
 */
public class DramaJsonConverter {

    private static final DramaJsonConverter instance = new DramaJsonConverter();

    private final Gson gson = new Gson();

    public static DramaJsonConverter getInstance() {
        return instance;
    }

    public String toJson(Object bean) {
        return gson.toJson(bean);
    }
}
