/*
 * Builds the Intent that launches MainActivity by delegating to its own createIntent.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.yandex.pay.core.ui.MainActivity

object MainActivityIntentFactory {

    fun createIntent(context: Context): Intent {
        return MainActivity.createIntent(context)
    }
}
