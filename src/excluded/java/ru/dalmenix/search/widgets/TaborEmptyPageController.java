/*
 * Builds an empty-page view from an inflated layout. Chained setters store resource IDs for an
 * illustration, a title, body lines and an illustration type, and view() pushes them into the
 * illustration widget and returns the same inflated view. The controller also exposes the layout's
 * progress overlay and RecyclerView, so callers can show loading over the page and fill the list.
 */
package ru.dalmenix.search.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public class TaborEmptyPageController {

    private final Activity activity;
    private View view;
    private FrameLayout progress;
    private RecyclerView recyclerView;
    private int imageRes;
    private int titleRes;
    /**
     * Body line string IDs in call order; repeated IDs are kept, and getBodyText joins all of
     * them.
     */
    private List<Integer> bodyTexts = new ArrayList<>();
    private int illType;

    public TaborEmptyPageController(Activity activity) {
        this.activity = activity;
        // Inflated once without a parent; every call to view() returns this same instance.
        this.view = activity.getLayoutInflater().inflate(R.layout.empty_page_layout, null);
        this.progress = (FrameLayout) this.view.findViewById(R.id.empty_page_progress);
        this.recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler);
    }

    public TaborEmptyPageController setImage(int imageRes) {
        this.imageRes = imageRes;

        return this;
    }

    public TaborEmptyPageController setTitle(int titleRes) {
        this.titleRes = titleRes;

        return this;
    }

    public TaborEmptyPageController setBodyLine(int bodyLine) {
        this.bodyTexts.add(bodyLine);

        return this;
    }

    public TaborEmptyPageController setIllType(int illType) {
        this.illType = illType;

        return this;
    }

    /**
     * Needs setTitle with a valid string resource first, because getTitleText resolves titleRes;
     * calling it again reapplies the current settings.
     */
    public View view() {
        final IllImageWithCaptionsView imageWithCaptionsView = (IllImageWithCaptionsView) this.view.findViewById(R.id.empty_page_illustration);
        imageWithCaptionsView.setIllImageRes(imageRes);
        imageWithCaptionsView.setIllImageType(illType);
        imageWithCaptionsView.setCaption1(getTitleText());
        imageWithCaptionsView.setCaption2(getBodyText());

        return this.view;
    }

    public Activity getActivity() {
        return activity;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private String getTitleText() {
        return activity.getString(this.titleRes);
    }

    private String getBodyText() {
        // Lines are appended with no separator, so any spacing or line breaks must be inside the
        // strings themselves; with no lines the body is empty.
        StringBuilder builder = new StringBuilder();
        for (Integer bodyLine : this.bodyTexts) {
            builder.append(this.activity.getString(bodyLine));
        }

        return builder.toString();
    }
}
