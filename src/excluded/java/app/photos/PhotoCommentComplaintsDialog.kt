package app.photos

import app.data.ProfileComplaintReason
import resources.Drawables
import resources.Strings
import ru.dalmenix.search2.dialogs.ReasonDialogFragment

/**
 * Each reason pairs a label, an icon and an enum value, shown in this order. The labels do not
 * match the enum names (invader is Alien, porn is Adult), so keep each triple together.
 */
class PhotoCommentComplaintsDialog : ReasonDialogFragment<ProfileComplaintReason>() {

    override fun populateReasons(complaintsHolder: ReasonDialogFragment<ProfileComplaintReason>.ComplaintsHolder) {
        with(complaintsHolder) {
            addReason(
                Strings.complaint_reason_spam,
                Drawables.icon_reason_spam,
                ProfileComplaintReason.Spam
            )
            addReason(
                Strings.complaint_reason_invader,
                Drawables.icon_reason_invader,
                ProfileComplaintReason.Alien
            )
            addReason(
                Strings.complaint_reason_porn,
                Drawables.icon_reason_porn,
                ProfileComplaintReason.Adult
            )
            addReason(
                Strings.complaint_reason_violence,
                Drawables.icon_reason_horror,
                ProfileComplaintReason.Violence
            )
            addReason(
                Strings.complaint_reason_harassment,
                Drawables.icon_reason_harassment,
                ProfileComplaintReason.Abuse
            )
        }
    }
}
