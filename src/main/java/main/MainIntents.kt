package main

import android.content.Context
import android.content.Intent
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * The intent of the app's entry screen, which sends a signed-in profile on to the main screens.
 */
object MainIntents {

    fun create(context: Context): Intent = Intent(context, AuthorizationActivity::class.java)
}
