/*
 * Shows the invisibility purchase screen. The user chooses a duration on a seek bar whose
 * positions index the invisible price array, and setupCostAtPosition shows that entry's cost and
 * discount. createContentView keeps the bar in a field for onPricesLoaded and the purchase
 * request, which sends the bar position. On each resume the service state is queried. Inactive
 * opens the help dialog, active changes the buy button to the extend text, and a failure shows the
 * first error text in a toast.
 */
package ru.dalmenix.search2.activities.services;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.dialog.TaborAlertDialog;
import app.services.ScreenNavigator;
import app.transition.ClientFacade;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.services.GetInvisibleStateCommand;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TaborFixedSeekBar;
import services.ServiceBuyActivity;

/**
 * invisibleCosts stays null until onPricesLoaded runs, and setupCostAtPosition reads its length,
 * so pricing a position relies on the prices having loaded.
 */
public class ServiceInvisibleActivity extends ServiceBuyActivity {

    // Менеджер переходов.
    private final ScreenNavigator transitionManager = ServiceLocator.getService(ScreenNavigator.class);
    // Полоса выбора срока.
    private TaborFixedSeekBar validitySeekBar;
    // Цены для различных периодов подключения.
    private PricesData.Cost[] invisibleCosts;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(R.string.services_invisible_title);
        getToolbar().setMenuButtonAsBack(true);
        getDescButton().setVisibility(View.VISIBLE);
    }

    @Override
    public View createContentView() {
        final View contentView = getLayoutInflater().inflate(R.layout.invisible_content_item, null);
        // The bar is cached when the view is inflated, because onPricesLoaded and
        // bindPaymentCallback use this field rather than looking the bar up again.
        this.validitySeekBar = contentView.findViewById(R.id.validity_seek_bar);
        this.validitySeekBar.setOnPositionChangeListener(this::setupCostAtPosition);
        return contentView;
    }

    /**
     * При возобновлении активности отправляем запрос о включении услуги, в зависимости от его результата определяем
     * надпись на кнопке
     */
    @Override
    protected void onResume() {
        super.onResume();
        final GetInvisibleStateCommand command = new GetInvisibleStateCommand();
        ServiceLocator.getService(CoreTaborClient.class).request(this, command, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                // This runs on every resume, so the help dialog opens each time the screen returns
                // while the service is off.
                if (!command.isActive()) {
                    onMainReady();  // выводим сообщение о том что услуга не подключена
                } else {
                    setBuyButtonText(R.string.service_button_extend);  // меняем текст кнопки на "Продлить"
                }
            }

            @Override
            public void onFailure(final TaborError error) {
                // On failure the button text is left as it was, and only the first error text is
                // shown.
                Toast.makeText(ServiceInvisibleActivity.this, error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * При нажатии на кнопку "Информация", отображаем диалоговое окно с информацией об услуге "Невидимка"
     */
    @Override
    public void onMainReady() {
        super.onMainReady();
        final TaborAlertDialog dialog = new TaborAlertDialog(this);
        dialog.setTitle(R.string.invisible_help_title);
        dialog.setMessage(getString(R.string.invisible_help_description));
        dialog.show();
    }

    @Override
    public void bindPaymentCallback(final ClientFacade.ClientListeners serviceConnection) {
        // Отправляем команду на подключение услуги.
        serviceConnection.buyInvisibleService(this.validitySeekBar.getPosition());
    }

    /**
     * При успешной покупке услуги, открываем окно с настройками
     */
    @Override
    public void onPurchaseFinished() {
        super.onPurchaseFinished();
        // Переходим на новое окно.
        this.transitionManager.openMeldaRo(this);
        {
            // The block only scopes displayMetrics. The 96dp offset is converted to pixels, so at
            // density 2.0 it becomes 192.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            new ToastBuilder(this)
                    .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, displayMetrics))
                    .setLongDuration()
                    .setText(getString(R.string.invisible_service_bought))
                    .build().show();
        }
    }

    /**
     * Отображаем полученные цены услуги
     *
     * @param profileData информация о ценах
     */
    @Override
    public void onPricesLoaded(final PricesData profileData) {
        // Получение и отображение цен.
        this.invisibleCosts = profileData.invisible;
        // The maximum is the number of prices, and the labels are set before the current position
        // is priced against the new array.
        this.validitySeekBar.setMax(this.invisibleCosts.length);
        this.validitySeekBar.setTexts(makeValidityTexts(this.invisibleCosts));
        setupCostAtPosition(this.validitySeekBar.getPosition());
    }

    private void setupCostAtPosition(final int costPosition) {
        // Only positions inside the array are priced. With two prices, positions 0 and 1 update
        // the cost and any higher position is ignored.
        if (costPosition < this.invisibleCosts.length) {
            final PricesData.Cost cost = this.invisibleCosts[costPosition];
            setupCost(cost.cost, cost.discount);
        }
    }

    private String[] makeValidityTexts(final PricesData.Cost[] costs) {
        final ArrayList<String> texts = new ArrayList<>();
        final String costsTemplate = getString(R.string.cost_days);
        for (final PricesData.Cost cost : costs) {
            texts.add(String.format(costsTemplate, cost.param));
        }
        // The labels keep the order of costs, so with params 1, 7 and 30 the three labels match
        // bar positions 0, 1 and 2.
        return texts.toArray(new String[texts.size()]);
    }
}
