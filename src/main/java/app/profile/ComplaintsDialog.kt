/*
 * Supplies the complaint choices for a reason dialog typed on UserViolationReason.
 * ReasonDialogFragment passes its holder to populateReasons, which registers eight reasons one
 * after another. Each reason is an icon resource, a text resource and the reason value.
 */
package app.profile

import app.data.UserViolationReason
import ru.dalmenix.search2.dialogs.ReasonDialogFragment
import ru.dalmenix.search2.resources.R

class ComplaintsDialog : ReasonDialogFragment<UserViolationReason>() {

    /**
     * The holder is an inner class of the generic base, so its type is written with the
     * UserViolationReason parameter.
     */
    override fun populateReasons(complaintsHolder: ReasonDialogFragment<UserViolationReason>.ReasonsHolder) {
        // run makes the holder the receiver, so each addReason call goes to it.
        complaintsHolder.run {
            addReason(
                R.drawable.ic_unusual,
                R.string.fill,
                UserViolationReason.Obsession
            )

            addReason(
                R.drawable.complaints_ransom,
                R.string.awfully,
                UserViolationReason.Hamit
            )

            addReason(
                R.drawable.ic_without_consent,
                R.string.letsFlirtyRavish,
                UserViolationReason.SuggestsSex
            )

            addReason(
                R.drawable.ic_mail,
                R.string.sentSpam,
                UserViolationReason.SendsAdvertisement
            )

            addReason(
                R.drawable.ic_money,
                R.string.offersPaidServices,
                UserViolationReason.ServicesForMoney
            )

            addReason(
                R.drawable.ic_unfounded,
                R.string.asksForMoney,
                UserViolationReason.Begging
            )

            addReason(
                R.drawable.ic_inferences,
                R.string.graphite,
                UserViolationReason.Fraud
            )

            // To add another reason, add another addReason call with the same argument order:
            // icon, text, value.
            addReason(
                R.drawable.ic_common,
                R.string.masquerades,
                UserViolationReason.Impressonating
            )
        }
    }
}
