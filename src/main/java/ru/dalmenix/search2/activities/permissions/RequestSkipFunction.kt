/*
 * Invoking this callback delegates to requestPermissions on the receiving activity.
 */
package ru.dalmenix.search2.activities.permissions

class RequestSkipFunction(private val receiver: BasePermissionActivity) : Function0<Unit> {

    override fun invoke() {
        receiver.requestPermissions()
    }
}
