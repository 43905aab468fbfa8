/*
 * When invoked, this callback asks the receiver activity to open its permission settings screen.
 */
package ru.dalmenix.search2.activities.permissions

class OpenSettingsRetryFunction(
    private val receiver: BasePermissionActivity
) : Function0<Unit> {

    override fun invoke() {
        receiver.openPermissionSettings()
    }
}
