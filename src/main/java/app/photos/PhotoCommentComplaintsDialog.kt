package app.photos

import app.data.ProfileComplaintReason
import resources.Drawables
import resources.Strings
import ru.dalmenix.search2.dialogs.ReasonDialogFragment

/**
 * Each reason pairs an icon (its row's view id), a label and an enum value, shown in this order. The labels do not
 * match the enum names (invader is Alien, porn is Adult), so keep each triple together.
 */
class PhotoCommentComplaintsDialog : ReasonDialogFragment<ProfileComplaintReason>() {

    override fun populateReasons(complaintsHolder: ReasonDialogFragment<ProfileComplaintReason>.ReasonsHolder) {
        with(complaintsHolder) {
            addReason(
                Drawables.icon_reason_spam,
                Strings.complaint_reason_spam,
                ProfileComplaintReason.Spam
            )
            addReason(
                Drawables.icon_reason_invader,
                Strings.complaint_reason_invader,
                ProfileComplaintReason.Alien
            )
            addReason(
                Drawables.icon_reason_porn,
                Strings.complaint_reason_porn,
                ProfileComplaintReason.Adult
            )
            addReason(
                Drawables.icon_reason_horror,
                Strings.complaint_reason_violence,
                ProfileComplaintReason.Violence
            )
            addReason(
                Drawables.icon_reason_harassment,
                Strings.complaint_reason_harassment,
                ProfileComplaintReason.Abuse
            )
        }
    }
}
