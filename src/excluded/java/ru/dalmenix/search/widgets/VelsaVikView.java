/*
 * Shows a featured user's avatar, name, age, flag and city next to a button, and can alternate
 * that user info with a greeting text. The setters fill child views found once in init.
 * enableGreeting starts a Handler loop whose two posted callbacks fade between the greeting and
 * the info every 5 seconds. Detaching from the window drops the pending callbacks, and attaching
 * again restarts the loop if greetingEnabled is still set. The user info's view alpha stays 1
 * throughout; only fill-after animations hide and show it.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

public class VelsaVikView extends FrameLayout {

	private ImageButton velsaVikButton;
	private TaborImageView avatarImage;
	private TextView greetingText;
	private ViewGroup userInfoLayout;
	private TaborUserNameText userNameText;
	private TextView userAgeView;
	private TaborFlagView flagView;
	private TextView cityNameText;

	/**
	 * Created on the constructing thread, so the view must be built on a thread with a Looper,
	 * normally the main thread; every callback it holds belongs to the greeting loop, which lets
	 * removeCallbacksAndMessages(null) stop that loop in one call.
	 */
	private final Handler handler = new Handler();
	/**
	 * Kept across detach so that onAttachedToWindow knows whether to restart the loop.
	 */
	private boolean greetingEnabled;

	public VelsaVikView(Context context) {
		super(context);
		init();
	}

	public VelsaVikView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VelsaVikView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.profile_day_view, this);

		avatarImage = (TaborImageView) findViewById(R.id.avatar_image);
		greetingText = (TextView) findViewById(R.id.greeting_text);
		userInfoLayout = (ViewGroup) findViewById(R.id.user_info_layout);
		userNameText = (TaborUserNameText) findViewById(R.id.user_name_text);
		userAgeView = (TextView) findViewById(R.id.user_age_text);
		flagView = (TaborFlagView) findViewById(R.id.flag_view);
		cityNameText = (TextView) findViewById(R.id.city_name_text);
		velsaVikButton = (ImageButton) findViewById(R.id.profile_day_button);

		// Placeholder shown until setAvatar, setAvatarBitmap or setAvatarResource replaces it.
		avatarImage.setDrawableResource(R.drawable.avatar_empty_dummy);
	}

	public void setVelsaVikOnClickListener(OnClickListener listener) {
		velsaVikButton.setOnClickListener(listener);
	}

	public void setAvatar(Avatar avatar, ImageLoader imageLoader) {
		imageLoader.loadImageToTarget(avatarImage, avatar.toSmall());
	}

	public void setAvatarBitmap(Bitmap bitmap) {
		avatarImage.setBitmap(bitmap);
	}

	public void setAvatarResource(int resource) {
		avatarImage.setDrawableResource(resource);
	}

	public void setUser(Gender gender, String userNameString, int age) {
		userNameText.setText(gender, userNameString);
		userAgeView.setText(String.format(
				getContext().getString(R.string.profile_day_user_age_format), age));
	}

	public void setLocation(Country country, String cityNameString) {
		flagView.setCountry(country);
		cityNameText.setText(cityNameString);
	}

	public void enableGreeting(String greetingString) {
		greetingEnabled = true;
		greetingText.setText(greetingString);
		greetingText.setAlpha(0f);
		userInfoLayout.setAlpha(1f);

		// Pending callbacks and running fills are cleared first, so a repeated call restarts a
		// single loop from the user-info state instead of stacking a second one.
		handler.removeCallbacksAndMessages(null);
		greetingText.clearAnimation();
		userInfoLayout.clearAnimation();

		startGreetingToggleTimer();
	}

	public void disableGreeting() {
		greetingEnabled = false;
		// Clearing the animations below removes their fill-after state, so the user info shows
		// fully and the greeting stays hidden by its alpha of 0.
		greetingText.setAlpha(0f);
		userInfoLayout.setAlpha(1f);

		handler.removeCallbacksAndMessages(null);
		greetingText.clearAnimation();
		userInfoLayout.clearAnimation();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (greetingEnabled) {
			greetingText.setAlpha(0f);
			userInfoLayout.setAlpha(1f);

			handler.removeCallbacksAndMessages(null);
			greetingText.clearAnimation();
			userInfoLayout.clearAnimation();

			startGreetingToggleTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private void startGreetingToggleTimer() {
		// No loop runs in the layout editor preview.
		if (isInEditMode()) return;
		showGreetingDelayed();
	}

	/**
	 * Show and hide schedule each other: 5 s of user info, then a 300 ms fade to the greeting,
	 * then 5 s later back again. The loop stops on disableGreeting or detach, and restarts on attach.
	 */
	private void showGreetingDelayed() {
		handler.postDelayed(() -> {
            showGreetingAnimation();
            hideGreetingDelayed();
        }, 5 * 1000);
	}

	private void hideGreetingDelayed() {
		handler.postDelayed(() -> {
            hideGreetingAnimation();
            showGreetingDelayed();
        }, 5 * 1000);
	}

	private void showGreetingAnimation() {
		AlphaAnimation greetingShowAnimation = new AlphaAnimation(0f, 1f);
		greetingShowAnimation.setFillEnabled(true);
		greetingShowAnimation.setFillAfter(true);
		greetingShowAnimation.setDuration(300);

		AlphaAnimation userInfoHideAnimation = new AlphaAnimation(1f, 0f);
		userInfoHideAnimation.setFillEnabled(true);
		userInfoHideAnimation.setFillAfter(true);
		userInfoHideAnimation.setDuration(300);

		greetingText.clearAnimation();
		userInfoLayout.clearAnimation();

		// An AlphaAnimation is applied on top of the view's own alpha, so the greeting's alpha
		// must be raised from 0 to 1 first or the fade-in would stay invisible.
		greetingText.setAlpha(1f);
		greetingText.startAnimation(greetingShowAnimation);
		userInfoLayout.startAnimation(userInfoHideAnimation);
	}

	private void hideGreetingAnimation() {
		AlphaAnimation greetingHideAnimation = new AlphaAnimation(1f, 0f);
		greetingHideAnimation.setFillEnabled(true);
		greetingHideAnimation.setFillAfter(true);
		greetingHideAnimation.setDuration(300);

		AlphaAnimation userInfoShowAnimation = new AlphaAnimation(0f, 1f);
		userInfoShowAnimation.setFillEnabled(true);
		userInfoShowAnimation.setFillAfter(true);
		userInfoShowAnimation.setDuration(300);

		greetingText.clearAnimation();
		userInfoLayout.clearAnimation();

		// The greeting keeps view alpha 1 here; the fill-after of the fade-out is what keeps it
		// hidden until the next show.
		greetingText.startAnimation(greetingHideAnimation);
		userInfoLayout.startAnimation(userInfoShowAnimation);
	}
}
