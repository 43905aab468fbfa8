/*
 * Builds descriptive strings about the device and app from a Context. getUserAgent joins the
 * hardware model, the Android release and the app's version name. getUniqueStringIdentifier joins
 * the build serial with a device id. Before Android P that id comes from the telephony service;
 * from P on it is a random UUID saved once in private shared preferences.
 */
package org.quanotro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getUserAgent() {
        String versionName = getVersionName();
        return String.format("Model: %s; Android: %s; Version: %s",
                Build.MODEL, Build.VERSION.RELEASE, versionName);
    }

    /**
     * Falls back to an empty string when this app's own package is not found, so getUserAgent then
     * ends with "Version: ".
     */
    public String getVersionName() {
        String versionName;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }

    public String getUniqueStringIdentifier() {
        String phoneId = getDeviceId();
        @SuppressLint("HardwareIds") String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return String.format("Serial: %s; Phone_id: %s", Build.SERIAL, phoneId);
    }


    @SuppressWarnings("SameParameterValue")
    private String getDeviceId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return getDeviceIdOld();
        } else {
            return getDeviceIdNew();
        }
    }

    @SuppressLint("HardwareIds")
    private String getDeviceIdOld() {
        // A missing phone-state permission, or any other failure, yields an empty string rather
        // than an exception.
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tel.getDeviceId();
        } catch (SecurityException se) {
            se.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getDeviceIdNew() {
        SharedPreferences cache = context.getSharedPreferences(
                DeviceInfo.class.getName(),
                Context.MODE_PRIVATE);
        // The fresh UUID is only the default: once one is saved, the stored value is returned and
        // written back unchanged, so the id stays the same until app data is cleared.
        String uniqueID = cache.getString("UUID", UUID.randomUUID().toString());
        cache.edit().putString("UUID", uniqueID).apply();
        return uniqueID;
    }
}
