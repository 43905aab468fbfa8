package app.photoviewer

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import app.data.ProfileComplaintReason

class PhotoComplaintOptions : ComplaintDialog<ProfileComplaintReason>() {
    override fun setupComplaints(builder: Builder) {
        builder.apply {
            // Each entry pairs a radio id, its label string and the reason it stands for.
            add(R.id.photoComplaintSpamRadio, R.string.dialog_photo_complaint_spam, ProfileComplaintReason.Spam)
            // Alien appears only here, not in the album-photo complaint options.
            add(R.id.photoComplaintAlienRadio, R.string.dialog_photo_complaint_alien, ProfileComplaintReason.Alien)
            add(R.id.photoComplaintAdultRadio, R.string.dialog_photo_complaint_adult, ProfileComplaintReason.Adult)
            add(R.id.photoComplaintViolenceRadio, R.string.dialog_photo_complaint_violence, ProfileComplaintReason.Violence)
            add(R.id.photoComplaintAbuseRadio, R.string.dialog_photo_complaint_abuse, ProfileComplaintReason.Abuse)
        }
    }
}
