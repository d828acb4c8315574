/*
 * Callback fired when the user accepts the privacy policy.
 */
package com.velvonex.core.agreement;

/**
 * 隐私协议处理接口
 */

public interface PrivacyListener {
    void agree();
}
