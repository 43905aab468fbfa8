/*
 * Mirrors the observed gift privacy onto the three radio buttons of the give-gift screen by
 * checking the one that matches. It then re-applies each button's highlighted title and
 * description and attaches new checked listeners.
 */
package activities.store.give

import androidx.lifecycle.Observer
import ru.dalmenix.search.R

class GiftPrivacyObserver(private val fragment: GiveGiftFragment) : Observer<GiftPrivacy?> {
    override fun onChanged(value: GiftPrivacy?) {
        // A null value leaves the buttons, texts and listeners untouched.
        value?.let {
            fragment.binding.publicRadio.setChecked(it == GiftPrivacy.PUBLIC)
            fragment.binding.anonymousRadio.setChecked(it == GiftPrivacy.ANONYMOUS)
            fragment.binding.privateRadio.setChecked(it == GiftPrivacy.PRIVATE)
            // Texts are set again on every change, pairing each option's title string with its
            // description string.
            fragment.setHighlightedText(
                fragment.binding.publicRadio,
                fragment.getString(R.string.store_give_gift_public),
                fragment.getString(R.string.store_give_gift_public_description)
            )
            fragment.setHighlightedText(
                fragment.binding.anonymousRadio,
                fragment.getString(R.string.store_give_gift_anonymous),
                fragment.getString(R.string.store_give_gift_anonymous_description)
            )
            fragment.setHighlightedText(
                fragment.binding.privateRadio,
                fragment.getString(R.string.store_give_gift_private),
                fragment.getString(R.string.store_give_gift_private_description)
            )
            // Each change replaces the listeners with new instances bound to the same fragment.
            fragment.binding.publicRadio.onCheckedListener = PublicRadioListener(fragment)
            fragment.binding.anonymousRadio.onCheckedListener = AnonymousRadioListener(fragment)
            fragment.binding.privateRadio.onCheckedListener = PrivateRadioListener(fragment)
        }
    }
}
