/*
 * Builds a hint panel that shows the user's sympathy rating: a period label, a gender-specific
 * sentence with place, country and age band, the votes still needed and the user's own vote count.
 * Every setter stores its value and then calls dataChanged, which rebuilds all texts from all
 * current fields. Setters can therefore come in any order, and fields not yet set show their
 * defaults. Every constructor calls init to inflate the layout and bind the text views before any
 * setter can run. Tapping the show-rating text hands the current period to the registered
 * listener.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.structures.enums.RatingAge;
import ru.dalmenix.structures.enums.RatingPeriod;

public class SympathyRatingHintView extends FrameLayout {
    /**
     * Receives the period in effect at the moment of the tap, not the one at registration.
     */
    public interface OnShowRatingListener {
        void onClick(RatingPeriod period);
    }
    /**
     * These defaults appear in the texts until the matching setter is called; the country starts
     * as an empty string.
     */
    private RatingAge age = RatingAge.Below30;
    private RatingPeriod period = RatingPeriod.Week;
    private Gender gender = Gender.Unknown;
    private OnShowRatingListener onShowRatingListener;

    private TextView ratingCounterText;
    private TextView ratingText;
    private TextView topText;
    private TextView ownVoteCountText;
    private TextView showRatingText;

    private int ownVoteCount = 0;
    private int yetVoteCount = 0;
    private int place = 0;
    private String country = "";

    public SympathyRatingHintView(Context context) {
        super(context);
        init(context);
    }

    public SympathyRatingHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SympathyRatingHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnShowRatingListener(OnShowRatingListener onShowRatingListener) {
        this.onShowRatingListener = onShowRatingListener;
    }

    public void setAge(RatingAge age)
    {
        this.age = age;
        dataChanged();
    }

    public void setPeriod(RatingPeriod period) {
        this.period = period;
        dataChanged();
    }

    public void setGender(Gender gender)
    {
        this.gender = gender;
        dataChanged();
    }

    public void setOwnVoteCount(int ownVoteCount) {
        this.ownVoteCount = ownVoteCount;
        dataChanged();
    }

    public void setYetVoteCount(int voteCount) {
        this.yetVoteCount = voteCount;
        dataChanged();
    }

    public void setPlace(int place) {
        this.place = place;
        dataChanged();
    }

    public void setCountry(Country country)
    {
        // Stores the name string returned by CountryMap rather than the enum, and that string is
        // what goes into the formatted rating sentence.
        this.country = CountryMap.instance().caseNameByCountry(country);
        dataChanged();
    }

    private void dataChanged()
    {
        // Each update writes a separate set of views (counter label; rating and show-rating texts;
        // top and own-count texts), so their order does not matter.
        updateTextByRange();
        updateTextByGender();
        updateCommonText();
    }

    private void updateTextByRange()
    {
        // Only Day and Week are handled; any other period leaves ratingCounterText with whatever
        // text it had before.
        switch(period)
        {
            case Day:
                ratingCounterText.setText(R.string.sympathyRatingDayCounterText);
                break;
            case Week:
                ratingCounterText.setText(R.string.sympathyRatingWeekCounterText);
                break;
        }

    }

    private void updateTextByGender()
    {
        // Unknown falls through to the Female wording. Both branches format the same three
        // arguments in order: place, country name, age-band text. For example, place 5 fills the
        // first placeholder.
        switch (gender)
        {
            case Male:
                {
                    String voterStatus = getResources().getString(R.string.sympathyRateMale);
                    // The values are formatted in first and the result is then parsed as HTML, so
                    // the resource string's markup applies around the inserted values.
                    ratingText.setText(Html.fromHtml(String.format(voterStatus, place, country, ageText())));
                    showRatingText.setText(Html.fromHtml(getResources().getString(R.string.sympathyShowRateMale)));
                    break;
                }

            case Unknown:
            case Female:
            {
                String voterStatus = getResources().getString(R.string.sympathyRateFemale);
                ratingText.setText(Html.fromHtml(String.format(voterStatus, place, country, ageText())));
                showRatingText.setText(Html.fromHtml(getResources().getString(R.string.sympathyShowRateFemale)));
                break;
            }
        }

    }

    private void updateCommonText()
    {
        String topUserStatus = getResources().getString(R.string.sympathyTopRateText);
        // yetVoteCount is the only format argument of the top text. The own count is shown as a
        // plain number without HTML.
        topText.setText(Html.fromHtml(String.format(topUserStatus, yetVoteCount)));
        ownVoteCountText.setText(String.valueOf(ownVoteCount));
    }

    private String ageText()
    {
        // Returns the empty string if age matches neither case, so the sentence then gets an empty
        // age band.
        String ageStr = "";
        switch (age)
        {
            case Below30:
                ageStr = getResources().getString(R.string.sympathyRatingSearchBelowFixAge);
                break;
            case Above30:
                ageStr = getResources().getString(R.string.sympathyRatingSearchAboveFixAge);
                break;
        }
        return ageStr;
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.sympathy_rating_hint_layout, this);
        ratingCounterText = (TextView) findViewById(R.id.ratingCounterText);
        ratingText = (TextView) findViewById(R.id.ratingText);
        topText = (TextView) findViewById(R.id.topText);
        ownVoteCountText = (TextView) findViewById(R.id.ownVoteCount);
        // The generic findViewById infers TextView here, so no cast is needed, unlike the lines
        // above.
        showRatingText = findViewById(R.id.showRatingView);
        showRatingText.setOnClickListener(showRatingListener);
    }

    /**
     * Field initializers run right after super(), before the constructor calls init, so this
     * listener is already non-null when init attaches it. Without a registered listener, taps do
     * nothing.
     */
    private OnClickListener showRatingListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onShowRatingListener != null)
            {
                onShowRatingListener.onClick(period);
            }
        }
    };
}
