package app.photoviewer

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.dao.PhotoComplaintReason

class PhotoComplaintOptions : ComplaintDialog<PhotoComplaintReason>() {
    override fun setupComplaints(builder: Builder) {
        builder.apply {
            // Each entry pairs a radio id, its label string and the reason it stands for.
            add(R.id.photoComplaintSpamRadio, R.string.dialog_photo_complaint_spam, PhotoComplaintReason.Spam)
            // Alien appears only here, not in the album-photo complaint options.
            add(R.id.photoComplaintAlienRadio, R.string.dialog_photo_complaint_alien, PhotoComplaintReason.Alien)
            add(R.id.photoComplaintAdultRadio, R.string.dialog_photo_complaint_adult, PhotoComplaintReason.Adult)
            add(R.id.photoComplaintViolenceRadio, R.string.dialog_photo_complaint_violence, PhotoComplaintReason.Violence)
            add(R.id.photoComplaintAbuseRadio, R.string.dialog_photo_complaint_abuse, PhotoComplaintReason.Abuse)
        }
    }
}
