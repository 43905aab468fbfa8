/*
 * Caches one player per ringtone Uri in a static map, creating it through RingtoneManager on first
 * request, and plays it only when a ringtone exists and is not already playing.
 */
package app.links;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.HashMap;

public final class RingtonePlayer {
    public static final HashMap<Uri, RingtonePlayer> cache = new HashMap<>();
    public final Ringtone ringtone;

    public RingtonePlayer(Ringtone ringtone2) {
        this.ringtone = ringtone2;
    }

    public static RingtonePlayer get(TaborApplication2 taborApplication2, Uri uri) {
        HashMap<Uri, RingtonePlayer> hashMap = cache;
        RingtonePlayer ringtonePlayer = hashMap.get(uri);
        if (ringtonePlayer != null) {
            return ringtonePlayer;
        }
        RingtonePlayer ringtonePlayer2 = new RingtonePlayer(RingtoneManager.getRingtone(taborApplication2, uri));
        // A null ringtone from RingtoneManager is cached as well, so later requests for that Uri
        // reuse the empty player instead of trying again.
        hashMap.put(uri, ringtonePlayer2);
        return ringtonePlayer2;
    }

    public final void play() {
        Ringtone ringtone2 = this.ringtone;
        if (ringtone2 != null && !ringtone2.isPlaying()) {
            try {
                this.ringtone.play();
            } catch (Exception ignored) {
            }
        }
    }
}
