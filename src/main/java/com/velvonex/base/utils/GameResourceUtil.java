/*
 * Reads the bundled jh_sdk_fileVersion.json asset and exposes parts of it: the base CDN URL, and
 * the jh_sdk_res object as a map of its keys to string values. transformVersionFile is the common
 * entry: it opens the asset, turns the stream into text and parses it. The CDN and map helpers
 * each reparse the file on every call. A missing version file yields null, while malformed JSON or
 * missing keys end in a RuntimeException. Separate helpers open files under jh_sdk_h5_res and take
 * a file extension from a URL with a query string.
 */
package com.velvonex.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏资源工具类
 */
public class GameResourceUtil {
    private GameResourceUtil() {}

    /**
     * 读取assets中的jh_sdk_fileVersion.json
     *
     * @param context Context
     * @return JSONObject
     */
    public static JSONObject transformVersionFile(Context context) {
        InputStream inputStream = getVersionFileStream(context);
        // A missing asset gives null here rather than an exception, so callers must check for
        // null.
        if (null == inputStream) {
            return null;
        } else {
            try {
                return new JSONObject(transStreamToString(inputStream));
            } catch (JSONException e) {
                throw new RuntimeException("agent_versionFile is invalid");
            } finally {
                // The stream is closed whether parsing succeeds or throws.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取assets中的jh_sdk_fileVersion.json文件
     *
     * @param context Context
     * @return InputStream
     */
    private static InputStream getVersionFileStream(Context context) {
        InputStream inputStream = null;
        try {
            // An IOException, for example when the asset is absent, is swallowed and null is
            // returned.
            inputStream = context.getAssets().open("jh_sdk_fileVersion.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * stream转string
     *
     * @param inputStream InputStream
     * @return String
     */
    private static String transStreamToString(InputStream inputStream) {
        BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        // 读取出现异常时继续读取
        while (true) {
            try {
                // Every line gets a trailing newline, so the result ends with one even if the file
                // did not.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取cdn地址
     *
     * @param context Context
     * @return String
     */
    public static String getBaseCDNUrl(Context context) {
        String baseCdnUrl;
        try {
            // Parses the version file again on each call; a missing jh_sdk_base_cdn_url key
            // becomes a RuntimeException.
            baseCdnUrl = transformVersionFile(context).getString("jh_sdk_base_cdn_url");
        } catch (JSONException e) {
            throw new RuntimeException("base_cdn_url is invalid");
        }
        return baseCdnUrl;
    }

    /**
     * 获取游戏资源对象
     *
     * @param jsonObject JSONObject
     * @return JSONObject
     */
    public static JSONObject getGameResObject(JSONObject jsonObject) {
        JSONObject gameResObject;
        try {
            gameResObject = jsonObject.getJSONObject("jh_sdk_res");
        } catch (JSONException e) {
            throw new RuntimeException("game_res is invalid");
        }
        return gameResObject;
    }

    /**
     * 获取sdk的文件版本号
     *
     * @param context Context
     * @return Map<String, String>
     */
    public static HashMap<String, String> gameResObjectToHashMap(Context context) {
        JSONObject jsonObject = transformVersionFile(context);
        if (jsonObject == null) {
            return null;
        }
        // From here on only the jh_sdk_res object is walked; if it is missing, getGameResObject
        // throws.
        jsonObject = getGameResObject(jsonObject);

        HashMap<String, String> resMap = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = null;
            try {
                // Each value is stored in its string form, so a number 3 becomes "3" and a nested
                // object becomes its JSON text.
                value = String.valueOf(jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resMap.put(key, value);
        }
        return resMap;
    }

    /**
     * 获取本地游戏资源
     *
     * @param context Context
     * @param resPath String
     * @return InputStream
     */
    public static InputStream getLocalGameRes(Context context, String resPath) {
        // resPath is appended to the fixed asset folder, so "js/a.js" opens
        // "jh_sdk_h5_res/js/a.js"; the caller owns the returned stream and must close it.
        String assetPath = "jh_sdk_h5_res/" + resPath;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("LocalGameRes is invalid");
        }
        return inputStream;
    }

    /**
     * 解析URL中资源的类型（文件后缀）
     *
     * @param uri String
     * @return String
     */
    public static String getResTypeWithURL(String uri) {
        String resType = "";
        // Only URLs with exactly one "?" give a type. For "a/b/c.js?v=1" the part before "?" is
        // "a/b/c.js", its last dot is at index 5, and "js" is returned. Without "?", or with a
        // second one, the result is "". If the path has no dot, lastIndexOf gives -1 and the whole
        // path is returned.
        if (uri != null && uri.contains("?")) {
            String[] split = uri.split("\\?");
            if (split.length == 2) {
                int i = split[0].lastIndexOf(".");
                resType = split[0].substring(i + 1);
            }
        }
        return resType;
    }

    /**
     * 获取版本
     *
     * @param gameResHashMap HashMap<String, String>
     * @param filekey  String
     * @return String
     */
    public static String getGameResVersion(HashMap<String, String> gameResHashMap, String filekey) {
        // Returns null when the map has no entry for filekey.
        return gameResHashMap.get(filekey);
    }
}
