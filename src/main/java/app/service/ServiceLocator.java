package app.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the services that the app's start registers, by their type.
 */
public class ServiceLocator {

    private static final ServiceLocator instance = new ServiceLocator();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The registered instance, or null when none is. */
    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
