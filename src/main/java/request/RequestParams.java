package request;

import java.util.LinkedHashMap;

/**
 * A request's parameters, by name.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
