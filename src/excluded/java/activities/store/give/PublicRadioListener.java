/*
 * Handles the public option of the gift form: stores PUBLIC as the view model's privacy and
 * unchecks the anonymous and private radios so only one option stays checked.
 */
package activities.store.give;


import ru.dalmenix.search2.widgets.RadioWidget;

public final class PublicRadioListener implements RadioWidget.OnCheckedListener {
    public final GiveGiftFragment owner;

    public PublicRadioListener(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        GiftPrivacy privacy = GiftPrivacy.PUBLIC;
        GiveGiftFragment giftFragment = this.owner;
        giftFragment.getViewModel().privacy = privacy;
        giftFragment.getBinding().anonymousRadio.setChecked(false);
        giftFragment.getBinding().privateRadio.setChecked(false);
    }
}
