/*
 * Reacts to a tap on the anonymous option of the gift form by storing ANONYMOUS as the view
 * model's privacy and unchecking the public and private radios by hand, so only one of the three
 * options stays checked.
 */
package activities.store.give;


import ru.dalmenix.search2.widgets.RadioWidget;

public final class AnonymousRadioListener implements RadioWidget.OnCheckedListener {
    public final GiveGiftFragment owner;

    public AnonymousRadioListener(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        GiftPrivacy privacy = GiftPrivacy.ANONYMOUS;
        GiveGiftFragment giftFragment = this.owner;
        giftFragment.getViewModel().privacy = privacy;
        giftFragment.getBinding().publicRadio.setChecked(false);
        giftFragment.getBinding().privateRadio.setChecked(false);
    }
}
