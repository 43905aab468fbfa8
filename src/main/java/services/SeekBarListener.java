package services;

import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.widgets.TaborFixedSeekBar;

/**
 * Position listener tied to a VipFragment.
 */
public final class SeekBarListener implements TaborFixedSeekBar.OnPositionChangeListener {
    public final VipFragment owner;

    public SeekBarListener(VipFragment vipFragment) {
        this.owner = vipFragment;
    }

    /**
     * A price is shown only when costs has an entry at the position and the fragment is set.
     */
    @Override
    public void onPositionChange(int position) {
        VipFragment fragment = this.owner;
        PricesData.Cost[] costs = fragment.getCosts();
        if (costs.length > position) {
            PricesData.Cost cost = costs[position];
            ServiceBuyFragmentBase serviceFragment = fragment.fragment;
            if (serviceFragment != null) {
                fragment.setupCost(cost.cost, cost.discount);
            }
        }
    }
}
