/*
 * Loads the bundled file once, on the first lookup, into a JsonObject. Each key is answered by
 * converting its value with Gson to the requested type. If the file cannot be read, the object
 * stays empty and every lookup returns its default.
 */
package config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import app.drawable.AppContext;

/**
 * The app's settings, read from the settings file shipped with it (assets/app_config.json).
 */
public class ConfigRepository {

    private static final ConfigRepository instance = new ConfigRepository();

    private final Gson gson = new Gson();

    private JsonObject settings;

    public static ConfigRepository getInstance() {
        return instance;
    }

    /**
     * synchronized so concurrent first lookups read the file once; later calls return the cached
     * object.
     */
    private synchronized JsonObject settings() {
        if (settings == null) {
            try (Reader reader = new InputStreamReader(AppContext.getContext().getAssets().open("app_config.json"),
                    StandardCharsets.UTF_8)) {
                settings = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                settings = new JsonObject();
            }
        }
        return settings;
    }

    /** The setting under key as the given type, or defaultValue when there is none. */
    public <T> T getConfig(String key, Class<T> type, T defaultValue) {
        JsonElement value = settings().get(key);
        // Example: a key holding [1, 3] read as Integer[] gives {1, 3}, while an absent key or
        // JSON null gives defaultValue.
        return value == null || value.isJsonNull() ? defaultValue : gson.fromJson(value, type);
    }
}
