package app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.image.ImageLoaderConfig;
import app.image.disk.DiskCache;
import app.image.disk.DiskCacheConfig;
import app.image.util.BitmapConfigs;
import app.image.util.DiskCacheHolder;
import app.io.CacheFiles;
import app.path.FilePath;
import app.state.StateFlag;

import feed.ui.FeedCommentsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/**
 * The id chosen at construction decides how target is cast, so each id must be paired with the
 * matching target type or invoke throws ClassCastException.
 */
public final class ActionRunner implements Function0 {
    public final int id;
    public final Object target;

    public ActionRunner(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 3 are handled explicitly; any other id falls through to default, which expects
        // a StateFlag.
        switch (this.id) {
            case 0:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 1: {
                ImageLoaderConfig.Factory configFactory = (ImageLoaderConfig.Factory) this.target;
                DiskCacheHolder holder = DiskCacheHolder.INSTANCE;
                Context context = configFactory.context;
                DiskCache cache;
                // The disk cache is created once and shared.
                synchronized (holder) {
                    cache = DiskCacheHolder.cache;
                    if (cache == null) {
                        DiskCacheConfig.Builder builder = new DiskCacheConfig.Builder();
                        Bitmap.Config[] configs = BitmapConfigs.VALUES;
                        File cacheDir = context.getCacheDir();
                        // A null cache dir throws before anything is stored, so the holder stays
                        // empty and the next call tries again.
                        if (cacheDir == null) {
                            throw new IllegalStateException("cacheDir == null");
                        }
                        cacheDir.mkdirs();
                        File file = CacheFiles.resolve(cacheDir);
                        String separator = FilePath.SEPARATOR;
                        builder.directory = FilePath.Companion.get(file);
                        cache = builder.build();
                        // The cache is published only after build returns, inside the lock, so
                        // callers never see a half-built cache.
                        DiskCacheHolder.cache = cache;
                    }
                }
                return cache;
            }
            case 2:
                return tq3.M5((tq3) this.target);
            case 3:
                ((FeedCommentsAdapter) this.target).refresh();
                return Unit.INSTANCE;
            default:
                ((StateFlag) this.target).active = false;
                return Unit.INSTANCE;
        }
    }
}
