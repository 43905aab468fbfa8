package app.dialogs;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.Downloader;
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity;

/**
 * The post photo viewer's save entry (mode 4): hands the photo shown to the system's downloads
 * and tells the user which address is downloaded.
 */
public final class MixedThunk implements Function0<Unit> {
    public final int mode;
    public final Object target;

    public MixedThunk(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        PostPhotoViewerActivity activity = (PostPhotoViewerActivity) this.target;
        String url = activity.getPhotos().get(activity.getPhotoLoopPageStrategy().getPosition());
        new Downloader(activity).enqueueDownloadUrl(url);
        Toast.makeText(activity, String.format(activity.getString(R.string.downloaded_url), url), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
