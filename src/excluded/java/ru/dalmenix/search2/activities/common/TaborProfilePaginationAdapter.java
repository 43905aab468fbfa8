/*
 * Base adapter for a paginated list whose rows show a user profile. Subclasses supply the row
 * layout, a way to get ProfileData from each item, and a per-row ViewHolder. onCreateViewHolder
 * wraps that ViewHolder in the private Holder. Holder inflates the layout and looks up the shared
 * profile widgets in createView, then fills them in onBindViewHolder before passing the same view
 * and item to the subclass hook. Holder fields are only set in createView, so it must run before
 * any bind.
 */
package ru.dalmenix.search2.activities.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.Utils;
import ru.dalmenix.search2.activities.utils.targets.AvatarImageTarget;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;
import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public abstract class TaborProfilePaginationAdapter<T> implements PaginationAdapter<T>
{
	private final Activity activity;
	/**
	 * Fetched once per adapter; every row's click listener uses it to open the tapped profile.
	 */
	private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

	protected TaborProfilePaginationAdapter(Activity activity)
	{
		this.activity = activity;
	}

	@NonNull
	private String wrapTextForView(@NonNull String data, int maxTextLength)
	{
		String tempString = data;
		if (data.length() > maxTextLength)
		{
			tempString = data.substring(0, maxTextLength);
		}
		return tempString;
	}

	/**
	 * Subclass hook called after Holder's own setup and binding, with the same root view, so it
	 * can reach extra views in the custom layout.
	 */
	public abstract interface ViewHolder<T>
	{
		void onCreateView(View view);

		void onBindViewHolder(View view, T data, int position);
	}

	@Override
	public final PaginationViewHolder<T> onCreateViewHolder()
	{
		return new Holder(createViewHolder());
	}

	@LayoutRes
	protected abstract int getLayoutRes();

	protected abstract ProfileData getProfileData(T data);

	protected abstract ViewHolder<T> createViewHolder();

	private class Holder implements PaginationViewHolder<T>
	{
		private final ViewHolder<T> viewHolder;

		private View view;

		private ImageView vipImage;
		private ImageView profileUpImage;
		private ImageView starImage;
		private ImageView onlineStatusImage;

		private AvatarImageTarget avatarTarget;
		private TaborImageView avatarImage;

		private TextView cityText;
		private TextView ageText;
		private TaborUserNameText userName;
		private View contentLayout;

		private TaborFlagView flagView;

		public Holder(ViewHolder<T> viewHolder)
		{
			this.viewHolder = viewHolder;
		}

		@Override
		public View createView(ViewGroup container)
		{
			view = LayoutInflater.from(container.getContext()).inflate(getLayoutRes(), container, false);

			contentLayout = view.findViewById(R.id.tabor_profile_item_content_layout);
			avatarImage = view.findViewById(R.id.tabor_profile_item_avatar_image);
			avatarTarget = new AvatarImageTarget(avatarImage);
			userName = view.findViewById(R.id.tabor_profile_item_user_name_text);
			ageText = view.findViewById(R.id.tabor_profile_item_age_text);
			onlineStatusImage = view.findViewById(R.id.tabor_profile_item_online_status_image);
			profileUpImage = view.findViewById(R.id.tabor_profile_item_profile_up_image);
			starImage = view.findViewById(R.id.tabor_profile_item_star_image);
			vipImage = view.findViewById(R.id.tabor_profile_item_avatar_vip_image);
			flagView = view.findViewById(R.id.tabor_profile_item_flag_view);

			cityText = view.findViewById(R.id.tabor_profile_item_city_text);
			viewHolder.onCreateView(view);
			return view;
		}

		@Override
		public void onBindViewHolder(T data, int position)
		{
			ProfileData profileData = getProfileData(data);
			// Reset to transparent first because a view can be bound again; without this, a row
			// that was marked or VIP before would keep its tinted background.
			contentLayout.setBackgroundColor(Color.TRANSPARENT);
			userName.setText(profileData.profileInfo.gender, profileData.profileInfo.name);
			avatarTarget.load(profileData.profileInfo.avatar.toSmall());
			ageText.setText(String.valueOf(profileData.profileInfo.age));
			Utils.setOnlineStatus(onlineStatusImage, profileData.profileInfo.onlineStatus);
			flagView.setCountry(profileData.profileInfo.country);
			// City text is capped at 13 characters.
			cityText.setText(wrapTextForView(profileData.profileInfo.city, 13));

			if (profileData.profileInfo.marked)
			{
				// Marked profiles get a gender-based tint: Male picks the male colour, and any
				// other gender value picks the female one.
				int colorResource = (profileData.profileInfo.gender == Gender.Male)
					? R.color.tabor_item_list_male_background : R.color.tabor_item_list_female_background;
				contentLayout.setBackgroundColor(view.getResources().getColor(colorResource));
				starImage.setVisibility(View.VISIBLE);
			}
			else
			{
				starImage.setVisibility(View.GONE);
			}

			// The profile-up badge is hidden on every bind.
			profileUpImage.setVisibility(View.GONE);

			// Checked after the marked branch, so for a profile that is both marked and VIP, the
			// VIP colour is the one that stays.
			if (profileData.profileInfo.vip)
			{
				contentLayout.setBackgroundColor(view.getResources().getColor(R.color.tabor_item_list_vip_background));
				vipImage.setVisibility(View.VISIBLE);
			}
			else
			{
				vipImage.setVisibility(View.GONE);
			}
			// The listener captures this bind's profile id and replaces any listener left from an
			// earlier bind of the view.
			view.setOnClickListener(v -> transitionManager.openProfile(activity, profileData.id));
			// Runs last, so the subclass can override anything set above.
			viewHolder.onBindViewHolder(view, data, position);
		}
	}
}
