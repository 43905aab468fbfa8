/*
 * Renders ProfileData rows for a pagination list. Subclasses map each item T to its profile and
 * name the row layout. Each view holder inflates that layout once, then fills name, avatar, age,
 * online icon, flag, city and highlight on every bind. A click on a row opens that profile through
 * the ScreenNavigator resolved from ServiceLocator. Per-holder ViewHolderCallbacks let subclasses
 * add their own setup after inflation and after each bind.
 */
package app.list2;

import app.delegates.OnlineStatusBinder;
import app.services.ScreenNavigator;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import imageloading.TaborImageTarget;
import resources.DimenIds;
import resources.ResourceIds2;

import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public abstract class ProfileListAdapter<T> implements PaginationAdapter<T> {

    private final Activity activity;
    /**
     * Resolved once, when the adapter is constructed, and shared by every holder it creates.
     */
    private final ScreenNavigator profileService = ServiceLocator.getService(ScreenNavigator.class);

    protected ProfileListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cuts text to at most length characters: with length 13 a 20-character string keeps its first
     * 13 and a shorter one is returned as is; text must be non-null.
     */
    private String truncate(String text, int length) {
        if (text.length() > length) {
            return text.substring(0, length);
        }
        return text;
    }

    protected abstract ViewHolderCallbacks<T> createCallbacks();

    protected abstract ProfileData getProfile(T item);

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    public final PaginationViewHolder<T> onCreateViewHolder() {
        // createCallbacks is called again for each holder, so holders do not share callbacks.
        return new ProfileViewHolder(createCallbacks());
    }

    /**
     * Its view fields are set only in createView, which must run before onBindViewHolder.
     */
    private class ProfileViewHolder implements PaginationViewHolder<T> {

        private final ViewHolderCallbacks<T> callbacks;
        private View itemView;
        private View background;
        private TaborImageView avatarView;
        private TaborImageTarget avatarController;
        private TaborUserNameText nameView;
        private TextView ageView;
        private ImageView onlineIcon;
        private ImageView secondaryIcon;
        private ImageView markedIcon;
        private ImageView vipIcon;
        private TaborFlagView flagView;
        private TextView cityView;

        public ProfileViewHolder(ViewHolderCallbacks<T> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public View createView(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
            background = itemView.findViewById(ResourceIds2.profile_background);
            avatarView = (TaborImageView) itemView.findViewById(ResourceIds2.profile_avatar);
            avatarController = new TaborImageTarget(avatarView);
            nameView = (TaborUserNameText) itemView.findViewById(ResourceIds2.profile_name);
            ageView = (TextView) itemView.findViewById(ResourceIds2.profile_age);
            onlineIcon = (ImageView) itemView.findViewById(ResourceIds2.profile_online);
            secondaryIcon = (ImageView) itemView.findViewById(ResourceIds2.profile_secondary_icon);
            markedIcon = (ImageView) itemView.findViewById(ResourceIds2.profile_marked_icon);
            vipIcon = (ImageView) itemView.findViewById(ResourceIds2.profile_vip_icon);
            flagView = (TaborFlagView) itemView.findViewById(ResourceIds2.profile_flag);
            cityView = (TextView) itemView.findViewById(ResourceIds2.profile_city);

            // Called after every lookup, so the callback sees a fully inflated row.
            callbacks.onViewCreated(itemView);

            return itemView;
        }

        @Override
        public void onBindViewHolder(final T item, int position) {
            final ProfileData data = getProfile(item);

            // Start transparent so that only the marked and VIP branches below set a color.
            background.setBackgroundColor(Color.TRANSPARENT);
            nameView.setUserName(data.profileInfo.gender, data.profileInfo.name);
            avatarController.load(data.profileInfo.avatar.toSmall());
            ageView.setText(String.valueOf(data.profileInfo.age));
            OnlineStatusBinder.bind(onlineIcon, data.profileInfo.onlineStatus);

            flagView.setCountry(data.profileInfo.country);
            cityView.setText(truncate(data.profileInfo.city, 13));
            if (data.profileInfo.marked) {
                // Gender.Male picks the male shade; any other gender value picks the female one.
                int color = data.profileInfo.gender == Gender.Male ? DimenIds.marked_male_background : DimenIds.marked_female_background;
                background.setBackgroundColor(itemView.getResources().getColor(color));
                markedIcon.setVisibility(View.VISIBLE);
            } else {
                markedIcon.setVisibility(View.GONE);
            }

            secondaryIcon.setVisibility(View.GONE);

            // Checked after marked, so a profile that is both ends with the VIP background while
            // still showing both icons.
            if (data.profileInfo.vip) {
                background.setBackgroundColor(itemView.getResources().getColor(DimenIds.vip_background));
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            // The listener captures the data from this bind, so a rebound row opens the profile it
            // now shows.
            itemView.setOnClickListener((v) -> onItemClick(data, v));

            // Called last so the subclass can override anything set above.
            callbacks.onBindView(itemView, item, position);
        }

        private void onItemClick(final ProfileData data, final View v) {
            profileService.openProfile(activity, data.id);
        }
    }

    /**
     * Hooks a subclass supplies for each holder: onViewCreated runs once after inflation, and
     * onBindView runs on every bind after the standard fields are filled.
     */
    public interface ViewHolderCallbacks<T> {

        void onViewCreated(View root);

        void onBindView(View root, T item, int position);
    }
}
