/*
 * When invoked, this callback calls the receiver's requestPermissions once more.
 */
package ru.dalmenix.search2.activities.permissions

class RequestDismissFunction(private val receiver: BasePermissionActivity) : Function0<Unit> {

    override fun invoke() {
        receiver.requestPermissions()
    }
}
