/*
 * Shows one HTML-formatted sentence about a user's rating, plus a button that reports profile-up
 * taps. Each public setter stores one field and rebuilds the sentence through dataChanged, which
 * picks one of five string resources by rate, country flag and gender. The country name is stored
 * without a rebuild. setProfileData copies every field from a ProfileData at once.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;

public class ProfileRateView extends FrameLayout {
    public ProfileRateView(Context context) {
        super(context);
        init();
    }

    public ProfileRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface OnProfileUpListener {
        void onProfileUp(ProfileRateView profileRateView);
    }

    private OnProfileUpListener onProfileUpListener;
    private TextView rateText;
    private String username = "";
    private String cityname = "";
    private String countryName = "";
    private Gender gender = Gender.Unknown;
    private int rate = 0;
    /**
     * For rates under 10000, true selects the country sentence over the city sentence.
     */
    private boolean rateAtCountry = false;

    /**
     * Field initializers run before the constructor body that calls this, so profileUpListener is
     * already set when it is attached here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.profile_rate_layout, this);
        rateText = findViewById(R.id.rate_text);
        findViewById(R.id.profile_up_btn).setOnClickListener(profileUpListener);
    }

    /**
     * Country is set before the later setters, and their rebuilds pick it up. The sentence is
     * rebuilt five times, and only the last rebuild, after setRateAtCountry, has every value.
     */
    public void setProfileData(ProfileData profileData) {
        setRate(profileData.profileInfo.rate);
        setGender(profileData.profileInfo.gender);
        setCityName(profileData.profileInfo.city);
        // The profile's country value is turned into a display name through the shared CountryMap
        // instance.
        setCountryName(CountryMap.instance().nameByCountry(profileData.profileInfo.country));
        setUserName(profileData.profileInfo.name);
        setRateAtCountry(profileData.profileInfo.rateAtCountry);
    }

    public void setUserName(String username) {
        this.username = username;
        dataChanged();
    }

    public void setCityName(String cityname) {
        this.cityname = cityname;
        dataChanged();
    }

    /**
     * Does not rebuild; the new name shows on the next rebuild that another setter triggers.
     */
    private void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
        dataChanged();
    }

    public void setRate(int rate) {
        this.rate = rate;
        dataChanged();
    }

    public void setRateAtCountry(boolean rateAtCountry) {
        this.rateAtCountry = rateAtCountry;
        dataChanged();
    }

    /**
     * Example: rate 12000 takes the first branch whatever rateAtCountry holds, and only the
     * username is formatted in. Rate 57 with rateAtCountry true and gender Male uses the male
     * country string with the name, 57 and the country name. Female and Unknown both take the
     * female strings. Html.fromHtml turns the markup in the formatted resource into styled text.
     */
    private void dataChanged() {
        String rateStr;
        String formatString;

        if (rate >= 10000) {
            formatString = getResources().getString(R.string.searchUserRateAt10000);
            rateStr = String.format(formatString, username);
            rateText.setText(Html.fromHtml(rateStr));
        } else if (rateAtCountry) {
            formatString = getResources().getString(gender == Gender.Male ? R.string.searchUserRateAtCountryMale : R.string.searchUserRateAtCountryFeMale);
            rateStr = String.format(formatString, username, rate, countryName);
            rateText.setText(Html.fromHtml(rateStr));
        } else {
            formatString = getResources().getString(gender == Gender.Male ? R.string.searchUserRateMale : R.string.searchUserRateFeMale);
            rateStr = String.format(formatString, username, rate, cityname);
            rateText.setText(Html.fromHtml(rateStr));
        }
    }

    private View.OnClickListener profileUpListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is set; the listener receives this view as the
            // source.
            if (onProfileUpListener != null) {
                onProfileUpListener.onProfileUp(ProfileRateView.this);
            }
        }
    };

    public void setOnProfileUpListener(OnProfileUpListener onProfileUpListener) {
        this.onProfileUpListener = onProfileUpListener;
    }
}
