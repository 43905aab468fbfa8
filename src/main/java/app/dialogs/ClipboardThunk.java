package app.dialogs;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.Clipboard;
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity;

/**
 * The post photo viewer's copy entry (mode 2): copies the address of the photo shown, not of the
 * one the screen opened with, and tells the user which address was copied.
 */
public final class ClipboardThunk implements Function0<Unit> {
    public final int mode;
    public final Object target;

    public ClipboardThunk(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        PostPhotoViewerActivity activity = (PostPhotoViewerActivity) this.target;
        String url = activity.getPhotos().get(activity.getPhotoLoopPageStrategy().getPosition());
        new Clipboard(activity).putText(url);
        Toast.makeText(activity, String.format(activity.getString(R.string.copied_url), url), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
