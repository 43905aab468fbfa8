/*
 * Invoking this callback delegates straight to the receiver's openPermissionSettings override.
 */
package ru.dalmenix.search2.activities.permissions

class OpenSettingsFunction(
    private val receiver: BasePermissionActivity
) : Function0<Unit> {

    override fun invoke() {
        receiver.openPermissionSettings()
    }
}
