/*
 * Handles the success callback of a PostBlockedPreventCommand for BlockedProfileActivity. It hides
 * the progress view, then shows the answer error, opens the next question, or, after the last
 * question, dismisses the dialog and logs in again with saved credentials.
 */
package ru.dalmenix.search2.activities.authorization

import app.call.ActivityCallback

import ru.dalmenix.search2.client.commands.blocking_profile.PostBlockedPreventCommand
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

import app.dialog.QuestionDialogFragment

class PreventCommandCallback(val activity2: BlockedProfileActivity,
                             activity: BlockedProfileActivity,
                             val command: PostBlockedPreventCommand,
                             val questionCount: Int) : ActivityCallback(activity) {
    override fun onSuccess() {
        val blockedActivity = activity2
        blockedActivity.setProgressVisible(false)
        // On invalid answers the dialog stays open and shows its error layout.
        if (command.isAnswersValid) {
            val fragment = blockedActivity.supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as QuestionDialogFragment?
            fragment?.dismiss()
            // Все вопросы пройдены и ответы верные => вход заново
            if (blockedActivity.questions.questionCount == questionCount) {
                // Вход с логином и паролем из регистрационных данных
                val authorizationRepository = ServiceLocator.getService(AuthorizationRepository::class.java)
                // On success the blocked screen finishes and the main screen opens. Errors show
                // the message, or empty text if it is null, and cancel is ignored.
                val callback = object : AuthorizationRepository.LoginCallback {
                    override fun onError(taborError: Exception) {
                        val activity = activity2
                        activity.navigator.showErrorText(activity, taborError.message.orEmpty())
                    }

                    override fun onSuccess() {
                        activity2.finish()
                        val activity = activity2
                        activity.navigator.openMainScreen(activity)
                    }

                    override fun onCancel() {}
                }
                authorizationRepository.loginSaved(callback)
            } else {
                // For example, with currentQuestionIndex 0 and the callback not on the last
                // question, the question at index 1 is shown next.
                blockedActivity.showQuestionDialog(blockedActivity.currentQuestionIndex + 1)
            }
        } else {
            blockedActivity.setErrorVisible(true)
        }
    }
}
