/*
 * Invoking this callback makes the receiver request its permissions again.
 */
package ru.dalmenix.search2.activities.permissions

class RequestDenyFunction(private val receiver: BasePermissionActivity) : Function0<Unit> {

    override fun invoke() {
        receiver.requestPermissions()
    }
}
