/*
 * Gathers device facts as strings from Build fields, system services, Settings.Secure, /proc files
 * and network interfaces. The methods do not depend on one another; the only state they keep is
 * the fallback device id that getUd stores through SharedPreferencesHelper under DEVICE_UD.
 * Methods that read files or interfaces catch their checked exceptions, log them with Log.e and
 * return a fallback value instead of throwing.
 */
package com.velvonex.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息: what the game reports about the device (JSBinding.getDeviceInfo, the box page).
 */
public class DeviceInfo {

    /**
     * 设备型号
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 网络类型: "wifi", "mobile", "other", or "none" without a connected network.
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which the check below turns into "none".
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any other type, such as ethernet, gives "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /**
     * 安卓版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id: ANDROID_ID, or a random id kept in the SDK's preferences where there is none.
     */
    public static String getUd(Context context) {
        // Can be null or empty on some devices, which selects the stored fallback.
        String ud = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(ud)) {
            ud = SharedPreferencesHelper.getString(context, "DEVICE_UD");
            // getString defaults to "", so ud is never null here.
            if (ud.isEmpty()) {
                // Generated and saved on the first call only, so later calls give the same id
                // while the app's data is kept.
                ud = UUID.randomUUID().toString();
                SharedPreferencesHelper.save(context, "DEVICE_UD", ud);
            }
        }
        return ud;
    }

    /**
     * IMEI; empty without READ_PHONE_STATE or where the system withholds it (Android 10 and up).
     */
    public static String getIMEI(Context context) {
        // A denied permission returns "" without calling TelephonyManager.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O); older systems use getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The WebView's default user agent.
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * CPU model from /proc/cpuinfo ("Hardware" or "model name"), else Build.HARDWARE.
     */
    public static String getCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first matching line wins; the text after its first colon is trimmed, so
                // "Hardware\t: ABC" gives "ABC".
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            Log.e("read cpuinfo exception: " + e.getMessage());
        }
        return Build.HARDWARE;
    }

    /**
     * Total RAM in bytes (MemTotal of /proc/meminfo).
     */
    public static String getRamSize(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    // Strips every non-digit, so "MemTotal:  3878440 kB" gives 3878440, and
                    // 3878440 * 1024 = 3971522560.
                    String kb = line.replaceAll("\\D+", "");
                    return String.valueOf(Long.parseLong(kb) * 1024);
                }
            }
        } catch (IOException e) {
            Log.e("read meminfo exception: " + e.getMessage());
        }
        // Returned when no MemTotal line is found or the file can't be read.
        return "0";
    }

    /**
     * Total internal storage in bytes.
     */
    public static String getRomSize() {
        // Capacity of the data partition, not its free space.
        return String.valueOf(Environment.getDataDirectory().getTotalSpace());
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback.
     */
    public static String getIp(Context context) {
        try {
            // Enumeration order decides which address wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("get ip exception: " + e.getMessage());
        }
        // Returned when no interface has a usable IPv4 address.
        return "";
    }

    private DeviceInfo() {
    }
}
