/*
 * Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.QbSdk: there is no X5 core to
 * load, so the settings given for its start are only kept.
 */
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    private static Map<String, Object> sTbsSettings;

    private QbSdk() {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        sTbsSettings = new HashMap<>(settings);
    }
}
