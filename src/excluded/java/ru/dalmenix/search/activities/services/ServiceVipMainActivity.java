/*
 * Shows the VIP purchase screen, where the user picks a duration on a fixed seek bar. Each bar
 * position is an index into costs, and setupCostAtPosition passes that entry's cost and discount
 * to setupCost. onSetupPrices replaces costs, sizes and labels the bar, and shows the price for
 * the current position. onSetupProfile fills the preview and attaches the bar listener. The
 * purchase request sends the bar position, and a successful purchase opens the VIP settings screen
 * and shows a toast.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborFixedSeekBar;
import ru.dalmenix.search.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.structures.PricesData;
import ru.dalmenix.structures.ProfileData;

/**
 * costs starts as a one-element array holding a default Cost, so pricing position 0 before real
 * prices arrive reads that entry instead of a null array.
 */
public class ServiceVipMainActivity extends ServiceBuyActivity {

    // Помощник загрузки изображений.
    private final ImageLoader imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);
    // Менеджер переходов.
    private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);
    // Цены покупки.
    private PricesData.Cost[] costs = new PricesData.Cost[]{new PricesData.Cost()};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainToolbar().setTitle(R.string.services_vip_title);
        mainToolbar().setMenuButtonAsBack(true);
        showInformationToolbarAction();
    }

    /**
     * Отображаем полученную информацию о профиле
     *
     * @param profileData информация профиля
     */
    @Override
    protected void onSetupProfile(final ProfileData profileData) {
        super.onSetupProfile(profileData);
        // Отображение информации.
        final View contentView = getContentView();
        // If the content view does not exist yet, the preview is not filled and the seek bar
        // listener is not attached. The base class has still received the profile.
        if (contentView == null) return;
        final TaborImageView avatarImage = contentView.findViewById(R.id.avatar_image);
        final TaborUserNameText usernameText = contentView.findViewById(R.id.username_text);
        final TextView ageText = contentView.findViewById(R.id.age_text);
        final ImageView onlineStatusImage = contentView.findViewById(R.id.online_status_image);
        final TaborFlagView countryFlag = contentView.findViewById(R.id.country_flag);
        final TextView cityText = contentView.findViewById(R.id.city_text);
        final TextView validityText = contentView.findViewById(R.id.validity_text);
        final TaborFixedSeekBar validitySeekBar = contentView.findViewById(R.id.validity_seek_bar);
        // Уменьшенный аватар.
        this.imageLoader.loadImageToTarget(avatarImage, profileData.profileInfo.avatar.toSmall());
        // Имя с учётом пола.
        usernameText.setText(profileData.profileInfo.gender, profileData.profileInfo.name);
        // Возраст.
        ageText.setText(String.valueOf(profileData.profileInfo.age));
        // Отображение онлайн статуса.
        Utils.setOnlineStatus(onlineStatusImage, profileData.profileInfo.onlineStatus);
        // Отображение страны.
        countryFlag.setCountry(profileData.profileInfo.country);
        // Город.
        cityText.setText(profileData.profileInfo.city);
        // Название тарифа в зависимости от того, продлеваем услугу или подключаем.
        validityText.setText(profileData.profileInfo.vip ? R.string.service_extension : R.string.service_vip_validity);
        // Устанавливаем обработчик панели срока на изменение цены.
        validitySeekBar.setOnPositionChangeListener(this::setupCostAtPosition);
    }

    /**
     * При нажатии на кнопку "Информация", отображаем информационное окно
     */
    @Override
    protected void onInformationExecute() {
        super.onInformationExecute();
        this.transitionManager.openVipHelp(this, false);
    }

    /**
     * Установка цены.
     * Позиция полосы выбора срока определяет цену.
     */
    private void setupCostAtPosition(final int position) {
        // Positions at or beyond the array length are ignored and leave the current cost
        // unchanged. With three costs, positions 0 to 2 are priced and position 3 is skipped.
        if (this.costs.length > position) {
            setupCost(this.costs[position].cost, this.costs[position].discount);
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.vip_content_item, null);
    }

    /**
     * Sends the seek bar position, which is the same index used into costs, rather than a day
     * count or a price.
     */
    @Override
    protected void onRequestPayServiceOn(final PaymentService.Connection serviceConnection) {
        // Отправляем команду на подключение услуги.
        serviceConnection.buyVipService(getValiditySeekBar().getPosition());
    }

    /**
     * При успешной покупке услуги, открываем окно с настройками
     */
    @Override
    protected void onServiceBought() {
        super.onServiceBought();
        // Переходим на новое окно.
        this.transitionManager.openVipSettings(this);
        // The 96dp toast offset is converted to pixels for the current density, so at density 3.0
        // it becomes 288 pixels.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        new TaborToastBuilder(this)
                .setBottomOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, displayMetrics))
                .setLongDuration()
                .setText(getString(R.string.vip_service_bought))
                .build().show();
    }

    /// Настройка данных стоимости и сроков.
    @Override
    protected void onSetupPrices(final PricesData pricesData) {
        // Получение и отображение цен.
        this.costs = pricesData.vip;
        // The maximum and labels are set before the cost is applied, so the current position is
        // priced against the new costs array.
        final TaborFixedSeekBar validitySeekBar = getValiditySeekBar();
        // Устанавливаем максимум.
        validitySeekBar.setMax(this.costs.length);
        // Устанавливаем текста для "дней".
        validitySeekBar.setTexts(createValidityTexts(this.costs));
        // Установим первоначальное значение цены.
        setupCostAtPosition(validitySeekBar.getPosition());
    }

    private TaborFixedSeekBar getValiditySeekBar() {
        return getContentView().findViewById(R.id.validity_seek_bar);
    }

    /**
     * Создаем надписи валидности (для заполнения полосы).
     */
    private String[] createValidityTexts(final PricesData.Cost[] costs) {
        // Label i is built from costs[i] so that it lines up with bar position i. Each label fills
        // the cost_days template with the entry's param, so a param of 7 gives that template with
        // 7 in it.
        final String[] texts = new String[costs.length];
        int index = 0;
        for (final PricesData.Cost cost : costs) {
            texts[index] = String.format(getString(R.string.cost_days), cost.param);
            ++index;
        }
        return texts;
    }

}
