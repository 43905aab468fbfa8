package app.dialog

import ru.dalmenix.search.R
import app.data.UserViolationReason

public class ComplaintReasonOptions public constructor() : ComplaintDialog<UserViolationReason>() {

    /**
     * Options are added in this order, and each ties one radio button id and caption to a reason.
     */
    override fun setupComplaints(builder: ComplaintDialog<UserViolationReason>.Builder) {
        builder.addOption(
            radioId = R.id.userComplaintObsessionRadio,
            captionRes = R.string.dialog_user_complaint_obsession,
            option = UserViolationReason.Obsession,
        )
        builder.addOption(
            radioId = R.id.userComplaintHamitRadio,
            captionRes = R.string.dialog_user_complaint_hamit,
            option = UserViolationReason.Hamit,
        )
        builder.addOption(
            radioId = R.id.userComplaintSuggestsSexRadio,
            captionRes = R.string.dialog_user_complaint_suggests_sex,
            option = UserViolationReason.SuggestsSex,
        )
        builder.addOption(
            radioId = R.id.userComplaintSendsAdvertisementRadio,
            captionRes = R.string.dialog_user_complaint_sends_advertisement,
            option = UserViolationReason.SendsAdvertisement,
        )
        builder.addOption(
            radioId = R.id.userComplaintServicesForMoneyRadio,
            captionRes = R.string.dialog_user_complaint_services_for_money,
            option = UserViolationReason.ServicesForMoney,
        )
        builder.addOption(
            radioId = R.id.userComplaintBeggingRadio,
            captionRes = R.string.dialog_user_complaint_begging,
            option = UserViolationReason.Begging,
        )
        // Fraud and Impressonating use radio ids from the photoComplaint set rather than
        // userComplaint ids.
        builder.addOption(
            radioId = R.id.photoComplaintSpamRadio,
            captionRes = R.string.dialog_user_complaint_fraud,
            option = UserViolationReason.Fraud,
        )
        builder.addOption(
            radioId = R.id.photoComplaintAlienRadio,
            captionRes = R.string.dialog_user_complaint_impressonating,
            option = UserViolationReason.Impressonating,
        )
    }
}
