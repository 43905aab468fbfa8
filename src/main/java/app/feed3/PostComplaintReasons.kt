package app.feed3

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import app.data.PhotoComplaintReason

class PostComplaintReasons : ComplaintDialog<PhotoComplaintReason>() {

    /**
     * Five options, each tying a radio button id and a label string to the PhotoComplaintReason it
     * stands for. A new reason needs one more call with its own id.
     */
    override fun setupComplaints(options: ComplaintDialog<PhotoComplaintReason>.ItemBuilder) {
        options.addItem(
            R.id.postComplaintSpamRadio,
            R.string.feeds_post_complain_spam,
            PhotoComplaintReason.Spam
        )
        options.addItem(
            R.id.postComplaintAlienPhotoRadio,
            R.string.feeds_post_complain_alien_photo,
            PhotoComplaintReason.AlienPhoto
        )
        options.addItem(
            R.id.postComplaintAdultPhotoRadio,
            R.string.feeds_post_complain_adult_photo,
            PhotoComplaintReason.AdultPhoto
        )
        options.addItem(
            R.id.postComplaintExtremismRadio,
            R.string.feeds_post_complain_extremism,
            PhotoComplaintReason.Extremism
        )
        options.addItem(
            R.id.postComplaintInsultRadio,
            R.string.feeds_post_complain_insult,
            PhotoComplaintReason.Insult
        )
    }
}
