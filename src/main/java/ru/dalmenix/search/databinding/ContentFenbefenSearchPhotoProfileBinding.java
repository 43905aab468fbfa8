/*
 * Binds the content_fenbefen_search_photo_profile layout to typed fields. inflate builds the tree
 * from resources and hands it to bind. bind fetches each child by id and either returns a complete
 * holder or throws NullPointerException naming the first child it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileCharacterBlock;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for content_fenbefen_search_photo_profile. The root must be a LinearLayout, and
 * characterBlock, loadingView and progressView are all required.
 */
public final class ContentFenbefenSearchPhotoProfileBinding implements ViewBinding {
    public final UserProfileCharacterBlock characterBlock;
    /**
     * This field is typed as LinearLayout, so bind's cast fails with ClassCastException if the
     * loadingView id sits on another kind of view.
     */
    public final LinearLayout loadingView;
    public final LoadingAniWidget progressView;
    private final LinearLayout rootView;

    private ContentFenbefenSearchPhotoProfileBinding(LinearLayout rootView2, UserProfileCharacterBlock characterBlock2, LinearLayout loadingView2, LoadingAniWidget progressView2) {
        this.rootView = rootView2;
        this.characterBlock = characterBlock2;
        this.loadingView = loadingView2;
        this.progressView = progressView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The lookup order is characterBlock, loadingView, progressView, and id tracks the current
     * step. If characterBlock is found but loadingView is not, progressView is never searched and
     * the error names loadingView.
     */
    public static ContentFenbefenSearchPhotoProfileBinding bind(View view) {
        int id = R.id.characterBlock;
        UserProfileCharacterBlock characterBlock2 = (UserProfileCharacterBlock) ViewBindings.findChildViewById(view, id);
        if (characterBlock2 != null) {
            id = R.id.loadingView;
            LinearLayout loadingView2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (loadingView2 != null) {
                id = R.id.progressView;
                LoadingAniWidget progressView2 = (LoadingAniWidget) ViewBindings.findChildViewById(view, id);
                if (progressView2 != null) {
                    // The root cast comes last, only after every child lookup has succeeded.
                    return new ContentFenbefenSearchPhotoProfileBinding((LinearLayout) view, characterBlock2, loadingView2, progressView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContentFenbefenSearchPhotoProfileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContentFenbefenSearchPhotoProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.content_fenbefen_search_photo_profile, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true. addView is used instead of
            // inflate's own attach flag so that the inflated root, not the parent, reaches bind.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
