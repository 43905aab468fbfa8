/*
 * Shows a user's avatar, name, age and balance from an inflated layout and forwards taps to two
 * optional callbacks. Taps on the image, name or age go to the profile callback, and taps on the
 * balance or the refill text go to the balance callback. Data arrives through setProfileData,
 * while the avatar can also be set directly from a bitmap or drawable resource and its progress
 * state toggled.
 */
package ru.dalmenix.search.widgets;

import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.ProfileData;

public class TaborUserProfileView extends FrameLayout {

    final private TaborImageView profileImage;
    final private TaborUserNameText profileName;
    final private TextView profileBalance, profileAge, refillTextButton;

    private OnProfileClickListener onProfileClickListener;
    private OnBalanceClickListener onBalanceClickListener;

    public interface OnProfileClickListener {
        void onProfileClicked();
    }

    public interface OnBalanceClickListener {
        void onBalanceClicked();
    }

    public TaborUserProfileView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflating with no parent means the root's XML layout attributes are not applied; addView
        // then gives it this FrameLayout's default layout parameters.
        addView(LayoutInflater.from(context).inflate(R.layout.tabor_user_profile, null));

        // The lookups run after addView so the inflated children are already in this view's
        // hierarchy; run before it, they would return null.
        profileImage = findViewById(R.id.profileImage);

        profileName = findViewById(R.id.profileName);
        profileBalance = findViewById(R.id.profileBalance);
        profileAge = findViewById(R.id.profileAge);

        refillTextButton = findViewById(R.id.refillTextButton);

        // Listeners read the callback fields at click time, so callbacks set or replaced after
        // construction take effect, and a tap with none set does nothing.
        final OnClickListener profileClick = new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onProfileClickListener != null) {
                    onProfileClickListener.onProfileClicked();
                }
            }
        };

        final OnClickListener balanceClick = new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onBalanceClickListener != null) {
                    onBalanceClickListener.onBalanceClicked();
                }
            }
        };

        profileImage.setOnClickListener(profileClick);
        profileName.setOnClickListener(profileClick);
        profileAge.setOnClickListener(profileClick);

        profileBalance.setOnClickListener(balanceClick);
        refillTextButton.setOnClickListener(balanceClick);
    }

    public void setOnProfileClickListener(final OnProfileClickListener onProfileClickListener) {
        this.onProfileClickListener = onProfileClickListener;
    }

    public void setOnBalanceClickListener(final OnBalanceClickListener onBalanceClickListener) {
        this.onBalanceClickListener = onBalanceClickListener;
    }

    public void setProgressVisible(final boolean isVisible) {
        profileImage.setProgressVisible(isVisible);
    }

    public void setProfileData(final ImageLoader imageLoader, final ProfileData profileData) {
        // Prefixing an empty string turns the value into text, so setText is called with a
        // CharSequence and a number is never read as a string resource id.
        profileAge.setText("" + profileData.profileInfo.age);
        profileBalance.setText("" + profileData.profileInfo.balance);
        profileName.setText(profileData.profileInfo.gender, profileData.profileInfo.name);

        // Without a loader the texts still update, but the avatar keeps whatever image it already
        // showed.
        if (imageLoader != null) {
            imageLoader.loadImageToTarget(profileImage, profileData.profileInfo.avatar.toSmall());
        }
    }

    public void setAvatarBitmap(final Bitmap bitmap) {
        profileImage.setBitmap(bitmap);
    }

    public void setAvatarResource(final int drawableResourceId) {
        profileImage.setDrawableResource(drawableResourceId);
    }

}
