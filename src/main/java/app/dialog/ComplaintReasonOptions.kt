/*
 * Supplies the user-complaint dialog with its eight choices, each a view id, a label string
 * resource and the UserViolationReason reported when picked. The base class hands in the builder
 * through setupComplaints.
 */
package app.dialog

import ru.dalmenix.search.R
import app.data.UserViolationReason

/**
 * The type argument fixes the reason type each item carries to UserViolationReason.
 */
public class ComplaintReasonOptions public constructor() : ComplaintDialog<UserViolationReason>() {

    /**
     * Called with the builder from the base class; it only registers items and returns nothing.
     */
    override fun setupComplaints(builder: ItemBuilder) {
        builder.addItem(
            id = R.id.userComplaintObsessionRadio,
            textRes = R.string.dialog_user_complaint_obsession,
            complaintReason = UserViolationReason.Obsession,
        )
        builder.addItem(
            id = R.id.userComplaintHamitRadio,
            textRes = R.string.dialog_user_complaint_hamit,
            complaintReason = UserViolationReason.Hamit,
        )
        builder.addItem(
            id = R.id.userComplaintSuggestsSexRadio,
            textRes = R.string.dialog_user_complaint_suggests_sex,
            complaintReason = UserViolationReason.SuggestsSex,
        )
        builder.addItem(
            id = R.id.userComplaintSendsAdvertisementRadio,
            textRes = R.string.dialog_user_complaint_sends_advertisement,
            complaintReason = UserViolationReason.SendsAdvertisement,
        )
        builder.addItem(
            id = R.id.userComplaintServicesForMoneyRadio,
            textRes = R.string.dialog_user_complaint_services_for_money,
            complaintReason = UserViolationReason.ServicesForMoney,
        )
        builder.addItem(
            id = R.id.userComplaintBeggingRadio,
            textRes = R.string.dialog_user_complaint_begging,
            complaintReason = UserViolationReason.Begging,
        )
        // The Fraud and Impressonating options reuse ids from the photo complaint set while taking
        // the user complaint strings.
        builder.addItem(
            id = R.id.photoComplaintSpamRadio,
            textRes = R.string.dialog_user_complaint_fraud,
            complaintReason = UserViolationReason.Fraud,
        )
        builder.addItem(
            id = R.id.photoComplaintAlienRadio,
            textRes = R.string.dialog_user_complaint_impressonating,
            complaintReason = UserViolationReason.Impressonating,
        )
    }
}
