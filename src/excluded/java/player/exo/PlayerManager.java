/*
 * A process-wide singleton, built lazily from the application context. It holds the per-provider
 * player pools that PlayerBinding draws from, a session map and a user-agent string. It also
 * offers helpers for resource strings and for applying volume settings to any SimpleExoPlayer.
 * Building it installs a CookieManager as the JVM-wide default CookieHandler.
 */
package player.exo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import hb.SimpleExoPlayer;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;

import sc.Util;

public final class PlayerManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile PlayerManager instance;
    /**
     * Never below the processor count; Util.a / 6 wins only when larger. For example, Util.a 30
     * gives 5, so on 8 cores the value is 8.
     */
    public static final int threadCount = Math.max(Util.a / 6, Runtime.getRuntime().availableProcessors());

    public final HashMap sessionCache;

    public final Context context;
    public final String userAgent;

    /**
     * Keyed by PlayerProvider. Each value is the pool that PlayerBinding.attachPlayer creates on
     * first use.
     */
    public final HashMap playerCache;

    public PlayerConfig volumeState;

    public PlayerManager(Context context) {
        this.context = context;
        // Stays "?" if looking up the package info throws, so the constructor does not fail over
        // the version.
        String version = "?";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (Exception ignored) { }
        this.userAgent = "Toro ExoPlayer Extension, v3.8.0.2011003/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.7";
        this.playerCache = new HashMap<>();
        this.sessionCache = new HashMap<>();

        final CookieManager ckmgr = new CookieManager();
        // Accepts cookies only from the original server. The handler becomes the default for every
        // HTTP connection in the process that consults CookieHandler.
        ckmgr.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        if (CookieHandler.getDefault() != ckmgr) {
            CookieHandler.setDefault(ckmgr);
        }
    }

    /**
     * Double-checked locking on the volatile field gives exactly one instance. Only the first
     * caller's context is used, and its application context is stored so a short-lived context is
     * not held.
     */
    public static PlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final String getString(int resId, Object... arguments) {
        // With no format arguments the plain getString is used.
        return arguments.length < 1 ? context.getString(resId) : context.getString(resId, arguments);
    }

    /**
     * A VolumeAwarePlayer takes the whole record. Any other player gets 0 when b is set and the
     * level c otherwise: level 0.7 muted gives 0, and unmuted gives 0.7.
     */
    public static void applyVolume(SimpleExoPlayer player, jl.b_2 volume) {
        if (player instanceof VolumeAwarePlayer) ((VolumeAwarePlayer) player).setVolumeSettings(volume);
        else if (volume.b) player.K(0.0F);
        else player.K(volume.c);
    }
}
