/*
 * Builds a device identifier and descriptive strings about the running device and app. getDeviceId
 * picks a base id in a fixed order: the ANDROID_ID setting if isValidAndroidId accepts it, then
 * the telephony device id, then a random UUID kept in private preferences. It hashes that base
 * together with the package name and the signing-certificate hash into 64 lowercase hex chars.
 * Screen metrics and sensor names come back as JSON text, or "{}" on an exception, while the two
 * formatting methods combine build fields with getDeviceId and getVersionName.
 */
package ru.dalmenix.search2.utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Used for every system-service, preference, resource and package lookup this class makes.
     */
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * On the first call the random default is returned and written back; later calls read that
     * saved value, so the id stays the same across calls and restarts until the app data is
     * cleared.
     */
    private String getDeviceIdNew(){
        SharedPreferences prefs = context.getSharedPreferences(DeviceInfo.class.getName(), Context.MODE_PRIVATE);
        String guid = prefs.getString("UUID", UUID.randomUUID().toString());
        prefs.edit().putString("UUID", guid).apply();
        return guid;
    }

    /**
     * Returns "" instead of throwing when the permission is missing or the service call fails, so
     * getDeviceId can fall through to the UUID.
     */
    @SuppressLint("HardwareIds")
    private String getDeviceIdOld(){
        try {
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hashes the encoded bytes of the first entry of the chosen signature array. Any exception,
     * including an empty array, yields the literal "no-signature", which then becomes part of the
     * device id payload in place of a hash.
     */
    private String getSigningCertSha256() {
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Новый способ (Android 9+)
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;

                Signature[] signatures;
                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
                return sha256Hex(signatures[0].toByteArray());
            } else {
                // Старый способ (Android 8.1 и ниже)
                @SuppressWarnings("deprecation")
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

                @SuppressWarnings("deprecation")
                Signature sig = info.signatures[0];
                return sha256Hex(sig.toByteArray());
            }
        } catch (Exception e) {
            return "no-signature";
        }
    }

    /**
     * Only null, blank-after-trim and two specific values (compared case-insensitively) are
     * rejected; any other string passes with no format check, and the caller keeps the untrimmed
     * original.
     */
    private static boolean isValidAndroidId(String id) {
        if (id == null) return false;
        String s = id.trim();
        if (s.isEmpty()) return false;

        // "битые" значения
        if ("9774d56d682e549c".equalsIgnoreCase(s)) return false; // известный bad id
        if ("unknown".equalsIgnoreCase(s)) return false;

        return true;
    }

    private static String sha256Hex(String s) {
        return sha256Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each digest byte becomes exactly two lowercase hex chars, so byte -1 gives "ff" and a
     * SHA-256 digest gives 64 chars. "" is returned if the algorithm lookup fails.
     */
    private static String sha256Hex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(bytes);

            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Example: package "a.b", base "x" and certificate hash "h" give the payload "a.b|x|h", and
     * the result is the SHA-256 hex of its UTF-8 bytes. Changing any of the three parts, such as a
     * different signing key or a reset ANDROID_ID, changes the id.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        String deviceBase = isValidAndroidId(androidId)
                ? androidId
                : getDeviceIdOld();

        // fallback: если вдруг getDeviceIdOld пустой — используем uuid
        if (deviceBase == null || Objects.equals(deviceBase, "")) {
            // The null check also covers the telephony call returning no id without an exception.
            deviceBase = getDeviceIdNew();
        }

        // Подпись приложения (дополнительно к deviceBase)
        String signHash = getSigningCertSha256();

        // Итоговый device_id: пакет + базовый девайс-id + подпись
        String payload = context.getPackageName() + "|" + deviceBase + "|" + signHash;

        return sha256Hex(payload);
    }

    /**
     * Orientation comes from display rotation, not from width and height. Rotation 0 or 180
     * reports "portrait" and 90 or 270 reports "landscape", even on a display whose natural
     * orientation is wide.
     */
    public String getScreenInfoJson() {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // orientation: пытаемся определить по повороту экрана
            String orientation = "unknown";
            // The inner catch keeps a rotation lookup failure from losing the metrics, leaving
            // "unknown".
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null && wm.getDefaultDisplay() != null) {
                    int rotation = wm.getDefaultDisplay().getRotation();
                    if (rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_180) {
                        orientation = "portrait";
                    } else if (rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270) {
                        orientation = "landscape";
                    }
                }
            } catch (Exception ignored) {}

            JSONObject j = new JSONObject();
            j.put("width_px", dm.widthPixels);
            j.put("height_px", dm.heightPixels);
            j.put("density", dm.density);               // 1.0 / 1.5 / 2.0 / 3.0 ...
            j.put("density_dpi", dm.densityDpi);        // 160 / 213 / 240 / 320 ...
            j.put("scaled_density", dm.scaledDensity);  // учитывает шрифты
            j.put("xdpi", dm.xdpi);
            j.put("ydpi", dm.ydpi);
            j.put("orientation", orientation);

            return j.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Produces {"names":[...]} in the order the manager lists sensors, skipping null or blank
     * names and keeping duplicates. A null manager gives {"names":[]}.
     */
    public String getSensorsInfoJson() {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            JSONArray arr = new JSONArray();

            if (sm != null) {
                List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
                for (Sensor s : sensors) {
                    if (s == null) continue;
                    String n = s.getName();
                    if (n == null) continue;
                    if (n.trim().isEmpty()) continue;

                    arr.put(n);
                }
            }

            JSONObject root = new JSONObject();
            root.put("names", arr);

            return root.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public String getUniqueStringIdentifier() {
        // Combines the build serial field with the hashed id from getDeviceId.
        return String.format("Serial: %s; Phone_id: %s", Build.SERIAL, getDeviceId());
    }

    public String getUserAgent() {
        // Yields text such as "Model: X; Android: 12; Version: 1.0", where the last part is "" if
        // the version lookup fails.
        return String.format("Model: %s; Android: %s; Version: %s", Build.MODEL, Build.VERSION.RELEASE, getVersionName());
    }

    /**
     * The app's own versionName, as org.quanotro.utils.DeviceInfo reads it; "" when the lookup fails.
     */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
