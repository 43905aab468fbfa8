/*
 * Collects a list of service item codes and turns them into a ServicesAdapter with one row per
 * recognised code. Callers create the builder with an activity, then call addItem, setLayoutRes
 * and setPrices in any order, then call build. Build reads the current state each time, so it can
 * be called more than once and gives a fresh adapter on each call. Each row gets an icon, a title,
 * a cost from the first entry of the matching price array, and a click action that goes through
 * the TransitionManager fetched from the ServiceLocator when the builder is made.
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;

import java.util.ArrayList;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.services.ServicesAdapter;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.structures.PricesData;

public class ServicesAdapterBuilder {
    /**
     * Codes accepted by addItem and mapped in build; any other int is skipped there without error.
     */
    public static final int PROFILE_UP_ITEM = 1;
    public static final int VIP_ITEM = 2;
    public static final int WRITE_ME_ITEM = 3;
    public static final int PROFILE_DAY_ITEM = 4;
    public static final int FAST_FENBEFEN_ITEM = 5;
    public static final int INVISIBLE_ITEM = 6;
    public static final int TESTS_ITEM = 7;
    public static final int HIDE_ME_ITEM = 8;
    public static final int STAR_ITEM = 9;

    /**
     * Codes in the order they were added; duplicates are kept and each one gives its own row.
     */
    private final ArrayList<Integer> items = new ArrayList<>();
    private final Activity activity;
    /**
     * Looked up once per builder instance, when this field initializer runs during construction.
     */
    private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

    private int layoutRes = R.layout.service_item;
    private PricesData prices = new PricesData();
    /**
     * Turned on only by setPrices and passed to every row built; it stays false while the default
     * prices are in use.
     */
    private boolean showFreeText = false;

    public ServicesAdapterBuilder(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends without checking the code, so an unknown value reaches build and is dropped there.
     */
    public ServicesAdapterBuilder addItem(final int item) {
        items.add(item);
        return this;
    }

    public ServicesAdapterBuilder setLayoutRes(final int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * Besides replacing the prices, this also switches on the free-text flag for every row, and no
     * call turns that flag back off.
     */
    public ServicesAdapterBuilder setPrices(final PricesData prices) {
        this.prices = prices;
        this.showFreeText = true;
        return this;
    }

    public ServicesAdapter build() {
        final ServicesAdapter servicesAdapter = new ServicesAdapter(layoutRes);
        // Each cost reads index 0 of a price array, so for every added code other than TESTS_ITEM
        // that array must hold at least one entry when build runs.
        for (final Integer service : items) {
            int iconRes, titleRes, cost;
            // The listener lambdas capture the activity and the transition manager and run only
            // when a row is activated.
            ServicesAdapter.OnServiceActivatedListener listener;
            switch (service) {
                case PROFILE_UP_ITEM:
                    iconRes = R.drawable.service_profile_up_icon;
                    titleRes = R.string.service_profile_up_text;
                    cost = prices.profileUp[0].cost;
                    listener = () -> transitionManager.openProfileUp(activity);
                    break;
                case VIP_ITEM:
                    iconRes = R.drawable.service_vip_icon;
                    titleRes = R.string.service_vip_text;
                    cost = prices.vip[0].cost;
                    listener = () -> transitionManager.openVip(activity, false);
                    break;
                case WRITE_ME_ITEM:
                    iconRes = R.drawable.service_write_me_icon;
                    titleRes = R.string.service_write_me_text;
                    cost = prices.writeMe[0].cost;
                    listener = () -> transitionManager.openWriteMe(activity);
                    break;
                case PROFILE_DAY_ITEM:
                    iconRes = R.drawable.service_profile_day_icon;
                    titleRes = R.string.service_profile_day_text;
                    cost = prices.velsaVikByCountry[0].cost;
                    listener = () -> transitionManager.openVelsaVik(activity);
                    break;
                case FAST_FENBEFEN_ITEM:
                    iconRes = R.drawable.service_fast_fenbefen_icon;
                    titleRes = R.string.service_fast_fenbefen_text;
                    cost = prices.fastFenbefen[0].cost;
                    listener = () -> transitionManager.openFastFenbefen(activity);
                    break;
                case INVISIBLE_ITEM:
                    iconRes = R.drawable.service_invisible_icon;
                    titleRes = R.string.service_invisible_text;
                    cost = prices.invisible[0].cost;
                    listener = () -> transitionManager.openInvisible(activity);
                    break;
                case TESTS_ITEM:
                    iconRes = R.drawable.service_tests_icon;
                    titleRes = R.string.service_tests_text;
                    // Tests have no price array here; the cost is fixed at zero.
                    cost = 0;
                    listener = () -> transitionManager.openTests(activity);
                    break;
                case HIDE_ME_ITEM:
                    iconRes = R.drawable.service_hide_me_icon;
                    titleRes = R.string.service_hide_me_text;
                    cost = prices.hideMe[0].cost;
                    listener = () -> transitionManager.openMessageError(activity, "Не реализовано");
                    break;
                case STAR_ITEM:
                    iconRes = R.drawable.service_star_icon;
                    titleRes = R.string.service_star_text;
                    cost = prices.star[0].cost;
                    listener = () -> transitionManager.openMessageError(activity, "Не реализовано");
                    break;
                // Skips the addServiceItem call below, so an unknown code adds no row; for example
                // codes 1, 42, 7 give two rows, profile up then tests.
                default:
                    continue;
            }
            servicesAdapter.addServiceItem(iconRes, titleRes, cost, showFreeText, listener);
        }
        return servicesAdapter;
    }
}
