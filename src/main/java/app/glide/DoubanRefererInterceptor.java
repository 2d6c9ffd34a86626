/*
 * OkHttp interceptor that logs each request URL and adds browser-like User-Agent, Accept,
 * Accept-Language, Referer and Resource headers before passing the request on; headers the request
 * already carries are left as they are.
 */
package app.glide;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.log.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 豆瓣图片网络拦截
 */
public class DoubanRefererInterceptor implements Interceptor {

    private static void addHeaderIfAbsent(Request request, Request.Builder builder, String name, String value) {
        // Checks the original request rather than the builder, so a header set by the caller is
        // never overwritten.
        if (request.header(name) == null) {
            builder.header(name, value);
        }
    }

    private static String refererFor(Request request) {
        String host = request.url().host();

        // Hosts containing this domain get a fixed referer; any other host gets its own scheme and
        // host followed by a slash, with port and path dropped because host() excludes them.
        if (host != null && host.contains("doubanio.com")) {
            return "https://movie.douban.com/";
        }

        return request.url().scheme() + "://" + host + "/";
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        Logger.log("Glide image load url: " + request.url());

        Request.Builder builder = request.newBuilder();
        addHeaderIfAbsent(request, builder, "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.69 Safari/537.36");
        addHeaderIfAbsent(request, builder, "Accept",
                "image/avif,image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8");
        addHeaderIfAbsent(request, builder, "Accept-Language",
                "zh-CN,zh;q=0.9,en;q=0.8");
        addHeaderIfAbsent(request, builder, "Referer", refererFor(request));
        addHeaderIfAbsent(request, builder, "Resource", "https://movie.douban.com/");

        return chain.proceed(builder.build());
    }
}
