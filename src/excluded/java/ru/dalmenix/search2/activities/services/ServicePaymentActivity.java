/*
 * Base activity that hosts a ServiceOrderHostFragment and relays calls both ways. The fragment
 * asks the activity for its content view, the purchase, the post-payment dialog and price
 * handling. The activity's setButtonText, updateCost and getOrderContentView reach back into the
 * fragment. The fragment is added on first creation and found again by tag after recreation.
 */
package ru.dalmenix.search2.activities.services;

import core.PaymentService;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import resources.Ids;
import resources.Layouts;

import ru.dalmenix.search2.data.PricesData;

import app.call.view.BaseDrawerActivity;

public abstract class ServicePaymentActivity extends BaseDrawerActivity {
	private ServiceOrderHostFragment orderFragment;

	private void attachFragment(ServiceOrderHostFragment fragment) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		fragmentManager
			.beginTransaction()
			.add(
				Ids.payment_fragment_container,
				fragment,
				"INTERNAL_FRAGMENT_TAG"
			)
			.commit();
		// Running pending transactions at once brings the fragment up to the activity's state now,
		// so its content view exists before the subclass's onCreate continues.
		fragmentManager.executePendingTransactions();
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_service_payment);
		if (savedInstanceState == null) {
			ServiceOrderHostFragment fragment = new ServiceOrderHostFragment();
			orderFragment = fragment;
			attachFragment(fragment);
		} else {
			// After recreation the framework restores the fragment itself, so it is found by the
			// same tag instead of being added a second time.
			orderFragment = (ServiceOrderHostFragment) getSupportFragmentManager().findFragmentByTag("INTERNAL_FRAGMENT_TAG");
		}
	}

	protected abstract View createPaymentView();

	protected View getOrderContentView() {
		// Returns null while no fragment is known, so callers must check for null.
		if (orderFragment != null) {
			return orderFragment.getContentView();
		} else {
			return null;
		}
	}

	protected abstract void onPurchase(PaymentService.Order payment);

	protected void showInfoDialog() {
	}

	protected abstract void onPricesLoaded(PricesData prices);

	protected void setButtonText(@StringRes final int text) {
		if (orderFragment != null) {
			orderFragment.setButtonText(text);
		}
	}

	protected void updateCost(int paidCost, int freeCost) {
		if (orderFragment != null) {
			orderFragment.updateCost(paidCost, freeCost);
		}
	}

	public static class ServiceOrderHostFragment extends ServiceOrderFragment {
		@Override
		protected View createContentView() {
			// Casts the host activity, so this fragment works only inside a
			// ServicePaymentActivity.
			return ((ServicePaymentActivity) getActivity()).createPaymentView();
		}

		@Override
		protected void onPay(PaymentService.Order payment) {
			((ServicePaymentActivity) getActivity()).onPurchase(payment);
		}

		@Override
		protected void onBeforePay() {
			((ServicePaymentActivity) getActivity()).showInfoDialog();
		}

		@Override
		protected void onPricesLoaded(PricesData prices) {
			// Prices can arrive after the fragment has lost its activity, and in that case the
			// call is skipped.
			if (getActivity() != null) {
				((ServicePaymentActivity) getActivity()).onPricesLoaded(prices);
			}
		}
	}
}
