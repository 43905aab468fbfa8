/*
 * This callback forwards each invocation to the receiver's requestPermissions method.
 */
package ru.dalmenix.search2.activities.permissions

class RequestRetryFunction(private val receiver: BasePermissionActivity) : Function0<Unit> {

    override fun invoke() {
        receiver.requestPermissions()
    }
}
