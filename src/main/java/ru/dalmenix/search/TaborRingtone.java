/*
 * Plays notification sounds through Android Ringtone objects. Wrappers are cached in a static map
 * keyed by Uri, so each sound is fetched from RingtoneManager once and reused. play() skips the
 * call when no ringtone was found or one is already sounding, and ignores errors from playback.
 */
package ru.dalmenix.search;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.HashMap;

public class TaborRingtone {
    private static final HashMap<Uri, TaborRingtone> TABOR_RINGTONE_HASH_MAP = new HashMap<>();

    private final Ringtone ringtone;

    /**
     * Points at the app's own raw income_message resource, so the sound ships with the package.
     */
    public static TaborRingtone incomeMessage(Context context) {
        String URI = "android.resource://" + context.getPackageName() + "/raw/income_message";
        Uri uri = Uri.parse(URI);
        return fromUri(context, uri);
    }

    public static TaborRingtone fromUri(Context context, Uri uri) {
        TaborRingtone ringtone = TABOR_RINGTONE_HASH_MAP.get(uri);
        if (ringtone == null) {
            Ringtone source = RingtoneManager.getRingtone(context, uri);
            ringtone = new TaborRingtone(source);
            TABOR_RINGTONE_HASH_MAP.put(uri, ringtone);
        }
        return ringtone;
    }

    private TaborRingtone(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    public void play() {
        if (ringtone == null) {
            return;
        }
        // Skipping while playing keeps rapid repeated calls from restarting the same sound.
        if (ringtone.isPlaying()) {
            return;
        }
        // Any exception from playback is ignored, so a failed sound never reaches the caller.
        try {
            ringtone.play();
        } catch (Exception ignored) {
        }
    }
}
