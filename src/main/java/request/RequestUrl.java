package request;

/**
 * A request's address and parameters; the address is its cache key.
 */
public class RequestUrl {

    private final String url;

    private final RequestParams params;

    public RequestUrl(String url, RequestParams params) {
        this.url = url;
        this.params = params;
    }

    public String getCacheKey() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }
}
