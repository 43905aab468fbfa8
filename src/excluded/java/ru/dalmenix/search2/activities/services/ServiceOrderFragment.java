/*
 * Base fragment for paying for a service from the account balance. It wraps a fixed order layout
 * in a scroll view and embeds a content view supplied by a subclass. It shows the balance, the
 * cost, an extra free amount and, when the balance is short, the missing sum. A PaymentService
 * order is created in onCreate. onResume registers the order's price, shortfall, finish, error and
 * progress listeners plus a balance event listener and refreshes the balance, and onPause removes
 * them again. Subclasses supply the content, react to prices in onPricesLoaded, call updateCost
 * and start payment in onPay when the buy button is pressed.
 */
package ru.dalmenix.search2.activities.services;

import app.eventbus.EventBus;

import app.data.ProfileDao;
import app.services.ScreenNavigator;
import core.PaymentService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import resources.Ids;
import resources.Layouts;

import ru.dalmenix.search2.activities.BaseTaborFragment;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.ProfileCommand;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.dialogs.MoneyInfoDialog;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.services.eventfulness.events.Event;
import events.BalanceEvent;

public abstract class ServiceOrderFragment extends BaseTaborFragment {
	private ScrollView scrollView;
	private View rootView;
	private FrameLayout contentContainer;
	private TextView balanceText;
	private View balanceLinkView;
	private TextView costText;
	private View extraRow;
	private TextView extraText;
	private View insufficientRow;
	private TextView missingText;
	private View contentView;
	private Button buyButton;
	/**
	 * The user's own profile. It is reread on resume, on balance events and after the balance
	 * request, and updateCost and showTopUpDialog read its balance.
	 */
	private ProfileData profile;
	private final PaymentService paymentService = ServiceLocator.getService(PaymentService.class);
	private final ScreenNavigator screenNavigator = ServiceLocator.getService(ScreenNavigator.class);
	private final EventBus balanceNotifier = ServiceLocator.getService(EventBus.class);
	private final ProfileDao profileStorage = ServiceLocator.getService(ProfileDao.class);
	private PaymentService.Order paymentInfo;
	/**
	 * The last paid cost passed to updateCost, which the top-up dialog uses to work out the amount
	 * needed.
	 */
	private int cost;
	/**
	 * Nothing here changes this, so the hosting activity finishes whenever payment completes.
	 */
	private boolean finishOnClose = true;

	private View findViewOf(int id) {
		return rootView.findViewById(id);
	}

	private void onPricesReceived(PricesData prices) {
		onPricesLoaded(prices);
	}

	private void onBuyClick(View v) {
		onPay(paymentInfo);
	}

	private void showTopUpDialog() {
		// For example, a cost of 300 with a balance of 120 asks for a top-up of 180.
		int required = cost - profile.profileInfo.balance;
		final MoneyInfoDialog dialog = MoneyInfoDialog.Companion.newInstance(MoneyInfoDialog.DialogType.SERVICE, required);
		dialog.show(getParentFragmentManager(), null);
	}

	private void onPaymentFinished() {
		// The onBeforePay hook runs before finish, so a subclass can show its dialog or toast
		// while the activity still exists.
		onBeforePay();
		if (finishOnClose) {
			getActivity().finish();
		}
	}

	private void onError(TaborError error) {
		screenNavigator.showFragmentError(this, error);
	}

	private void onCheckedChanged(boolean value) {
		showProgress(value);
	}

	private void openBalanceDetails(View v) {
		screenNavigator.openAccountFragment(getActivity());
	}

	protected abstract View createContentView();

	protected View getContentView() {
		return contentView;
	}

	protected abstract void onPay(PaymentService.Order payment);

	protected void onBeforePay() {
	}

	protected abstract void onPricesLoaded(PricesData prices);

	protected void setButtonText(@StringRes final int text) {
		buyButton.setText(text);
	}

	/**
	 * The missing amount is set even when its row is hidden: with balance 500 and cost 300 it
	 * holds -200 but stays invisible. A free cost of 0 hides the extra row.
	 */
	protected void updateCost(int paidCost, int freeCost) {
		cost = paidCost;
		costText.setText(String.valueOf(paidCost));
		boolean hasInsufficientFunds = paidCost > profile.profileInfo.balance;
		insufficientRow.setVisibility(hasInsufficientFunds ? View.VISIBLE : View.GONE);
		missingText.setText(String.valueOf(paidCost - profile.profileInfo.balance));
		extraRow.setVisibility(freeCost == 0 ? View.GONE : View.VISIBLE);
		extraText.setText(String.valueOf(freeCost));
	}

	private void refreshBalance() {
		// Of the flags after the id, only the fourth is true. The result is read back through
		// getBalance.
		final ProfileCommand profileRequest = new ProfileCommand(
			profile.id,
			false,
			false,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false
		);
		request(profileRequest, new CoreTaborClient.DefaultCallback() {
			@Override
			public void onSuccess() {
				// The stored profile is reloaded, its balance replaced with the server value and
				// saved. Then the label and the prices are refreshed so the shortfall is worked
				// out again.
				final ProfileData profile = profileStorage.loadProfile(ServiceOrderFragment.this.profile.id);
				profile.profileInfo.balance = profileRequest.getBalance();
				profileStorage.updateProfile(profile);
				ServiceOrderFragment.this.profile = profile;
				balanceText.setText(String.valueOf(ServiceOrderFragment.this.profile.profileInfo.balance));
				paymentInfo.loadPrices(balanceChangeListener);
			}
		});
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One order lives as long as the fragment, and listeners are attached to it only while the
		// fragment is resumed.
		paymentInfo = paymentService.createOrder();

		scrollView = new ScrollView(getContext());
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		// The scroll view takes focus before its children, which keeps an input in the content
		// from taking focus when the screen opens.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		rootView = LayoutInflater.from(getContext()).inflate(Layouts.fragment_service_order, null);
		scrollView.addView(rootView);
		// the scroll view wrapping the inflated layout becomes the root
		rootView = scrollView;
		this.profile = getOwnProfile();

		// The lookups go through the scroll view, which searches its descendants, so they still
		// reach views inside the inflated layout.
		balanceText = (TextView) findViewOf(Ids.balance_text);
		balanceLinkView = findViewOf(Ids.balance_link);
		costText = (TextView) findViewOf(Ids.cost_text);
		extraRow = findViewOf(Ids.extra_row);
		extraText = (TextView) findViewOf(Ids.extra_text);
		insufficientRow = findViewOf(Ids.insufficient_row);
		missingText = (TextView) findViewOf(Ids.missing_text);
		contentContainer = (FrameLayout) findViewOf(Ids.content_container);
		buyButton = (Button) findViewOf(Ids.buy_button);

		// updateCost needs the views and the profile above, so it must come after them. The
		// subclass content is created next, and until then getContentView returns null.
		updateCost(0, 0);
		contentView = createContentView();
		contentContainer.addView(contentView);
		extraRow.setVisibility(View.GONE);
		insufficientRow.setVisibility(View.GONE);
		buyButton.setOnClickListener(buyClickListener);
		balanceLinkView.setOnClickListener(v -> openBalanceDetails(v));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each removal matches a registration in onResume made with the same listener object, so a
		// paused fragment gets no payment callbacks.
		balanceNotifier.unregister(balanceListener);
		paymentInfo.removePricesListener(balanceChangeListener);
		paymentInfo.removeNotEnoughMoneyListener(paymentOptionsListener);
		paymentInfo.removeFinishListener(dialogListener);
		paymentInfo.removeErrorListener(priceListener);
		paymentInfo.removeProgressListener(checkedListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.profile = getOwnProfile();
		balanceNotifier.register(balanceListener);
		balanceText.setText(String.valueOf(profile.profileInfo.balance));
		// Prices are loaded here and again after refreshBalance returns, so the cost view can
		// update twice.
		paymentInfo.loadPrices(balanceChangeListener);
		paymentInfo.addNotEnoughMoneyListener(paymentOptionsListener);
		paymentInfo.addFinishListener(dialogListener);
		paymentInfo.addErrorListener(priceListener);
		paymentInfo.addProgressListener(checkedListener);

		refreshBalance();
	}

	@Nullable
	@Override
	protected View onCreateContentView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		// The view is built once in onCreate, so every call returns the same scroll view.
		return rootView;
	}

	/**
	 * The listeners are kept in fields so the very same instances can be removed in onPause. A new
	 * method reference would be a different object.
	 */
	private PaymentService.ErrorListener priceListener = this::onError;
	private PaymentService.PricesListener balanceChangeListener = this::onPricesReceived;

	private View.OnClickListener buyClickListener = this::onBuyClick;
	private PaymentService.NotEnoughMoneyListener paymentOptionsListener = this::showTopUpDialog;
	private PaymentService.FinishListener dialogListener = this::onPaymentFinished;
	private PaymentService.ProgressListener checkedListener = this::onCheckedChanged;

	private EventBus.EventListener balanceListener = new EventBus.EventListener() {
		@Override
		public void onEvent(Event event) {
			// Events other than balance events are ignored, and so are balance events while the
			// fragment is not resumed.
			if (event instanceof BalanceEvent && isResumed()) {
				profile = getOwnProfile();
				balanceText.setText(String.valueOf(profile.profileInfo.balance));
				paymentInfo.loadPrices(balanceChangeListener);
			}
		}
	};
}
