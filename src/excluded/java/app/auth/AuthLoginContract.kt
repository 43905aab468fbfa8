/*
 * Wraps the auth SDK login screen for the activity result API: the requested scopes go into a
 * login intent, and the returned intent is parsed into an OAuth token.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import checkout.OAuthToken
import checkout.OAuthToken.Companion.toOauthToken
import login.AuthLoginOptions
import auth.login.AuthSdk
import validation.AuthSdkProvider

/**
 * [ActivityResultContract] for login using AuthSDK
 */
class AuthLoginContract(
  private val authSdk: AuthSdkProvider<AuthSdk>
) : ActivityResultContract<Set<String>, Result<OAuthToken?>>() {

  override fun createIntent(context: Context, scopes: Set<String>): Intent {
    return authSdk().createLoginIntent(
      AuthLoginOptions.Builder()
        .setScopes(scopes)
        .setForceConfirm(false)
        .build()
    )
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Result<OAuthToken?> = when (resultCode) {
    // Parsing exceptions become a failed Result; any code other than RESULT_OK yields
    // success(null) without parsing.
    Activity.RESULT_OK -> runCatching {
      authSdk().parseLoginResult(resultCode, intent)?.toOauthToken()
    }

    else -> Result.success(null)
  }

}
