/*
 * Loads the user profile, first reporting a state built from the current avatar, then requesting
 * user info from the active payment system. The response goes through UserProfileResponseHandler,
 * and an analytics event is tied to the promise. Both the success and error handlers report
 * through an AvatarLoadHandler that wraps the caller's handler.
 */
package app.userdata

import app.async.NoOpCallback
import app.flags.isFeatureEnabled
import app.profile.ProfileModel.ProfileState
import checkout.Analytics
import checkout.UserInfoRequest
import checkout.UserProfileResponseHandler
import checkout.model.AvatarModel
import checkout.ui.AvatarLoadHandler
import checkout.ui.ImageDeps
import com.google.android.gms.internal.measurement.j7_2
import payment.flow.XplatErrorHandler
import payment.flow.XplatResponseHandler

internal class UserProfileLoader(
  private val loader: ImageDeps,
  private val featureFlags: j7_2,
) {
  private var started: Boolean = false

  fun loadUserProfile(handler: (ProfileState) -> Unit) {
    // Started is never reset, so only the first call made with the flag on does any work; a
    // disabled flag leaves started false, so a later call can still load.
    if (started || !isFeatureEnabled(featureFlags)) {
      return
    }

    started = true
    // A missing or empty avatar reports Initial; an image reports Loaded at once, before the
    // request.
    when (val initial = loader.currentAvatar()) {
      null, is AvatarModel.Empty -> ProfileState.Initial
      is AvatarModel.Image -> ProfileState.Loaded(initial, true)
    }.let(handler::invoke)

    val completion = ContentHelper(handler, this)
    val holder = loader.appComponent.paymentMethodsResolver.getActivePaymentSystem()
    val loadHandler = AvatarLoadHandler(completion, loader)
    val profileApi = holder.api
    val profileRequest = UserInfoRequest()
    val event = Analytics.EventFactory.createEvent("load_user_profile")
    val promise = profileApi.client.execute(profileRequest)
      .then(UserProfileResponseHandler(profileApi))
    event.sendWhenDone(promise)
    promise
      .thenExecutor(XplatResponseHandler(holder, loadHandler))
      .thenResolved(NoOpCallback.INSTANCE, XplatErrorHandler(holder, loadHandler))
  }
}
