/*
 * Mutable holder for one call connection, null until assigned.
 */
package app.calls.service

import android.annotation.SuppressLint
import app.call.ui.CallConnectionService

@SuppressLint("NewApi")
class ConfigHolder() {
    var config: CallConnectionService.CallConnection? = null
}
