package activities.store.give;

import ln.k_2;

import ru.dalmenix.search2.widgets.RadioWidget;

public final class PrivateRadioListener implements RadioWidget.OnCheckedListener {
    public final GiftFragment owner;

    public PrivateRadioListener(GiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        k_2<Object>[] kPropertyArr = GiftFragment.delegatedProperties;
        GiftPrivacy privacy = GiftPrivacy.PRIVATE;
        GiftFragment giftFragment = this.owner;
        // Runs whatever isChecked says: privacy becomes PRIVATE and the other two radios are
        // cleared, so only one shows checked.
        giftFragment.getViewModel().privacy = privacy;
        giftFragment.getBinding().anonymousRadio.setChecked(false);
        giftFragment.getBinding().publicRadio.setChecked(false);
    }
}
