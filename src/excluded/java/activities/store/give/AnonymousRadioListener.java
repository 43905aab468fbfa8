package activities.store.give;

import ln.k_2;

import ru.dalmenix.search2.widgets.RadioWidget;

public final class AnonymousRadioListener implements RadioWidget.OnCheckedListener {
    public final GiftFragment owner;

    public AnonymousRadioListener(GiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        k_2<Object>[] kPropertyArr = GiftFragment.delegatedProperties;
        GiftPrivacy privacy = GiftPrivacy.ANONYMOUS;
        GiftFragment giftFragment = this.owner;
        // Runs whatever isChecked says: privacy becomes ANONYMOUS and the other two radios are
        // cleared, so only one shows checked.
        giftFragment.getViewModel().privacy = privacy;
        giftFragment.getBinding().publicRadio.setChecked(false);
        giftFragment.getBinding().privateRadio.setChecked(false);
    }
}
