/*
 * Lets the profile owner change their user name, either free or as a paid service bought through
 * PaymentService. A payment connection is created once in onCreate. Its progress, error,
 * not-enough-money and purchase-success listeners are attached in onResume and detached in
 * onPause, and prices are requested on each resume and cancelled on pause. The profile observer
 * and the price callback both redraw the form from the owner profile, and every edit re-runs
 * validation, which decides whether saving is allowed. Saving checks the free flag, a known price
 * and the balance before asking the connection to buy the name; success refreshes the profile,
 * shows a toast and leaves the screen.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.services.ValidationService;
import ru.dalmenix.search.widgets.TaborEditText;
import ru.dalmenix.search.widgets.ValidationState;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.search2.repositories.ProfilesRepository;
import ru.dalmenix.structures.PricesData;

public class SettingsUserNameFragment extends SettingsFragment {
    private final PaymentService paymentService = ServiceLocator.getService(PaymentService.class);
    private final ValidationService validationService = ServiceLocator.getService(ValidationService.class);
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final ProfilesRepository profileRepository = ServiceLocator.getService(ProfilesRepository.class);
    private PaymentService.Connection paymentServiceConnection;
    /**
     * Null until the first price response arrives; save and refreshForm check for null, and only
     * the first changeUserName entry is used as the price.
     */
    private PricesData pricesData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentServiceConnection = paymentService.createConnection();
        // Observed with this fragment as lifecycle owner, so later profile changes redraw the form
        // while the fragment is started.
        profileRepository.getProfileLive(ownerProfileData().id).observe(this, profileData -> refreshForm());
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_username_fragment, container, false);
        view.findViewById(R.id.save_button).setOnClickListener(v -> save());
        final TaborEditText newUserNameTextView = view.findViewById(R.id.new_username_text);
        newUserNameTextView.setOnEditListener(userName -> validateForm());
        addViewToDisableKeyboardHidingList(newUserNameTextView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshForm resets the name field to the profile's current name, so an unsaved edit is
        // overwritten whenever the fragment resumes or the profile or prices update.
        refreshForm();
        paymentServiceConnection.addPaymentProgressListener(ProgressListener);
        paymentServiceConnection.addPaymentNotEnoughMoneyErrorListener(NotEnoughMoneyListener);
        paymentServiceConnection.addPaymentErrorListener(ErrorListener);
        paymentServiceConnection.addPaymentBuyServiceListener(BuyService);
        // The price response triggers both a redraw and a validation, and the validation enables
        // or disables the save button.
        paymentServiceConnection.requestPrices(PricesCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        paymentServiceConnection.removePaymentProgressListener(ProgressListener);
        paymentServiceConnection.removePaymentNotEnoughMoneyErrorListener(NotEnoughMoneyListener);
        paymentServiceConnection.removePaymentErrorListener(ErrorListener);
        paymentServiceConnection.removePaymentBuyServiceListener(BuyService);
        // Each listener added in onResume is removed here, and the pending price request is
        // cancelled, so no callbacks arrive while the fragment is paused.
        paymentServiceConnection.cancelRequestPrices(PricesCallback);
    }

    private void showNameChangedToast() {
        if (getActivity() != null) {
            new TaborToastBuilder(getActivity())
                    .setBottomOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                    .setLongDuration()
                    .setText(getString(R.string.name_changed_bought))
                    .build()
                    .show();
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment has to be shown inside MainActivity;
     * requestProfileData relies on the same cast.
     */
    private PaymentService.PaymentProgressListener ProgressListener = visible -> ((MainActivity) getActivity()).setProgressFrameVisibility(visible);

    private PaymentService.PaymentNotEnoughMoneyErrorListener NotEnoughMoneyListener = () -> {
        // The shortfall is the first price minus the balance; with a cost of 50 and a balance of
        // 20, the dialog asks for 30.
        final int needCost = pricesData.changeUserName[0].cost - ownerProfileData().profileInfo.balance;
        NoBalanceMessageDialog.show(getActivity(), needCost, () -> transitionManager.openBalanceRefill(getActivity()));
    };

    private PaymentService.PaymentBuyServiceListener BuyService = () -> {
        requestProfileData();
        showNameChangedToast();
        // Popping the back stack closes this screen once the new name has been bought.
        getFragmentManager().popBackStack();
    };

    private PaymentService.RequestPricesCallback PricesCallback = pricesData -> {
        this.pricesData = pricesData;
        refreshForm();
        validateForm();
    };

    private PaymentService.PaymentErrorListener ErrorListener = error -> transitionManager.openTaborError(this, error);

    private void save() {
        final View view = getView();
        if (view == null) return;

        // A free change skips both the price check and the balance check, and the same flag is
        // passed on to buyNewUserName.
        final boolean mayChangeUserNameFree = ownerProfileData().profileInfo.mayChangeUserNameFree;
        if (!mayChangeUserNameFree) {
            if (pricesData == null) {
                transitionManager.openMessageError(getContext(), R.string.settings_change_username_can_t_retrieve_price);
                return;
            }
            // A balance equal to the cost passes; only a strictly smaller balance opens the top-up
            // dialog.
            if (ownerProfileData().profileInfo.balance < pricesData.changeUserName[0].cost) {
                NoBalanceMessageDialog.show(getActivity(), pricesData.changeUserName[0].cost - ownerProfileData().profileInfo.balance, () -> transitionManager.openBalanceRefill(getActivity()));
                return;
            }
        }

        final TaborEditText newUserNameEditText = view.findViewById(R.id.new_username_text);
        final String userName = newUserNameEditText.getText();
        paymentServiceConnection.buyNewUserName(userName, mayChangeUserNameFree);
    }

    private void requestProfileData() {
        ((MainActivity) getActivity()).requestInformation();
    }

    private void refreshForm() {
        final View view = getView();
        if (view == null) return;

        if (pricesData != null) {
            final TextView changeNameCost = view.findViewById(R.id.price_text);
            changeNameCost.setText(String.valueOf(pricesData.changeUserName[0].cost));
        }
        final TaborEditText userNameTaborEditText = view.findViewById(R.id.new_username_text);
        userNameTaborEditText.setText(ownerProfileData().profileInfo.name);
        final TextView balanceTextView = view.findViewById(R.id.your_balance_text);
        balanceTextView.setText(String.valueOf(ownerProfileData().profileInfo.balance));
        final View balanceLayout = view.findViewById(R.id.balanceLayout);
        // The balance block is shown only when the change is not free.
        if (ownerProfileData().profileInfo.mayChangeUserNameFree) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void validateForm() {
        final View view = getView();
        if (view == null) return;

        final TextView errorHint = view.findViewById(R.id.error_hint);
        final View saveButton = view.findViewById(R.id.save_button);
        final TaborEditText userNameTaborEditText = view.findViewById(R.id.new_username_text);
        final String userName = userNameTaborEditText.getText();
        final String error = validationService.validateUserName(userName);
        final boolean userNameValid = error == null;
        final boolean userNameEdited = !ownerProfileData().profileInfo.name.equals(userName);
        // An unchanged name gives Default and a disabled save button, even if it is valid. A
        // changed name is Valid or Invalid according to the validator, and only a changed, valid
        // name enables saving.
        final ValidationState validationState = !userNameEdited ? ValidationState.Default : (userNameValid ? ValidationState.Valid : ValidationState.Invalid);
        userNameTaborEditText.setValidationState(validationState);
        saveButton.setEnabled(userNameEdited && userNameValid);
        errorHint.setText(error);
        // The hint follows validity alone, so an unchanged name that fails validation still shows
        // its error while the field stays in the Default state.
        errorHint.setVisibility(userNameValid ? View.GONE : View.VISIBLE);
    }
}
