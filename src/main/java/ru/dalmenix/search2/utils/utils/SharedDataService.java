/*
 * Stores Gson JSON for objects under "SHARED_DATA_" plus the class name and byte arrays under
 * "SHARED_BYTES_" plus a name, in the default preferences. CredentialsData alone goes to a second
 * store from getEncrypted, created lazily on first use. saveData and clearData remove the plain
 * copy of credentials, and loadData moves any plain copy into the second store. When UserData is
 * absent, loadData derives it from stored credentials and saves it.
 */
package ru.dalmenix.search2.utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;

import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.UserData;

public class SharedDataService {
    private static final String LOG_TAG = "SharedDataService";
    private final Context context;
    /**
     * Stays null until getEncrypted runs; each code path that reads this field directly calls
     * getEncrypted before it.
     */
    private SharedPreferences encryptedPreferences;
    private final SharedPreferences sharedPreferences;
    private final Gson gson;

    public SharedDataService(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        encryptedPreferences = null;
    }

    /**
     * If key or file setup throws, returns a plain private store under a different file name, so
     * reads and writes keep working unencrypted and can't see values in the encrypted file.
     */
    private SharedPreferences createEncryptedPrefs(Context context) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            return EncryptedSharedPreferences.create(
                    context,
                    "encrypted_shared_data",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            Log.e(LOG_TAG, "Error creating EncryptedSharedPreferences, fallback to normal prefs", e);
            // fallback на обычные, чтобы приложение не падало
            return context.getSharedPreferences("encrypted_shared_data_fallback", Context.MODE_PRIVATE);
        }
    }

    private SharedPreferences getEncrypted() {
        if (encryptedPreferences == null) {
            encryptedPreferences = createEncryptedPrefs(context.getApplicationContext());
        }
        return encryptedPreferences;
    }
    public void clearBytes(String name) {
        String fullName = "SHARED_BYTES_" + name;
        sharedPreferences.edit().remove(fullName).apply();
    }

    public <T> void clearData(Class<T> tClass) {
        // Credentials are removed from both stores; every other class only from the plain store.
        if (tClass.equals(CredentialsData.class)) {
            getEncrypted().edit().remove("SHARED_DATA_" + tClass.getName()).apply();
        }
        sharedPreferences.edit().remove("SHARED_DATA_" + tClass.getName()).apply();
    }

    public boolean hasBytes(String name) {
        String fullName = "SHARED_BYTES_" + name;
        return sharedPreferences.contains(fullName);
    }

    public <T> boolean hasData(Class<T> tClass) {
        String fullName = "SHARED_DATA_" + tClass.getName();
        if (tClass.equals(CredentialsData.class)) {
            return getEncrypted().contains(fullName);
        }
        return sharedPreferences.contains(fullName);
    }

    /**
     * Returns an empty array when the key is absent or its text is not a JSON number array like
     * [1,2,-3], the form saveBytes writes.
     */
    public byte[] loadBytes(String name) {
        String fullName = "SHARED_BYTES_" + name;
        if (!sharedPreferences.contains(fullName)) {
            return new byte[0];
        }

        try {
            String raw = sharedPreferences.getString(fullName, "{}");
            return gson.fromJson(raw, byte[].class);
        } catch (Exception e) {
            // повреждённые данные не должны ронять приложение
            return new byte[0];
        }
    }

    public <T> T loadData(Class<T> tClass) {
        try {
            String fullName = "SHARED_DATA_" + tClass.getName();
            // Example: with no UserData key but credentials in either store, a new UserData gets
            // userId and login copied from them, is saved to the plain store and returned. Later
            // calls then find it directly.
            if (tClass.equals(UserData.class) && !sharedPreferences.contains(fullName)) {
                SharedPreferences sp = getEncrypted();
                String credentialsFullName = "SHARED_DATA_" + CredentialsData.class.getName();
                // The encrypted copy wins when both stores hold credentials.
                SharedPreferences stored = encryptedPreferences.contains(credentialsFullName) ? sp : sharedPreferences;
                if (stored.contains(credentialsFullName)) {
                    String credentialsData = stored.getString(credentialsFullName, "{}");
                    CredentialsData data = gson.fromJson(credentialsData, CredentialsData.class);
                    UserData userData = new UserData();
                    userData.userId = data.userId;
                    userData.login = data.login;
                    saveData(UserData.class, userData);
                    return (T) userData;
                }
            }
            if (tClass.equals(CredentialsData.class)) {
                if (getEncrypted().contains(fullName)) {
                    String raw = encryptedPreferences.getString(fullName, "{}");
                    return gson.fromJson(raw, tClass);
                } else if (sharedPreferences.contains(fullName)) {
                    String raw = sharedPreferences.getString(fullName, "{}");
                    T data = gson.fromJson(raw, tClass);
                    encryptedPreferences.edit().putString(fullName, raw).commit();
                    sharedPreferences.edit().remove(fullName).apply();
                    return data;
                }
                return null;
            }

            String raw = sharedPreferences.getString(fullName, "{}");
            // For other classes a missing key gives null rather than parsing the "{}" default.
            if (!sharedPreferences.contains(fullName)) {
                return null;
            }
            return gson.fromJson(raw, tClass);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveBytes(String name, byte[] data) {
        String fullName = "SHARED_BYTES_" + name;
        // Written asynchronously with apply, unlike saveData's commit.
        sharedPreferences.edit().putString(fullName, gson.toJson(data)).apply();
    }

    @SuppressLint("ApplySharedPref")
    public <T> void saveData(Class<T> tClass, T data) {
        String fullName = "SHARED_DATA_" + tClass.getName();

        String raw = gson.toJson(data);
        if (tClass.equals(CredentialsData.class)) {
            getEncrypted().edit().putString(fullName, raw).commit();
            sharedPreferences.edit().remove(fullName).apply();
            return;
        }
        sharedPreferences.edit().putString(fullName, raw).commit();
    }
}
