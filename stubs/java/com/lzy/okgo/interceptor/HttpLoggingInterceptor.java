// Stand-in for OkGo 3's HttpLoggingInterceptor (com.lzy.okgo.interceptor), written from this app's calls; not the library's code.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer through java.util.logging (logger named by the tag) at the
 * colour level: the request and status lines (BASIC), plus headers (HEADERS), plus text bodies (BODY).
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            out.append('\n').append(request.headers());
        }
        RequestBody body = request.body();
        if (level == Level.BODY && body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            out.append('\n').append(buffer.readString(charset(body.contentType())));
        }
        log(out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append(" ms)");
        if (level != Level.BASIC) {
            out.append('\n').append(response.headers());
        }
        if (level == Level.BODY && response.body() != null && isText(response.body().contentType())) {
            // Only the first 64 KiB of a text response body is logged, and it is read through
            // peekBody so the caller still gets the whole body; OkGo's own interceptor reads the
            // full body and passes on a response rebuilt from those bytes.
            out.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        log(out.toString());
        return response;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    private static boolean isText(MediaType type) {
        return type == null || type.type().equals("text") || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded") || type.subtype().contains("xml");
    }

    private static Charset charset(MediaType type) {
        Charset utf8 = Charset.forName("UTF-8");
        return type == null ? utf8 : type.charset(utf8);
    }
}
