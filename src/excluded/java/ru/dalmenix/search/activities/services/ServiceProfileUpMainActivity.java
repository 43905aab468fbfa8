/*
 * Shows a screen for buying a profile raise in search, optionally with a star mark.
 * createContentView inflates the layout that every other method searches for its views.
 * onSetupProfile fills the profile preview, and onSetupPrices stores the plain and marked prices.
 * Both pass one of the two prices to setupCost, and the star checkbox decides which one. That
 * checkbox is also what buyProfileUpService receives when payment starts. onResume requests the
 * profile's search position and rewrites the gender-specific hint when the request succeeds.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.commands.profiles.GetProfileSearchPositionCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.widgets.TaborCheckBox;
import ru.dalmenix.search.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.dialogs.InformationDialogFragment;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.structures.PricesData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Gender;

/**
 * upPrice and markPrice are plain ints that start at 0, so a setMarked call made before
 * onSetupPrices has run passes 0 to setupCost.
 */
public class ServiceProfileUpMainActivity extends ServiceBuyActivity {

    // Цена на поднятие профиля.
    private int upPrice;
    // Цена на установку метки вместе с поднятием.
    private int markPrice;
    // Помощник загрузки изображений.
    private final ImageLoader imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainToolbar().setTitle(R.string.services_profile_up_title);
        mainToolbar().setMenuButtonAsBack(true);
        showInformationToolbarAction();
    }

    @Override
    protected void onSetupProfile(final ProfileData profileData) {
        super.onSetupProfile(profileData);
        // Отображение информации.
        final View contentView = getContentView();
        // The profile is handed to the base class first. After that, if the content view does not
        // exist yet, the method returns without touching any view, so nothing here is filled and
        // the checkbox listener is not attached.
        if (contentView == null) return;
        final TextView hintText = contentView.findViewById(R.id.profile_up_hint_text);
        final TaborCheckBox starComboBox = contentView.findViewById(R.id.profile_up_star_combo_box);
        final TaborImageView avatarImage = contentView.findViewById(R.id.avatar_image);
        final TextView usernameText = contentView.findViewById(R.id.username_text);
        final TextView ageText = contentView.findViewById(R.id.age_text);
        final TextView cityText = contentView.findViewById(R.id.city_text);
        final ImageView onlineStatusImage = contentView.findViewById(R.id.online_status_image);
        final ImageView starImage = contentView.findViewById(R.id.star_image);
        final TaborFlagView countryFlag = contentView.findViewById(R.id.country_flag);
        // Текст подсказки зависит от пола.
        if (profileData.profileInfo.gender == Gender.Male) {
            // Male owners get the male template and every other gender value gets the female one.
            // Both templates take the rating and the city as arguments, in that order.
            // Html.fromHtml turns markup in the resulting string into styled text.
            hintText.setText(Html.fromHtml(String.format(getString(R.string.profile_up_hint_male_format), profileData.profileInfo.rate, profileData.profileInfo.city)));
        } else {
            hintText.setText(Html.fromHtml(String.format(getString(R.string.profile_up_hint_female_format), profileData.profileInfo.rate, profileData.profileInfo.city)));
        }
        // Уменьшенный аватар.
        this.imageLoader.loadImageToTarget(avatarImage, profileData.profileInfo.avatar.toSmall());
        // Имя.
        usernameText.setText(profileData.profileInfo.name);
        // Возраст.
        ageText.setText(String.valueOf(profileData.profileInfo.age));
        // Город.
        cityText.setText(profileData.profileInfo.city);
        // Отображение онлайн статуса.
        Utils.setOnlineStatus(onlineStatusImage, profileData.profileInfo.onlineStatus);
        // Отображение страны.
        countryFlag.setCountry(profileData.profileInfo.country);
        // Скрываем звезду.
        starImage.setVisibility(View.GONE);
        // Обработчки выбора метки.
        starComboBox.setOnCheckedChangeListener((buttonView, isChecked) -> setMarked(isChecked));
        // Всегда по умолчанию выбрана метка.
        starComboBox.setChecked(true);
        // The explicit call applies the marked background, the star and the marked cost whether or
        // not setChecked triggered the listener.
        setMarked(true);
    }

    @Override
    protected void onInformationExecute() {
        super.onInformationExecute();
        final InformationDialogFragment dialogFragment = new InformationDialogFragment();
        dialogFragment.setTitle(getString(R.string.profile_up_info_title));
        dialogFragment.setText(getString(R.string.profile_up_info_description));
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Установка отметки.
     *
     * @param isMarked Отмечено-ли.
     */
    private void setMarked(final boolean isMarked) {
        // Builds the preview for the chosen state and then shows its cost. For example, with
        // upPrice 50 and markPrice 80, marking shows 80 and unmarking shows 50.
        final View contentView = getContentView();
        // Предпросмотр профиля.
        final View previewLayout = contentView.findViewById(R.id.profile_up_preview_layout);
        final ImageView starImage = contentView.findViewById(R.id.star_image);
        // Установка фона и отметки.
        final boolean isMale = ownerProfileData().profileInfo.gender == Gender.Male;
        final int backgroundResId;
        if (isMarked) {
            backgroundResId = isMale ? R.drawable.service_item_background_blue : R.drawable.item_background_red_with_rounding;
        } else {
            backgroundResId = R.drawable.service_item_background;
        }
        previewLayout.setBackgroundResource(backgroundResId);
        starImage.setVisibility(isMarked ? View.VISIBLE : View.GONE);
        // The second setupCost argument is always 0 here, while the VIP and invisibility screens
        // pass a cost's discount in that position.
        setupCost(isMarked ? this.markPrice : this.upPrice, 0);
    }

    /**
     * Reads the checkbox directly each time, so both the price shown and the purchase request
     * follow the current screen state rather than a stored flag.
     */
    private boolean isMarked() {
        return ((TaborCheckBox) getContentView().findViewById(R.id.profile_up_star_combo_box)).isChecked();
    }

    /**
     * Prefixes the extra cost with a plus sign, so a cost of 30 is shown as "+30".
     */
    private void setStarCostText(final int cost) {
        final TextView starText = getContentView().findViewById(R.id.star_cost_text);
        starText.setText("+" + String.valueOf(cost));
    }

    /**
     * Only the first entry of the profileUp array and of the star array is used. For example, with
     * profileUp[0].cost 50 and star[0].cost 80 the difference is 30, and the star label reads
     * "+30".
     */
    @Override
    protected void onSetupPrices(final PricesData pricesData) {
        // Цена за поднятие.
        this.upPrice = pricesData.profileUp[0].cost;
        // Цена со звездой.
        this.markPrice = pricesData.star[0].cost;
        // Разница между ценой с отметкой и обычным.
        final int difference = this.markPrice - this.upPrice;
        // Установка текста.
        setStarCostText(difference);
        // Shows the cost again now that the real prices are known, choosing between them by the
        // checkbox state at this moment.
        setupCost(isMarked() ? this.markPrice : this.upPrice, 0);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.profile_up_content_item, null);
    }

    /**
     * The request carries only whether the star is checked. No price is sent from this method.
     */
    @Override
    protected void onRequestPayServiceOn(final PaymentService.Connection serviceConnection) {
        // Отправляем команду на подключение услуги.
        serviceConnection.buyProfileUpService(isMarked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Запрашиваем позицию профиля в поиске
        requestCommand(new GetProfileSearchPositionCommand(), new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                // Runs only when the position command succeeds. It rebuilds the hint with the same
                // gender-based templates as onSetupProfile, using ownerProfileData() as it stands
                // when the callback runs.
                final ProfileData profileData = ownerProfileData();
                final TextView hintText = getContentView().findViewById(R.id.profile_up_hint_text);
                // Текст подсказки зависит от пола.
                if (profileData.profileInfo.gender == Gender.Male) {
                    hintText.setText(Html.fromHtml(String.format(getString(R.string.profile_up_hint_male_format), profileData.profileInfo.rate, profileData.profileInfo.city)));
                } else {
                    hintText.setText(Html.fromHtml(String.format(getString(R.string.profile_up_hint_female_format), profileData.profileInfo.rate, profileData.profileInfo.city)));
                }

            }
        });
    }

    @Override
    protected void onServiceBought() {
        super.onServiceBought();
        // The 24dp bottom offset is converted to pixels for the current screen density and
        // truncated by the int cast. At density 2.0 it becomes 48 pixels.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        new TaborToastBuilder(this)
                .setBottomOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, displayMetrics))
                .setLongDuration()
                .setText(getString(R.string.profile_up_service_bought))
                .build().show();
    }
}
