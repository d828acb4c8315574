/*
 * Stand-in for the QC base library's asset reader (com.qc.qcbasecompose.utils.AssetUtils): the
 * whole text of an asset file.
 */
package com.qc.qcbasecompose.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    /**
     * The asset's text (UTF-8); "" when it can't be read.
     */
    public static String getAssetContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            SmallLog.show("AssetUtils", "can't read asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
