package main

import android.content.Context
import android.content.Intent
import ru.dalmenix.search2.activities.SplashActivity

/**
 * The intent of the app's entry screen (the launcher's), which sends a signed-in profile on to the
 * main screens and any other to sign-in.
 */
object MainIntents {

    fun create(context: Context): Intent = Intent(context, SplashActivity::class.java)
}
