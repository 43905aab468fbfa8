/*
 * Base activity for service purchase screens: it hosts a ServiceBuyFragment in
 * service_fragment_content_frame and leaves the content view, price handling and payment binding
 * to subclasses. The inner fragment turns each hook into a call on the hosting activity by casting
 * getActivity(), so it works only inside a ServiceBuyActivity. onCreate sets the fragment field,
 * and getFragmentView and setupCost tolerate it being null.
 */
package services;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.main.MainBaseActivity;
import app.transition.ClientFacade;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.PricesData;

public abstract class ServiceBuyActivity extends MainBaseActivity {

    public ServiceBuyFragment fragment;

    public abstract View createContentView();

    public abstract void onPricesLoaded(PricesData pricesData);

    public void onPurchaseFinished() {
    }

    @Override // app.main.MainBaseActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_service_buy);
        // A null bundle means first creation; on recreation the FragmentManager restores the
        // fragment itself, so adding it again would create a second copy.
        if (bundle == null) {
            this.fragment = new ServiceBuyFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.service_fragment_content_frame, this.fragment, "INTERNAL_FRAGMENT_TAG");
            transaction.commit();
            // Runs the queued add now instead of leaving it for later.
            supportFragmentManager.executePendingTransactions();
            return;
        }
        // Recovers the restored fragment by the same tag; the result is null if no fragment has
        // that tag.
        this.fragment = (ServiceBuyFragment) getSupportFragmentManager().findFragmentByTag("INTERNAL_FRAGMENT_TAG");
    }

    /**
     * Returns null while no fragment is set; otherwise the fragment's contentView, which may
     * itself be null.
     */
    public final View getFragmentView() {
        ServiceBuyFragmentBase serviceBuyFragment = this.fragment;
        if (serviceBuyFragment != null) {
            return serviceBuyFragment.contentView;
        }
        return null;
    }

    /**
     * The fragment's content view; throws while there is none.
     */
    public final View requireContentView() {
        View view = getFragmentView();
        if (view == null) {
            throw new IllegalStateException("ServiceBuyActivity " + this + " has no content view");
        }
        return view;
    }

    /**
     * Called from the inner fragment's bindServiceListener with the fragment's listeners.
     */
    public abstract void bindPaymentCallback(ClientFacade.ClientListeners callback);

    /**
     * Shows the price and the saving on the fragment; nothing happens while it is unset.
     */
    public final void setupCost(int price, int economy) {
        if (this.fragment != null) {
            this.fragment.updatePrices(price, economy);
        }
    }

    /**
     * setText(int) treats textId as a string resource id; nothing happens when the layout has no
     * pay_button.
     */
    public final void setBuyButtonText(int textId) {
        android.widget.TextView button = findViewById(R.id.pay_button);
        if (button != null) {
            button.setText(textId);
        }
    }

    /**
     * Static nested so the FragmentManager can recreate it without an enclosing activity instance.
     */
    public static class ServiceBuyFragment extends ServiceBuyFragmentBase {
        @Override // services.ServiceBuyFragmentBase
        public final void onBuyReady() {
            ((ServiceBuyActivity) getActivity()).onPurchaseFinished();
        }

        @Override // services.ServiceBuyFragmentBase
        public final void showPrices(PricesData pricesData) {
            // Prices arriving while detached are dropped rather than cast onto a null activity.
            if (getActivity() != null) {
                ((ServiceBuyActivity) getActivity()).onPricesLoaded(pricesData);
            }
        }

        @Override // services.ServiceBuyFragmentBase
        public final View createBuyView() {
            return ((ServiceBuyActivity) getActivity()).createContentView();
        }

        @Override // services.ServiceBuyFragmentBase
        public final void bindServiceListener(ClientFacade.ClientListeners callback) {
            ((ServiceBuyActivity) getActivity()).bindPaymentCallback(callback);
        }
    }
}
