/*
 * Hosts one ServiceBuyFragment and lets subclasses of this activity supply its content view,
 * payment start and price handling. The nested InternalFragment forwards each hook to its host
 * activity, so the activity's abstract methods serve as the fragment's. On first creation the
 * fragment is added under a fixed tag. After recreation it is looked up by that tag instead.
 * setBuyButtonText and setupCost do nothing while no fragment is held, and getContentView then
 * returns null.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.structures.PricesData;

public abstract class ServiceBuyActivity extends MainActivity {
  private final static String INTERNAL_FRAGMENT_TAG = "INTERNAL_FRAGMENT_TAG";
  private InternalFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_service_buy);

    if (savedInstanceState == null) {
      fragment = new InternalFragment();
      showFragment(fragment);
    } else {
      // After recreation the fragment manager has already restored the fragment, so it is found by
      // tag rather than a second one being added.
      fragment = (InternalFragment) getSupportFragmentManager().findFragmentByTag(INTERNAL_FRAGMENT_TAG);
    }
  }

  private void showFragment(InternalFragment fragment) {
    final FragmentManager mgr = getSupportFragmentManager();
    mgr.beginTransaction()
            .add(R.id.service_fragment_content_frame, fragment, INTERNAL_FRAGMENT_TAG)
            .commit();
    // Runs the add at once, so the fragment is attached before onCreate continues and subclass
    // code can call setupCost or getContentView right after super.onCreate.
    mgr.executePendingTransactions();
  }

  public static class InternalFragment extends ServiceBuyFragment {

    @Override
    protected View createContentView() {
      // Every forward casts getActivity to ServiceBuyActivity, so this fragment works only inside
      // such an activity. Only onSetupPrices checks for a null activity.
      return ((ServiceBuyActivity) getActivity()).createContentView();
    }

    @Override
    protected void onRequestPayServiceOn(PaymentService.Connection paymentConnection) {
      ((ServiceBuyActivity) getActivity()).onRequestPayServiceOn(paymentConnection);
    }

    @Override
    protected void onSetupPrices(PricesData pricesData) {
      if (getActivity() != null) {
        ((ServiceBuyActivity) getActivity()).onSetupPrices(pricesData);
      }
    }

    @Override
    protected void onServiceBought() {
      ((ServiceBuyActivity) getActivity()).onServiceBought();
    }
  }

  protected abstract View createContentView();

  protected abstract void onRequestPayServiceOn(PaymentService.Connection paymentConnection);

  protected abstract void onSetupPrices(PricesData pricesData);

  /**
   * The default does nothing; subclasses override it to react to a completed purchase.
   */
  protected void onServiceBought() {
  }

  protected void setBuyButtonText(int id) {
    if (fragment != null) {
      fragment.setBuyButtonText(id);
    }
  }

  protected void setupCost(int price, int economy) {
    if (fragment != null) {
      fragment.setupCost(price, economy);
    }
  }

  protected View getContentView() {
    return fragment != null
            ? fragment.getContentView()
            : null;
  }
}
