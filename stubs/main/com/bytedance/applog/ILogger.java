/*
 * Stand-in for ByteDance AppLog's logger hook (com.bytedance.applog.ILogger), set on InitConfig.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
