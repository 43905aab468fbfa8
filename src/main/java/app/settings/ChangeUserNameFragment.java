/*
 * Screen for changing the user's display name, which can be free or paid depending on the profile.
 * The listener fields hold fixed method references, so onResume adds the same instances that
 * onPause removes, and the presenter reaches the fragment only while it is resumed. Price updates
 * and profile changes both call updateViews; the profile changes arrive through a LiveData
 * observer set up in onCreate. saveName checks the free flag, the loaded prices and the balance
 * before calling presenter.changeName. Results come back through the success, error and
 * insufficient-funds listeners.
 */
package app.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.call.view.BaseDrawerActivity;
import ru.dalmenix.search2.repositories.ProfilesRepository;
import app.services.ScreenNavigator;
import app.services.UserService;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.ResourceIds3;

import ru.dalmenix.search.services.ValidationService;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.dialogs.MoneyInfoDialog;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class ChangeUserNameFragment extends TouchBaseFragment {
    @NonNull
    private final UserService userService = ServiceLocator.getService(UserService.class);
    @NonNull
    private final ValidationService nameValidator = ServiceLocator.getService(ValidationService.class);
    @NonNull
    private final ScreenNavigator errorHandler = ServiceLocator.getService(ScreenNavigator.class);
    @NonNull
    private final ProfilesRepository profileStore = ServiceLocator.getService(ProfilesRepository.class);

    /**
     * Set in onCreate. onResume, onPause and saveName all depend on it being non-null.
     */
    @Nullable
    private UserService.Presenter presenter;
    /**
     * Stays null until the presenter delivers prices. Only the first changeUserName entry is ever
     * read.
     */
    @Nullable
    private PricesData prices;

    /**
     * These are stored once as final fields because removal in onPause must receive the same
     * objects that were added in onResume.
     */
    @NonNull
    private final UserService.BusyListener busyListener = this::setBusy;
    @NonNull
    private final UserService.InsufficientFundsListener insufficientFundsListener = this::showInsufficientFunds;
    @NonNull
    private final UserService.SuccessListener successListener = this::onChangeSucceeded;
    @NonNull
    private final UserService.PricesListener pricesListener = this::onPricesLoaded;
    @NonNull
    private final UserService.ErrorListener errorListener = this::onChangeError;

    public ChangeUserNameFragment() {
        super();
    }

    private void setBusy(boolean busy) {
        showProgress(busy);
    }

    /**
     * Shows the shortfall between price and balance; for example, a cost of 50 with a balance of
     * 20 opens the dialog with 30. This reads prices directly, so it assumes prices were loaded
     * first.
     */
    private void showInsufficientFunds() {
        int required = prices.changeUserName[0].cost;
        int balance = loadProfileData().profileInfo.balance;
        MoneyInfoDialog.Companion.newInstance(MoneyInfoDialog.DialogType.SERVICE, required - balance).show(getParentFragmentManager(), null);
    }

    private void onSaveClick(@NonNull View v) {
        saveName();
    }

    /**
     * Opens the balance screen through the ScreenNavigator.
     */
    private void onHelpClick(@NonNull View v) {
        errorHandler.openBalance(getActivity());
    }

    /**
     * Revalidates on every edit, so the save button and the field error follow the current text.
     */
    private void onNameTextChanged(String text) {
        validateName();
    }

    /**
     * Runs the activity refresh, shows the toast and then leaves the screen.
     */
    private void onChangeSucceeded() {
        hideProgress();
        showInfoDialog();
        getParentFragmentManager().popBackStack();
    }

    /**
     * Storing the prices first lets updateViews show the cost and lets saveName pass its price
     * check.
     */
    private void onPricesLoaded(@NonNull PricesData prices) {
        this.prices = prices;
        updateViews();
        validateName();
    }

    private void onChangeError(@NonNull TaborError error) {
        errorHandler.showFragmentTaborError(this, error);
    }

    private void onProfileChanged(ProfileData data) {
        updateViews();
    }

    /**
     * Does nothing before the view exists. The name field is filled from the profile only when it
     * is empty, so refreshes do not overwrite the user's typing. The paid-change layout is hidden
     * when the profile allows a free change.
     */
    private void updateViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        if (prices != null) {
            ((TextView) view.findViewById(ResourceIds2.change_name_price_text)).setText(String.valueOf(prices.changeUserName[0].cost));
        }
        TextInputWidget textInputWidget = view.findViewById(ResourceIds2.name_input);
        if (textInputWidget.isEmpty()) {
            textInputWidget.setText(loadProfileData().profileInfo.name);
        }
        ((TextView) view.findViewById(ResourceIds2.balance_text)).setText(String.valueOf(loadProfileData().profileInfo.balance));
        View free = view.findViewById(ResourceIds2.paid_change_layout);
        if (loadProfileData().profileInfo.mayChangeUserNameFree) {
            free.setVisibility(View.GONE);
        } else {
            free.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Its only effect is calling refreshAll on the host activity, which is cast to
     * BaseDrawerActivity.
     */
    private void hideProgress() {
        ((BaseDrawerActivity) getActivity()).refreshAll();
    }

    /**
     * A free change skips the price and balance checks entirely. A paid change needs loaded prices
     * and enough balance before the presenter is called.
     */
    private void saveName() {
        View view = getView();
        if (view == null) {
            return;
        }
        boolean free = loadProfileData().profileInfo.mayChangeUserNameFree;
        if (!free) {
            if (prices == null) {
                errorHandler.showErrorRes(requireActivity(), ResourceIds3.error_prices_unavailable);
                return;
            }
            // With a balance of 20 and a cost of 50, the branch below opens the dialog and no
            // request is sent.
            int balance = loadProfileData().profileInfo.balance;
            int required = prices.changeUserName[0].cost;
            if (balance < required) {
                // This path passes the shortfall to the dialog.
                MoneyInfoDialog.Companion.newInstance(MoneyInfoDialog.DialogType.SERVICE, required - balance).show(getParentFragmentManager(), null);
                return;
            }
        }
        String name = ((TextInputWidget) view.findViewById(ResourceIds2.name_input)).getText();
        // The free flag is passed along with the name, so the presenter knows which kind of change
        // was validated.
        presenter.changeName(name, free);
    }

    private void showInfoDialog() {
        if (getActivity() != null) {
            new ToastBuilder(getActivity())
                    .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                    .setLongDuration()
                    .setText(getString(ResourceIds3.user_name_changed))
                    .build()
                    .show();
        }
    }

    /**
     * Save is enabled only when the validator returns null and the name differs from the current
     * profile name. A valid but unchanged name therefore leaves the button disabled.
     */
    private void validateName() {
        View view = getView();
        if (view == null) {
            return;
        }

        // Despite the variable name, this is the save button.
        View deleteView = view.findViewById(ResourceIds2.save_button);
        TextInputWidget textInputWidget = view.findViewById(ResourceIds2.name_input);
        String name = textInputWidget.getText();

        String error = nameValidator.validateUserName(name);
        boolean okay = error == null;

        boolean changingName = !loadProfileData().profileInfo.name.equals(name);
        deleteView.setEnabled(changingName && okay);

        if (error != null) {
            textInputWidget.setError(error);
        } else {
            // An empty string is used to clear any previous error on the field.
            textInputWidget.setError("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = userService.getPresenter();
        // The fragment is the lifecycle owner here, so profile updates stop when the fragment is
        // destroyed.
        profileStore.observeProfile(loadProfileData().id).observe(this, this::onProfileChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes all five listeners, so presenter events that arrive while paused do not touch
        // the views.
        presenter.removeBusyListener(busyListener);
        presenter.removeInsufficientFundsListener(insufficientFundsListener);
        presenter.removeErrorListener(errorListener);
        presenter.removeSuccessListener(successListener);
        presenter.removePricesListener(pricesListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the views before subscribing, so they reflect the profile even before any new
        // presenter event arrives.
        updateViews();
        presenter.addBusyListener(busyListener);
        presenter.addInsufficientFundsListener(insufficientFundsListener);
        presenter.addErrorListener(errorListener);
        presenter.addSuccessListener(successListener);
        presenter.addPricesListener(pricesListener);
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_change_user_name, container, false);
        view.findViewById(ResourceIds2.save_button).setOnClickListener(this::onSaveClick);
        view.findViewById(ResourceIds2.account_button).setOnClickListener(this::onHelpClick);
        TextInputWidget nameView = view.findViewById(ResourceIds2.name_input);
        // Each text edit runs validateName through onNameTextChanged.
        nameView.setOnEditListener(this::onNameTextChanged);
        registerTouchView(nameView);
        return view;
    }
}
