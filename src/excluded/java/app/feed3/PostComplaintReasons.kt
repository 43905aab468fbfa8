package app.feed3

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.dao.ComplaintReason

class PostComplaintReasons : ComplaintDialog<ComplaintReason>() {

    /**
     * Five options, each tying a radio button id and a label string to the ComplaintReason it
     * stands for. A new reason needs one more call with its own id.
     */
    override fun setupComplaints(options: ComplaintDialog<ComplaintReason>.ComplaintOptions) {
        options.addOption(
            R.id.postComplaintSpamRadio,
            R.string.feeds_post_complain_spam,
            ComplaintReason.Spam
        )
        options.addOption(
            R.id.postComplaintAlienPhotoRadio,
            R.string.feeds_post_complain_alien_photo,
            ComplaintReason.AlienPhoto
        )
        options.addOption(
            R.id.postComplaintAdultPhotoRadio,
            R.string.feeds_post_complain_adult_photo,
            ComplaintReason.AdultPhoto
        )
        options.addOption(
            R.id.postComplaintExtremismRadio,
            R.string.feeds_post_complain_extremism,
            ComplaintReason.Extremism
        )
        options.addOption(
            R.id.postComplaintInsultRadio,
            R.string.feeds_post_complain_insult,
            ComplaintReason.Insult
        )
    }
}
