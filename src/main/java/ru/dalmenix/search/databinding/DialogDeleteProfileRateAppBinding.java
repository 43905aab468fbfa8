/*
 * Binds the rate-the-app dialog shown when a profile is deleted: a subtitle, a title and
 * description, five rating images, a loading overlay and a constraint Group. Callers inflate
 * through either overload or bind an existing view. bind resolves eleven children in a fixed order
 * and builds the binding only when every one is present. Callers then work with the fields
 * directly, for example toggling the Group or the overlay.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class DialogDeleteProfileRateAppBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group helper; setting its visibility changes every view it references in
     * the layout, whichever those are.
     */
    @NonNull
    public final Group groupVoteRate;

    @NonNull
    public final LoadingAniWidget progressOverlayAni;

    @NonNull
    public final TextView rateThisAppDescription;

    @NonNull
    public final TextView rateThisAppText;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * Typed as a plain View because the binding needs only its identity, not a widget API.
     */
    @NonNull
    public final View vSubtitleBottomSpace;

    /**
     * The five rating images are kept as separate fields, not an array, so any per-image handling
     * must be written once for each field.
     */
    @NonNull
    public final ImageView voteRate1Image;

    @NonNull
    public final ImageView voteRate2Image;

    @NonNull
    public final ImageView voteRate3Image;

    @NonNull
    public final ImageView voteRate4Image;

    @NonNull
    public final ImageView voteRate5Image;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private DialogDeleteProfileRateAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupVoteRate, @NonNull LoadingAniWidget progressOverlayAni,
            @NonNull TextView rateThisAppDescription, @NonNull TextView rateThisAppText,
            @NonNull TextView tvSubtitle, @NonNull View vSubtitleBottomSpace,
            @NonNull ImageView voteRate1Image, @NonNull ImageView voteRate2Image,
            @NonNull ImageView voteRate3Image, @NonNull ImageView voteRate4Image,
            @NonNull ImageView voteRate5Image) {
        this.rootView = rootView;
        this.groupVoteRate = groupVoteRate;
        this.progressOverlayAni = progressOverlayAni;
        this.rateThisAppDescription = rateThisAppDescription;
        this.rateThisAppText = rateThisAppText;
        this.tvSubtitle = tvSubtitle;
        this.vSubtitleBottomSpace = vSubtitleBottomSpace;
        this.voteRate1Image = voteRate1Image;
        this.voteRate2Image = voteRate2Image;
        this.voteRate3Image = voteRate3Image;
        this.voteRate4Image = voteRate4Image;
        this.voteRate5Image = voteRate5Image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteProfileRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteProfileRateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the layout root and not parent;
        // addView below attaches it when asked, and requires a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_delete_profile_rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteProfileRateAppBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // The lookups run in the order listed, and the first null ends the block. If the first six
        // resolve and voteRate1Image does not, no image lookups after it run, and the exception
        // names voteRate1Image.
        missingId: {
            id = R.id.groupVoteRate;
            Group groupVoteRate = ViewBindings.findChildViewById(rootView, id);
            if (groupVoteRate == null) {
                break missingId;
            }

            id = R.id.progressOverlayAni;
            LoadingAniWidget progressOverlayAni = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlayAni == null) {
                break missingId;
            }

            id = R.id.rateThisAppDescription;
            TextView rateThisAppDescription = ViewBindings.findChildViewById(rootView, id);
            if (rateThisAppDescription == null) {
                break missingId;
            }

            id = R.id.rateThisAppText;
            TextView rateThisAppText = ViewBindings.findChildViewById(rootView, id);
            if (rateThisAppText == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.vSubtitleBottomSpace;
            // findChildViewById returns the found view already typed to the local's declared type,
            // so a child of a different widget class would fail here on assignment rather than at
            // the constructor.
            View vSubtitleBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (vSubtitleBottomSpace == null) {
                break missingId;
            }

            id = R.id.voteRate1Image;
            ImageView voteRate1Image = ViewBindings.findChildViewById(rootView, id);
            if (voteRate1Image == null) {
                break missingId;
            }

            id = R.id.voteRate2Image;
            ImageView voteRate2Image = ViewBindings.findChildViewById(rootView, id);
            if (voteRate2Image == null) {
                break missingId;
            }

            id = R.id.voteRate3Image;
            ImageView voteRate3Image = ViewBindings.findChildViewById(rootView, id);
            if (voteRate3Image == null) {
                break missingId;
            }

            id = R.id.voteRate4Image;
            ImageView voteRate4Image = ViewBindings.findChildViewById(rootView, id);
            if (voteRate4Image == null) {
                break missingId;
            }

            id = R.id.voteRate5Image;
            ImageView voteRate5Image = ViewBindings.findChildViewById(rootView, id);
            if (voteRate5Image == null) {
                break missingId;
            }

            // Only reached when all eleven children were found. The cast needs the layout root to
            // be a ConstraintLayout.
            return new DialogDeleteProfileRateAppBinding((ConstraintLayout) rootView, groupVoteRate,
                    progressOverlayAni, rateThisAppDescription, rateThisAppText, tvSubtitle, vSubtitleBottomSpace,
                    voteRate1Image, voteRate2Image, voteRate3Image, voteRate4Image, voteRate5Image);
        }
        // getResourceName turns the failing integer ID into its package-qualified resource name
        // for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
