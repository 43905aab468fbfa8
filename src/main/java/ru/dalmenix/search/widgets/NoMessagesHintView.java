/*
 * Empty-chat hint that loads the companion's small avatar and picks a write-first message from
 * both users' genders.
 */
package ru.dalmenix.search.widgets;

import ru.dalmenix.search2.widgets.TaborImageView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;

public class NoMessagesHintView extends FrameLayout {
    private TaborImageView profileImage;
    private TextView hintText;

    public NoMessagesHintView(Context context) {
        super(context);
        init(context);
    }

    public NoMessagesHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.no_messages_hint_layout, this);
        profileImage = (TaborImageView) findViewById(R.id.companionImage);
        hintText = (TextView) findViewById(R.id.writeFirstHintText);
    }

    public void setProfileData(ImageLoader imageLoader, Gender currentGender, ProfileData profileData) {
        // profileData, its profileInfo and its avatar must be non-null; the small variant of the
        // avatar is loaded.
        imageLoader.loadImageToTarget(profileImage, profileData.profileInfo.avatar.toSmall());

        Gender companionGender = profileData.profileInfo.gender;
        // Companion Male with current Male uses writeFirstMaleForMale. Companion Male with current
        // Female uses writeFirstFemaleForMale. Companion Female with current Male uses
        // writeFirstMaleForFemale. Every other pair, including a gender that is neither Male nor
        // Female, falls to writeFirstFemaleForFemale.
        int stringRes;
        if (companionGender == Gender.Male && currentGender == Gender.Male) {
            stringRes = R.string.writeFirstMaleForMale;
        } else if(companionGender == Gender.Male && currentGender == Gender.Female) {
            stringRes = R.string.writeFirstFemaleForMale;
        } else if(companionGender == Gender.Female && currentGender == Gender.Male) {
            stringRes = R.string.writeFirstMaleForFemale;
        } else {
            stringRes = R.string.writeFirstFemaleForFemale;
        }
        hintText.setText(stringRes);
    }
}
