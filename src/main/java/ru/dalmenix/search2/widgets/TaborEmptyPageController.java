/*
 * Inflates an empty-page layout once and reaches its progress overlay and RecyclerView, while
 * chained setters store the illustration type, image, title and body-line resource ids. The
 * caption view is filled only when view() is called, so the setters go first and view() after;
 * showProgress works at any time.
 */
package ru.dalmenix.search2.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.R;

public class TaborEmptyPageController {

    private View view;

    private final Activity activity;

    private int illType;
    private int imageRes;
    private int titleRes;

    private FrameLayout progress;
    private RecyclerView recyclerView;

    private List<Integer> bodyTexts = new ArrayList<>();

    public TaborEmptyPageController(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller has to attach the view returned by view().
        view = activity.getLayoutInflater().inflate(R.layout.empty_page_layout, null);
        progress = view.findViewById(R.id.empty_page_progress);
        recyclerView = view.findViewById(R.id.recycler);
    }

    private String getBodyText() {
        final StringBuilder builder = new StringBuilder();
        for (Integer id : bodyTexts) {
            // Lines are joined with no separator, in the order setBodyLine was called.
            builder.append(activity.getString(id));
        }
        return builder.toString();
    }

    private String getTitleText() {
        // titleRes is 0 until setTitle is called, so setTitle needs a valid id before view() asks
        // for this text.
        return activity.getString(titleRes);
    }

    public Activity getActivity() {
        return activity;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Appends rather than replaces, so each call adds another body line.
     */
    public TaborEmptyPageController setBodyLine(int res) {
        bodyTexts.add(res);
        return this;
    }

    public TaborEmptyPageController setIllType(int illType) {
        this.illType = illType;
        return this;
    }

    public TaborEmptyPageController setImage(int res) {
        imageRes = res;
        return this;
    }

    public TaborEmptyPageController setTitle(int res) {
        titleRes = res;
        return this;
    }

    public void showProgress(boolean state) {
        progress.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-applies the stored settings on every call and returns the same view instance, so calling
     * it again after more setter calls refreshes that view.
     */
    public View view() {
        final IllImageWithCaptionsView illView = view.findViewById(R.id.illImageWithCaptionsView);
        illView.setIllImageRes(imageRes);
        illView.setIllImageType(illType);
        illView.setCaption1(getTitleText());
        illView.setCaption2(getBodyText());
        return view;
    }
}
