/*
 * Static helpers; readAssetsFile reads a whole assets file as UTF-8 text in 4096-char chunks.
 */
package com.velvonex.core.utils;

import android.content.Context;

import com.velvonex.base.utils.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Reads a file under assets as UTF-8 text; empty when the file is absent or unreadable.
     */
    public static StringBuilder readAssetsFile(Context context, String fileName) {
        StringBuilder content = new StringBuilder();
        // Try-with-resources closes the reader, and with it the asset stream, on success and on
        // failure alike.
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                content.append(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("read assets " + fileName + " exception: " + e.getMessage());
            // Clears any partial text, so a failed read returns empty and never a truncated file.
            content.setLength(0);
        }
        return content;
    }

    private FileUtils() {
    }
}
