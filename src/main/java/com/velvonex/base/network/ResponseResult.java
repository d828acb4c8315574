package com.velvonex.base.network;

/**
 * 接口结果: the server's status and message, the data read from it, and the box url when the
 * server answered with one. A request that got no answer has status 0 and no data.
 */
public class ResponseResult<T> {
    private final int statusCode;
    private final String message;
    private final T data;
    private final String url;

    public ResponseResult(int statusCode, String message, T data, String url) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasUrl() {
        return url != null && !url.isEmpty();
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "statusCode=" + statusCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", url='" + url + '\'' +
                '}';
    }
}
