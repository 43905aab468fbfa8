package services;

import ru.dalmenix.search2.widgets.TaborFixedSeekBar;

/**
 * Position listener tied to a VipFragment.
 */
public final class SeekBarListener implements TaborFixedSeekBar.OnPositionChangeListener {
    public final VipFragment owner;

    public SeekBarListener(VipFragment vipFragment) {
        this.owner = vipFragment;
    }
}
