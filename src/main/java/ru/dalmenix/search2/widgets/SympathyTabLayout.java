/*
 * Draws a five-tab bar and keeps it in step with a ViewPager. A tap on a tab group and the pager
 * settling on a page both lead to the same select method. That method greys every icon and label,
 * colours the chosen tab orange and moves the pager to its index without animation. Indices 0..4
 * map to search, liked, you-like, mutual and rating, both in the page listener and in the select
 * methods. setViewPager must be called before any tab is tapped, because the select methods
 * dereference viewPager.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;

public class SympathyTabLayout extends FrameLayout {
    private ImageView ivSearch;
    private ImageView ivYouliked;
    private ImageView ivYoulike;
    private ImageView ivMutual;
    private ImageView ivRating;
    private TextView tvSearch;
    private TextView tvYouliked;
    private TextView tvYoulike;
    private TextView tvMutual;
    private TextView tvRating;

    private ViewPager viewPager;

    public SympathyTabLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SympathyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SympathyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A listener is added on each call, so calling this twice on one pager registers two
        // listeners.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                // Each case index must match the setCurrentItem index in its select method;
                // indices outside 0..4 change nothing.
                switch (i) {
                    case 0:
                        selectSearchTab();
                        break;
                    case 1:
                        selectLikedTab();
                        break;
                    case 2:
                        selectYoulikeTab();
                        break;
                    case 3:
                        selectMutualTab();
                        break;
                    case 4:
                        selectRatingTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    public void setMutualCount(int mutualCount) {
        // The badge is found by id on each call and cast to TaborCounterView.
        final TaborCounterView mutualCountView = (TaborCounterView) findViewById(R.id.vMutualCount);
        mutualCountView.setCount(mutualCount);
    }

    public void setYouLikedCount(int youLikedCount) {
        final TaborCounterView youLikedCountView = (TaborCounterView) findViewById(R.id.vYoulikedCount);
        youLikedCountView.setCount(youLikedCount);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sympathy_tab_layout, this);

        // The background is cleared after inflation, so any background from XML attributes on this
        // view is removed.
        setBackground(null);

        ivSearch = findViewById(R.id.ivSearch);
        ivYouliked = findViewById(R.id.ivYouliked);
        ivYoulike = findViewById(R.id.ivYoulike);
        ivMutual = findViewById(R.id.ivMutual);
        ivRating = findViewById(R.id.ivRating);

        tvSearch = findViewById(R.id.tvSearch);
        tvYouliked = findViewById(R.id.tvYouliked);
        tvYoulike = findViewById(R.id.tvYoulike);
        tvMutual = findViewById(R.id.tvMutual);
        tvRating = findViewById(R.id.tvRating);

        // Listeners sit on the whole tab group, so a tap anywhere in a tab selects it.
        findViewById(R.id.vgSearch).setOnClickListener(view -> { selectSearchTab(); });
        findViewById(R.id.vgYouliked).setOnClickListener(view -> { selectLikedTab(); });
        findViewById(R.id.vgYoulike).setOnClickListener(view -> { selectYoulikeTab(); });
        findViewById(R.id.vgMutual).setOnClickListener(view -> { selectMutualTab(); });
        findViewById(R.id.vgRating).setOnClickListener(view -> { selectRatingTab(); });
    }

    private void selectSearchTab() {
        // The reset must run first; if it came after the highlight, it would paint the chosen tab
        // grey again.
        setAllUnselected();
        ivSearch.setImageDrawable(getDrawable(R.drawable.icn_sm_search_orange));
        tvSearch.setTextColor(getColor(R.color.taborOrangeDark));
        // false makes the jump instant instead of scrolling smoothly through the pages in between.
        viewPager.setCurrentItem(0, false);
    }

    private void selectLikedTab() {
        setAllUnselected();
        ivYouliked.setImageDrawable(getDrawable(R.drawable.icn_sm_heart2_orange));
        tvYouliked.setTextColor(getColor(R.color.taborOrangeDark));
        viewPager.setCurrentItem(1, false);
    }

    private void selectYoulikeTab() {
        setAllUnselected();
        ivYoulike.setImageDrawable(getDrawable(R.drawable.icn_sm_heart3_orange));
        tvYoulike.setTextColor(getColor(R.color.taborOrangeDark));
        viewPager.setCurrentItem(2, false);
    }

    private void selectMutualTab() {
        setAllUnselected();
        ivMutual.setImageDrawable(getDrawable(R.drawable.icn_sm_hearts_orange));
        tvMutual.setTextColor(getColor(R.color.taborOrangeDark));
        viewPager.setCurrentItem(3, false);
    }

    private void selectRatingTab() {
        setAllUnselected();
        ivRating.setImageDrawable(getDrawable(R.drawable.icn_sm_rating_orange));
        tvRating.setTextColor(getColor(R.color.taborOrangeDark));
        viewPager.setCurrentItem(4, false);
    }

    /**
     * Greys all five tabs, including the one about to be highlighted, so none stays orange from an
     * earlier selection.
     */
    private void setAllUnselected() {
        ivSearch.setImageDrawable(getDrawable(R.drawable.icn_sm_search_grey));
        ivYouliked.setImageDrawable(getDrawable(R.drawable.icn_sm_heart2_grey));
        ivYoulike.setImageDrawable(getDrawable(R.drawable.icn_sm_heart3_grey));
        ivMutual.setImageDrawable(getDrawable(R.drawable.icn_sm_hearts_grey));
        ivRating.setImageDrawable(getDrawable(R.drawable.icn_sm_rating_grey));

        tvSearch.setTextColor(getColor(R.color.taborDark100_op50));
        tvYouliked.setTextColor(getColor(R.color.taborDark100_op50));
        tvYoulike.setTextColor(getColor(R.color.taborDark100_op50));
        tvMutual.setTextColor(getColor(R.color.taborDark100_op50));
        tvRating.setTextColor(getColor(R.color.taborDark100_op50));
    }

    /**
     * ContextCompat resolves drawables and colours through the view's context in the same way
     * across API levels.
     */
    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
