/*
 * Static helpers used across the app: building a device user-agent string, checking connectivity,
 * reading streams and HTTP responses into byte arrays, choosing gender-based colours and
 * online-status icons, and deep-copying objects through either a Gson JSON round trip or Java
 * serialization. The methods share no state.
 */
package ru.dalmenix.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.OnlineStatus;

public class Utils {
    /**
     * Builds "<device> Android version: <release> App version: ..." with a fixed app version
     * string.
     */
    public static String makeUserAgent() {
        String deviceName;
        String result;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: model "Acme X1" by maker "Acme" stays "Acme X1", while model
        // "X1" becomes "Acme X1". The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            deviceName = model;
        } else {
            deviceName = manufacturer + " " + model;
        }

        result = deviceName;
        result += " Android version: " + Build.VERSION.RELEASE;
        result += " App version: 2.1.30";
        return result;
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            status = true;
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Copies the stream in 16 KB chunks until read returns -1 and leaves the stream open for the
     * caller to close. An empty stream yields an empty array.
     */
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024 * 16]; //16kb
        int offset = 0;
        int readed;
        do {
            readed = inputStream.read(buffer, offset, buffer.length);
            if (readed == -1) {
                break;
            }

            outputStream.write(buffer, 0, readed);
        } while (true);
        outputStream.flush();
        return outputStream.toByteArray();
    }

    /**
     * Returns null instead of throwing when reading the body fails with an IOException, so callers
     * must check for null.
     */
    public static byte[] toByteArray(Response response) {
        byte[] result = null;
        try {
            TypedInput typedInput = response.getBody();
            InputStream inputStream = typedInput.in();
            result = toByteArray(inputStream);
            inputStream.close();
        } catch (IOException ignored) {
        }

        return result;
    }

    /**
     * Swaps in place without bounds checks; equal indices leave the array unchanged.
     */
    public static final <T> void swap(T[] array, int p1, int p2) {
        T temp = array[p1];
        array[p1] = array[p2];
        array[p2] = temp;
    }

    /**
     * Female gets the female colour; any other value, including null, gets the male colour. The
     * same rule applies to userBackgroundColor.
     */
    public static int userNameColor(Context context, Gender gender) {
        int color = gender == Gender.Female ? R.color.taborFemaleTextColor : R.color.taborMaleTextColor;
        return context.getResources().getColor(color);
    }

    public static int userBackgroundColor(Context context, Gender gender) {
        int color = gender == Gender.Female ? R.color.taborLightRedBackgroundColor : R.color.taborLightBlueBackgroundColor;
        return context.getResources().getColor(color);
    }

    /**
     * Offline hides the view entirely; every other status shows it with the icon chosen by
     * imageFromOnlineStatus.
     */
    public static void setOnlineStatus(ImageView imageView, OnlineStatus onlineStatus) {
        if (onlineStatus == OnlineStatus.Offline) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageFromOnlineStatus(onlineStatus));
        }
    }

    /**
     * Statuses not listed here fall back to the offline icon.
     */
    private static int imageFromOnlineStatus(OnlineStatus onlineStatus) {
        switch (onlineStatus) {
            case Web:
                return R.drawable.ic_status_online_pc;
            case Mobile:
                return R.drawable.ic_status_online_phone;
            case Android:
                return R.drawable.ic_status_online_android;
            case Ios:
                return R.drawable.ic_status_online_ios;
            default:
                return R.drawable.ic_status_offline;
        }
    }

    /**
     * Deep copy by serialising to JSON and parsing back as cls, so only what Gson writes survives
     * the copy.
     */
    public static <T> T clone(Class<? extends T> cls, T object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return gson.fromJson(json, cls);
    }

    /**
     * Deep copy through Java serialization. Any failure ends as null: a write failure gives an
     * empty array, which objectFromByteArray cannot read.
     */
    public static <T extends Serializable> T cloneSerializable(T serializable) {
        return (T) objectFromByteArray(objectToByteArray(serializable));
    }

    /**
     * Returns an empty array, not an exception, when anything goes wrong, such as an object graph
     * that is not serializable.
     */
    public static byte[] objectToByteArray(Object object) {

        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            ObjectOutputStream objOS = new ObjectOutputStream(byteArrayOS);
            objOS.writeObject(object);
            objOS.flush();
            objOS.close();
            byteArrayOS.close();

            return byteArrayOS.toByteArray();

        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Returns null on any failure, including an empty or corrupt array. The cast to T is
     * unchecked, so a wrong type surfaces only where the caller uses the result.
     */
    public static <T> T objectFromByteArray(byte[] bytes) {
        try {
            ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(bytes);
            ObjectInputStream objIS = new ObjectInputStream(byteArrayIS);
            T object = (T) objIS.readObject();
            objIS.close();
            byteArrayIS.close();

            return object;

        } catch (Exception e) {
            return null;
        }

    }
}
