package request;

import java.util.TreeMap;

/**
 * A request's parameters, by name, in name order whatever order they were put in.
 */
public class RequestParams extends TreeMap<String, String> {
}
