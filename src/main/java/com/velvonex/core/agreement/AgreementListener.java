/*
 * Callback for the final outcome of the whole agreement flow.
 */
package com.velvonex.core.agreement;

/**
 * 协议处理接口
 */

public interface AgreementListener {
    void agree();

    void disagree();
}
