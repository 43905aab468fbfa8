/*
 * A closed set of restore-password states. All but Server are plain objects, and only Server
 * carries text.
 */
package ru.dalmenix.search2.activities.restorepassword2

sealed interface RestorePasswordState {
    data object Empty : RestorePasswordState
    data object Incomplete : RestorePasswordState
    data object Invalid : RestorePasswordState
    data object MaxTries : RestorePasswordState
    data class Server(val text: String) : RestorePasswordState
}
