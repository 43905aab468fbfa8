/*
 * One subtype per user action or lifecycle moment. Only EmailChanged carries data, the typed text.
 * OnResume is accepted but changes nothing in the view model.
 */
package ru.dalmenix.search2.activities.restorepassword2

/**
 * What the restore-password screen sends to RestorePasswordScreenFeature.
 */
sealed interface RestorePasswordEvent {
    data class EmailChanged(val email: String) : RestorePasswordEvent
    data object Submit : RestorePasswordEvent
    data object Dismiss : RestorePasswordEvent
    data object OnResume : RestorePasswordEvent
    data object SelectDefaultMethod : RestorePasswordEvent
    data object SelectAlternativeMethod : RestorePasswordEvent
}
