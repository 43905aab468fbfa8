/*
 * Fills the VIP settings screen from a completed GetVipSettingsCommand, then keeps the
 * subscription details in step while the fragment is resumed. onSuccess first copies the server's
 * settings into the fragment's binding. It then launches a coroutine that follows billing updates
 * for a Google Play subscription and overwrites the end date, renewal and period. Without one, it
 * runs GetGoogleVipSubscriptionsCommand and shows the loading status layout when buying is not
 * allowed or the user is not the subscription owner. Failures go to the inherited
 * ActivityErrorCallback.
 */
package services

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.calls.service.ActivityErrorCallback
import flavor.AppFlavor
import app.links.executeCommand
import app.links.formatPeriod
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.client.commands.services.GetVipSettingsCommand
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.AgeGroup

class VipSettingsSuccessCallback(
    val fragment: ServiceVipSettingsFragment,
    val settingsCommand: GetVipSettingsCommand,
    ) : ActivityErrorCallback(fragment) {
    override fun onSuccess() {
        val vipData = settingsCommand.vipSettingsData
        // The same pattern is reused for the billing end date below, so both renderings of the
        // date match.
        val fmt = DateTimeFormat.forPattern("d MMM yyyy HH:mm")

        with(fragment.binding) {
            vipStatusLayout.to.text = fragment.getString(R.string.vip_settings_to, vipData.endDate.toString(fmt))
            filterMessagesCheckbox.checked = vipData.messagesFilter
            goTopCheckbox.checked = vipData.goUp
            unlimitedAddCheckbox.checked = vipData.sympathyUnlim
            invisableCheckbox.checked = vipData.invisible
            hideSearchCheckbox.checked = vipData.stopSearch
            // The photo filter options are visible only when message filtering is on.
            filterPhotoLayout.isVisible = filterMessagesCheckbox.checked
            // The enum's ordinal is used directly as the selected id, so the enum's order must
            // match the radio group's ids.
            filterPhotoRadiogroup.selectedId = vipData.messagesFilterGender.ordinal
            countryButton.selectedId = CountryMap.instance().idByCountry(vipData.messagesFilterCountry)
            // Photos required maps to id 0, otherwise id 1.
            photoButton.selectedId = if (vipData.messagesFilterPhotos) 0 else 1
            // Zero for both ages means no saved age filter, so the slider spans the full search
            // range from AgeGroup instead.
            if (vipData.messagesFilterFromAge == 0 && vipData.messagesFilterToAge == 0) {
                val minAge = AgeGroup.getMinSearch()
                val maxAge = AgeGroup.getMaxSearch()
                filterMessagesAge.toThumb.setValue(maxAge)
                filterMessagesAge.fromThumb.setValue(minAge)
                filterMessagesAge.invalidate()
            } else {
                filterMessagesAge.toThumb.setValue(vipData.messagesFilterToAge)
                filterMessagesAge.fromThumb.setValue(vipData.messagesFilterFromAge)
                filterMessagesAge.invalidate()
            }
        }

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        // repeatOnLifecycle restarts the block on every resume and cancels it when the fragment
        // leaves RESUMED, so each resume reads the subscription state again.
        fragment.viewLifecycleOwner.lifecycleScope.launch(fragment.exceptionHandler) {
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val subscription = fragment.cloudsBillingRepository.getSubscriptionState().info
                if (subscription.hasSubscription && subscription.isGooglePlay) {
                    // collectLatest drops the work for an older state once a newer one arrives.
                    // The collection lasts until the block is cancelled.
                    fragment.cloudsBillingRepository.subscriptionUpdates().collectLatest { state ->
                        val update = state.info
                        // A null autoRenew or period hides its view instead of showing a default
                        // value.
                        fragment.binding.vipStatusLayout.autoProlongation.isGone = update.autoRenew == null
                        fragment.binding.subscriptionInfoLayout.visibility = android.view.View.VISIBLE
                        fragment.binding.vipStatusLayout.period.isGone = update.period == null
                        // Replaces the server end date set above only when billing supplies one.
                        update.endDate?.let {
                            fragment.binding.vipStatusLayout.to.text =
                                fragment.getString(R.string.vip_settings_to, it.toString(fmt))
                        }
                        // autoRenew true shows the enabled text, and false or null shows the
                        // disabled text, though null also hides the view.
                        fragment.binding.vipStatusLayout.autoProlongation.text =
                            if (update.autoRenew == true) fragment.getString(R.string.vip_settings_autoupdate_enabled)
                            else fragment.getString(R.string.vip_settings_autoupdate_disabled)
                        update.period?.let {
                            fragment.binding.vipStatusLayout.period.text =
                                fragment.getString(R.string.vip_settings_subscription_period, it.formatPeriod(fragment.requireContext(), 2))
                        }
                    }
                } else {
                    // The command is executed through the fragment, and its mayBuy flag is read
                    // below.
                    val getSubsCommand = GetGoogleVipSubscriptionsCommand().also { fragment.coreTaborClient.executeCommand(fragment, it) }
                    // A missing AppFlavor registration throws IllegalStateException inside the
                    // coroutine, where fragment.exceptionHandler receives it.
                    val flavor = AppFlavor.instance
                        ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
                    // If this flavor has no Google subscriptions, the user never counts as the
                    // owner.
                    val isSubscriptionOwner = if (flavor.hasGoogleSubscriptions()) {
                        val userId = fragment.authorizationRepository.userId()
                        val currentFlavor = AppFlavor.instance
                            ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
                        // With no googleSubscriptionId, the fallback is the user's own id. For
                        // example, user 42 compares 42 with 42, so ownership is true.
                        userId == (currentFlavor.googleSubscriptionId ?: fragment.authorizationRepository.userId()).toLong()
                    } else {
                        false
                    }
                    // Either condition alone shows the loading status layout. This branch never
                    // hides it again.
                    if (!getSubsCommand.mayBuy || !isSubscriptionOwner) {
                        fragment.binding.loadingStatusLayout.isVisible = true
                    }
                }
            }
        }
    }
}
