/*
 * Sends each request as a form-encoded HTTP POST on a new background thread and hands the outcome
 * to a CallBack through a Handler on the main looper. HttpRequestBuilder collects the url, params
 * and two optional headers, and its execute builds an immutable HttpRequest and starts it. post
 * opens the connection, writes formBody, rejects non-2xx codes and reads the body as UTF-8.
 * execute wraps a body that parses as a JSONObject in a ResponseSuccess, and turns an IOException
 * or a JSONException into a ResponseFailure.
 */
package com.velvonex.base.network.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求: an HTTP POST of the params as a form, sent on its own thread and answered on the main
 * thread. The code and validation headers (a box page's response code and receipt) go along when
 * not empty.
 */
public class HttpRequest {
    public static final String HEADER_CODE = "X-Response-Code";
    public static final String HEADER_VALIDATION = "X-Validation";
    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled server can take
     * about 15 s to connect plus 15 s per read before the IOException becomes a ResponseFailure.
     */
    private static final int TIMEOUT = 15000;

    private final String url;
    private final TreeMap<String, Object> params;
    private final String codeHeader;
    private final String validationHeader;

    private HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        // The caller's map is kept by reference, so changes made to it before the worker thread
        // encodes it end up in the body.
        this.params = builder.params;
        this.codeHeader = builder.codeHeader;
        this.validationHeader = builder.validationHeader;
    }

    private void execute(final CallBack callBack) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    // The body must be a JSON object; a JSON array or plain text throws
                    // JSONException and is reported as a failure.
                    answer = new ResponseSuccess(new JSONObject(post()));
                } catch (IOException e) {
                    // Covers an unreachable host, a timeout and the non-2xx status thrown by post;
                    // e.toString keeps the class name, e.g. "网络请求失败: java.io.IOException: HTTP
                    // 500".
                    answer = new ResponseFailure("网络请求失败: " + e);
                } catch (JSONException e) {
                    answer = new ResponseFailure("服务器返回数据异常: " + e.getMessage());
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final Object result = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result instanceof ResponseSuccess) {
                            callBack.onSuccess((ResponseSuccess) result);
                        } else {
                            callBack.onFail((ResponseFailure) result);
                        }
                    }
                });
            }
        }, "velvonex-http").start();
    }

    /**
     * Posts the form and gives the body of a 2xx answer; anything else is an IOException.
     */
    private String post() throws IOException {
        // Log.s writes only at debug level; the params can include access tokens.
        Log.s("request " + url + " " + params);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream can carry a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // An empty string, like null, leaves the header out.
            if (codeHeader != null && !codeHeader.isEmpty()) {
                connection.setRequestProperty(HEADER_CODE, codeHeader);
            }
            if (validationHeader != null && !validationHeader.isEmpty()) {
                connection.setRequestProperty(HEADER_VALIDATION, validationHeader);
            }
            // Closing the stream finishes the body before getResponseCode sends the request and
            // waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For example, 404 or 500 both become IOException("HTTP 404") and the like, and the
            // error body is not read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character
                // that spans two 4096-byte reads intact.
                String text = body.toString("UTF-8");
                Log.s("response " + url + " " + text);
                return text;
            }
        } finally {
            // Runs on the error paths too, including the non-2xx throw.
            connection.disconnect();
        }
    }

    /**
     * TreeMap iterates keys in ascending order, so {channel_id="a b", app_id=1} encodes as
     * "app_id=1&channel_id=a+b"; a null value becomes the text "null", and null params give an
     * empty body.
     */
    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return body.toString();
    }

    /**
     * Every field starts null and nothing is checked until execute; each add call replaces the
     * earlier value.
     */
    public static class HttpRequestBuilder {
        private String url;
        private TreeMap<String, Object> params;
        private String codeHeader;
        private String validationHeader;

        /**
         * The context reads the server address when nothing has read it yet.
         */
        public HttpRequestBuilder addContext(Context context) {
            // Only fills RequestUrl.BASE_URL for later callers; the request itself uses the url
            // given to addUrl as it is.
            if (RequestUrl.BASE_URL == null) {
                RequestUrl.init(context);
            }
            return this;
        }

        public HttpRequestBuilder addUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder addParams(TreeMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public HttpRequestBuilder addCodeHeader(String codeHeader) {
            this.codeHeader = codeHeader;
            return this;
        }

        public HttpRequestBuilder addValidationHeader(String validationHeader) {
            this.validationHeader = validationHeader;
            return this;
        }

        /**
         * Each call builds a new request on a new thread, so calling it twice sends the POST
         * twice.
         */
        public void execute(CallBack callBack) {
            new HttpRequest(this).execute(callBack);
        }
    }
}
