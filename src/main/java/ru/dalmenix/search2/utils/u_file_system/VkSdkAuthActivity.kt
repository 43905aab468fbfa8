/*
 * Signs the user in to VK when the activity starts and hands the resulting access token back to
 * its caller. onCreate first tries startVkAuth, which launches the VK app with request code 1. If
 * that finds no matching activity, onCreate falls back to the VK app or to the SDK's web view
 * login, both with request code 282. Both codes come back through onActivityResult, which parses
 * the token data and passes it to the inner callback. The callback writes the token into the
 * SharedPreferences file and key named by the caller's intent extras, sets RESULT_OK or
 * RESULT_CANCELED and finishes the activity.
 */
package ru.dalmenix.search2.utils.u_file_system

import app.ui4.EdgeToEdgeActivity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import java.util.Collections
import vkapi.ApiState
import vkauth.AccessToken
import vkauth.AuthCallback
import vkauth.AuthResult
import vkauth.VkScope
import vkauth.VkUtils
import vksdk.ApiManager
import vksdk.AuthTaskRunnable
import vksdk.SdkHolder
import vksdk.VkSdk
import vktasks.ApiTask
import app.util.TokenDataParser

class VkSdkAuthActivity : EdgeToEdgeActivity() {

    companion object {

        /**
         * Request code for the login started by startVkAuth; onActivityResult's first branch
         * matches only this value, while both fallback logins in onCreate use 282.
         */
        private const val CUSTOM_VK_REQUEST = 1

        /**
         * Name of the intent extra whose value is the SharedPreferences file that the callback
         * writes the token into.
         */
        @JvmField
        var PREFERENCE_NAME = "PREFERENCE_NAME"

        /**
         * Name of the intent extra whose value is the key the token is stored under in that file.
         */
        @JvmField
        var TOKEN_PREFERENCE_NAME = "TOKEN_PREFERENCE_NAME"
    }

    /**
     * Read from the launching intent on every access, so both values are null when the caller did
     * not supply these extras.
     */
    private val preferenceName: String?
        get() = intent.getStringExtra(PREFERENCE_NAME)

    private val tokenPreferenceName: String?
        get() = intent.getStringExtra(TOKEN_PREFERENCE_NAME)

    /**
     * Returns true only when a resolved SDK_AUTH activity belongs to the VK app package and the
     * login has been started with request code 1; otherwise nothing is launched and false lets
     * onCreate try its fallbacks.
     */
    private fun startVkAuth(): Boolean {
        if (packageManager != null) {
            val list =
                packageManager.queryIntentActivities(
                    Intent("com.vkontakte.android.action.SDK_AUTH", null),
                    65536,
                )
            if (list != null) {
                val iterator: Iterator<ResolveInfo> = list.iterator()
                while (iterator.hasNext()) {
                    val activity = iterator.next().activityInfo
                    if (activity.packageName == "com.vkontakte.android") {
                        val appId = VkUtils.getAppId(this)
                        // The scope is the literal "PHOTOS" here, whereas the fallbacks in
                        // onCreate build it from VkScope.PHOTOS.
                        val scope = "PHOTOS"
                        val revoke = true

                        // Строим параметры для авторизации
                        val vkParams = Bundle().apply {
                            putInt("client_id", appId)
                            putBoolean("revoke", revoke)
                            putString("scope", scope)
                            putString("redirect_url", "https://oauth.vk.com/blank.html")
                        }

                        // Строим Intent для авторизации через официальное приложение VK
                        val vkAuthIntent = Intent("com.vkontakte.android.action.SDK_AUTH").apply {
                            setPackage("com.vkontakte.android")
                            putExtras(vkParams)
                        }

                        // Control leaves at the first matching activity, so any further resolved
                        // entries are never looked at.
                        startActivityForResult(vkAuthIntent, CUSTOM_VK_REQUEST) // Запускаем активити для авторизации через официальное приложение VK
                        return true
                    }
                }
            }
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request code 1 end in the first branch and results for 282 in the SDK branch
        // below. Any other code, or a 282 result without a data Intent, falls through to
        // RESULT_CANCELED.
        super.onActivityResult(requestCode, resultCode, data)
        val callback = TaborVkAuthCallback()
        if (requestCode == CUSTOM_VK_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                val serializableData: HashMap<String, String?>?
                if (data.hasExtra("extra-token-data")) {
                    serializableData =
                        TokenDataParser.parse(data.getStringExtra("extra-token-data"))
                } else {
                    val extras = data.extras
                    if (extras == null) {
                        callback.onLoginFailed(1)
                        return
                    }
                    serializableData = HashMap()
                    for (key in extras.keySet()) {
                        serializableData[key] = extras[key]?.toString()
                    }
                }
                // Success needs a non-null map with a non-null access_token entry; for example, a
                // RESULT_OK reply whose extras hold only an error key still ends in onLoginFailed.
                if (serializableData != null) {
                    val token = serializableData["access_token"]
                    if (token != null) {
                        callback.onLogin(token)
                        return
                    }
                }
            }
            callback.onLoginFailed(1)
            return
        }
        if (data != null) {
            val context = SdkHolder.config.context
            var handled = false
            // Result of the SDK login flow started from onCreate
            if (requestCode == 282) {
                val authResult =
                    (if (data.hasExtra("extra-token-data")) {
                        TokenDataParser.parse(data.getStringExtra("extra-token-data"))
                    } else if (data.extras != null) {
                        val serializableData = HashMap<String, String?>()
                        for (key in data.extras!!.keySet()) {
                            serializableData[key] = data.extras!![key].toString()
                        }
                        serializableData
                    } else {
                        null
                    }).takeIf {
                        it != null && it["error"] == null
                    }?.let {
                        AuthResult(AccessToken(it))
                    }
                if (resultCode == RESULT_OK && authResult != null) {
                    val token = authResult.token
                    val secret = token.secret
                    val accessToken = token.accessToken
                    // The full token is saved in the SDK's own preferences as well as in the
                    // caller's file. putString with a null value removes that key, so an absent
                    // user id, email, phone or phone access key clears any value stored earlier.
                    val preferences: SharedPreferences =
                        VkUtils.getPreferences(context)
                    val editMap = java.util.HashMap<String, String?>()
                    editMap["access_token"] = accessToken
                    editMap["secret"] = secret
                    editMap["https_required"] = if (token.httpsRequired) "1" else "0"
                    editMap["created"] = token.created.toString()
                    editMap["expires_in"] = token.expiresIn.toString()
                    val temp = token.userId
                    editMap["user_id"] = if (temp != null) temp.toString() else null
                    val temp2 = token.email
                    editMap["email"] = if (temp2 != null) temp2.toString() else null
                    val temp3 = token.phone
                    editMap["phone"] = if (temp3 != null) temp3.toString() else null
                    val temp4 = token.phoneAccessKey
                    editMap["phone_access_key"] = if (temp4 != null) temp4.toString() else null

                    val editor: SharedPreferences.Editor = preferences.edit()
                    for ((key, value) in editMap.entries) {
                        editor.putString(key, value)
                    }
                    editor.apply()
                    // Copies the new credentials into the shared API state, so later requests
                    // through SdkHolder.apiManager use them without reading preferences.
                    val apiManager: ApiManager = SdkHolder.apiManager
                    val apiState: ApiState = apiManager.apiState
                    apiState.accessToken = accessToken
                    apiState.secret = secret
                    // Ends in the String overload, which stores only the access token in the
                    // caller's file and finishes the activity.
                    callback.onLogin(token)
                } else {
                    callback.onLoginFailed(1)
                }
                handled = true
            }
            // The follow-up task is submitted after both success and failure of a 282 result, but
            // only once the SDK reports it is initialized; by then finish has already been
            // requested.
            if (handled && SdkHolder.isInitialized()) {
                val task = ApiTask()
                VkSdk.executor.submit(AuthTaskRunnable(task))
            }
            if (handled) {
                return
            }
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var auth = startVkAuth()
        if (auth) {
            return
        }

        val list = Collections.singletonList(VkScope.PHOTOS)

        val appId = VkUtils.getAppId(this)
        // An app id of 0 means none is configured, and the activity aborts with an exception
        // instead of starting a login.
        if (appId == 0) {
            throw IllegalStateException("AppId is empty! Find out how to get your appId at https://vk.com/dev/access_token")
        } else {
            val safeScopes = HashSet(list)
            run {
                try {
                    // getPackageInfo throws when the VK app is not installed, which becomes auth =
                    // false here.
                    this.packageManager.getPackageInfo("com.vkontakte.android", 1)
                    auth = true
                } catch (e: Throwable) {
                    auth = false
                }

                var appAuth = false
                if (auth) {
                    val pm = this.packageManager
                    val resolved: List<ResolveInfo>? =
                        pm?.queryIntentActivities(
                            Intent("com.vkontakte.android.action.SDK_AUTH"),
                            65536
                        )
                    // Unlike startVkAuth, any activity answering the SDK_AUTH action counts here,
                    // not only one from the VK app package; the intent below is still restricted
                    // to that package by setPackage.
                    if (resolved != null && resolved.isNotEmpty()) {
                        appAuth = true
                    }
                }

                if (appAuth) {
                    val myIntent =
                        Intent("com.vkontakte.android.action.SDK_AUTH", null as Uri?)
                    myIntent.setPackage("com.vkontakte.android")
                    val args = Bundle()
                    args.putInt("client_id", appId)
                    args.putBoolean("revoke", true)
                    // Scopes travel as one comma-separated string; with the single PHOTOS scope it
                    // holds one item.
                    args.putString("scope", safeScopes.joinToString(","))
                    args.putString("redirect_url", "https://oauth.vk.com/blank.html")
                    myIntent.putExtras(args)
                    this.startActivityForResult(myIntent, 282)
                } else {
                    // In the web view fallback, scopes go by enum name in a string list, and all
                    // parameters are nested in one bundle under vk_auth_params.
                    val intent = Intent(this, VKWebViewAuthActivity::class.java)
                    val args = Bundle()
                    args.putInt("vk_app_id", appId)
                    val scopes = ArrayList<String>(safeScopes.size)

                    for (item in safeScopes) {
                        scopes.add(item.name)
                    }
                    args.putStringArrayList("vk_app_scope", ArrayList(scopes))
                    args.putString("vk_app_redirect_url", "https://oauth.vk.com/blank.html")
                    intent.putExtra("vk_auth_params", args)
                    this.startActivityForResult(intent, 282)
                }

                return
            }
        }
    }

    /**
     * An inner class, so it can reach the activity's intent, setResult and finish; every path
     * through it finishes the activity.
     */
    inner class TaborVkAuthCallback: AuthCallback {
        override fun onLogin(token: AccessToken) {
            onLogin(token.accessToken)
        }

        /**
         * The failure code is ignored, so every failure looks the same to the caller.
         */
        override fun onLoginFailed(code: Int) {
            setResult(RESULT_CANCELED)
            finish()
        }

        /**
         * Writes asynchronously with apply, then returns RESULT_OK with no data Intent; the caller
         * reads the token from the preferences named in its own extras.
         */
        fun onLogin(accessToken: String) {
            getSharedPreferences(
                preferenceName,
                Context.MODE_PRIVATE,
            ).edit().putString(
                tokenPreferenceName,
                accessToken,
            ).apply()

            setResult(RESULT_OK)
            finish()
        }
    }
}
