/*
 * Binds profile rows for the pagination framework. Subclasses give the row layout, a way to get
 * ProfileData from an item, and a ViewHolder for their own views. The private Holder inflates the
 * layout, keeps the shared profile views and fills them from ProfileData on each bind. It then
 * calls the subclass ViewHolder, so that work comes after the common binding. Tapping a row opens
 * the profile by its id.
 */
package ru.dalmenix.search.activities.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import org.quanotro.pagination_framework.PaginationAdapter;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import ru.dalmenix.search2.activities.utils.targets.TaborImageTarget;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Gender;

public abstract class TaborProfilePaginationAdapter<T> implements PaginationAdapter<T> {
    /**
     * Hook for subclass-specific views: onCreateView gets the newly inflated row once, and
     * onBindViewHolder gets it again on every bind, after the shared fields are set.
     */
    public interface ViewHolder<T> {
        void onCreateView(View view);

        void onBindViewHolder(View view, T data, int position);
    }

    /**
     * Used as the context when a row click opens a profile.
     */
    private final Activity activity;
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);


    protected TaborProfilePaginationAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Final, so every holder goes through Holder; createViewHolder is called again for each
     * holder, giving each one its own subclass ViewHolder.
     */
    @Override
    public final PaginationViewHolder<T> onCreateViewHolder() {
        return new Holder(createViewHolder());
    }

    protected abstract ViewHolder<T> createViewHolder();

    /**
     * The layout must contain every tabor_profile_item id looked up in createView, since the bind
     * code uses those views without null checks.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract ProfileData getProfileData(T data);


    /**
     * Keeps the first maxLength characters and adds no ellipsis; shorter text is returned
     * unchanged.
     */
    private String wrapTextForView(String text, int maxLength) {
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    private class Holder implements PaginationViewHolder<T> {
        private View view;
        private View contentLayout;
        private TaborImageView avatarImage;
        private TaborImageTarget avatarTarget;
        private TaborUserNameText userName;
        private TextView ageText;
        private ImageView onlineStatusImage;
        private ImageView profileUpImage;
        private ImageView starImage;
        private ImageView vipImage;
        private ImageView backgroundVipImage;
        private TaborFlagView flagView;
        private TextView cityText;

        private final ViewHolder<T> viewHolder;

        public Holder(ViewHolder<T> viewHolder) {
            this.viewHolder = viewHolder;
        }

        /**
         * Inflated with the parent only for its layout parameters; the view is not attached to it
         * here.
         */
        @Override
        public View createView(ViewGroup viewGroup) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutRes(), viewGroup, false);
            contentLayout = view.findViewById(R.id.tabor_profile_item_content_layout);
            avatarImage = view.findViewById(R.id.tabor_profile_item_avatar_image);
            avatarTarget = new TaborImageTarget(avatarImage);
            userName = view.findViewById(R.id.tabor_profile_item_user_text_view);
            ageText = view.findViewById(R.id.tabor_profile_item_age_text_view);
            onlineStatusImage = view.findViewById(R.id.tabor_profile_item_online_status_image);
            profileUpImage = view.findViewById(R.id.tabor_profile_item_profile_up_image);
            starImage = view.findViewById(R.id.tabor_profile_item_star_image);
            vipImage = view.findViewById(R.id.tabor_profile_item_vip_image);
            backgroundVipImage = view.findViewById(R.id.tabor_profile_item_background_vip_image);
            flagView = view.findViewById(R.id.tabor_profile_item_flag_view);
            cityText = view.findViewById(R.id.tabor_profile_item_city_text);

            viewHolder.onCreateView(view);

            return view;
        }

        /**
         * Every shared field is set on each bind, and the background is reset to transparent
         * first, so nothing from an earlier item bound to the same view carries over.
         */
        @Override
        public void onBindViewHolder(T data, final int position) {
            final ProfileData profileData = getProfileData(data);

            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            userName.setText(profileData.profileInfo.gender, profileData.profileInfo.name);
            avatarTarget.load(profileData.profileInfo.avatar.toSmall());
            ageText.setText(String.valueOf(profileData.profileInfo.age));
            Utils.setOnlineStatus(onlineStatusImage, profileData.profileInfo.onlineStatus);
            flagView.setCountry(profileData.profileInfo.country);
            // Cities longer than 13 characters are cut: Saint Petersburg (16 characters) shows as
            // Saint Petersb.
            cityText.setText(wrapTextForView(profileData.profileInfo.city, 13));

            // Marked profiles get a background tinted by gender, and the star is shown.
            if (profileData.profileInfo.marked) {
                int colorId = profileData.profileInfo.gender == Gender.Male ? R.color.taborMarkedMaleBackground : R.color.taborMarkedFemaleBackground;
                contentLayout.setBackgroundColor(view.getResources().getColor(colorId));
                starImage.setVisibility(View.VISIBLE);
            } else {
                starImage.setVisibility(View.GONE);
            }

            // The profile-up badge is hidden on every row.
            profileUpImage.setVisibility(View.GONE);

            // VIP is applied after the marked colour, so a marked VIP profile ends with the light
            // yellow background while its star stays visible.
            if (profileData.profileInfo.vip) {
                contentLayout.setBackgroundColor(view.getResources().getColor(R.color.taborLightYellowBackgroundColor));
                backgroundVipImage.setVisibility(View.VISIBLE);
                vipImage.setVisibility(View.VISIBLE);
            } else {
                backgroundVipImage.setVisibility(View.GONE);
                vipImage.setVisibility(View.GONE);
            }

            // The lambda captures this bind's profileData, so a later bind replaces the listener
            // with one for the new profile.
            view.setOnClickListener(view ->
                    transitionManager.openProfile(activity, profileData.id));

            // Called last, so subclass code can override anything the shared binding set.
            viewHolder.onBindViewHolder(view, data, position);
        }
    }
}
