/*
 * Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.ValueCallback: an
 * android.webkit.ValueCallback, so the SDK keeps and answers it as one.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
