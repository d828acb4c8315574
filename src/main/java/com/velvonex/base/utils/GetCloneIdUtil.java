package com.velvonex.base.utils;

import android.content.Context;

import com.velvonex.core.utils.FileUtils;

/**
 * The clone (sub-package) id that the packing tool writes into assets xc_jh_sdk/clone_id.
 */
public class GetCloneIdUtil {

    public static String getCloneId(Context context) {
        return FileUtils.readAssetsFile(context, "xc_jh_sdk/clone_id").toString().trim();
    }

    private GetCloneIdUtil() {
    }
}
