/*
 * Suspend helpers that each fetch one piece of profile data and return it as a Result, so callers
 * branch on success or failure instead of catching exceptions. Callback-style repository requests
 * are turned into suspensions with suspendCancellableCoroutine, where CountCallback or
 * PassedTestsCallback resumes the coroutine. The other helpers call suspending repository methods
 * directly. Only TaborErrorException becomes a failure, and any other exception propagates. The
 * avatar helper instead maps the image loader's own result types.
 */
package app.profile.menu

import android.app.Application
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.profile.info.CharacterInfo
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.dalmenix.search2.client.commands.GetUserPassedTestsCommand
import ru.dalmenix.search2.client.commands.messages.GetMessagesLimitsCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.FeedRepository
import ru.dalmenix.search2.repositories.GetMessagesLimitsCallback
import ru.dalmenix.search2.repositories.GetUserPassedTestsCallback
import ru.dalmenix.search2.repositories.RenleLioRepository
import ru.dalmenix.search2.repositories.PassedTestsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository

/**
 * A TaborErrorException raised while suspended, including one the callback resumes with, turns
 * into Result.failure.
 */
suspend fun getMessagesLimits(profilesRepository: ProfilesRepository, userId: Long) = try {
    Result.success(suspendCancellableCoroutine<ProfilesRepository.MessagesLimits> {
        val command = GetMessagesLimitsCommand(userId)
        val callback = GetMessagesLimitsCallback(it, command)
        profilesRepository.client.request(profilesRepository, command, callback)
    })
} catch (e: TaborErrorException) {
    Result.failure(e)
}

/**
 * Resolves to the count passed to CountCallback.
 */
suspend fun getItemCount(storeRepository: StoreRepository) = try {
    Result.success(suspendCancellableCoroutine<Int> {
        // The first argument is left at its default value.
        storeRepository.requestItems(callback = CountCallback(it))
    })
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun getLatestItems(feedRepository: FeedRepository, userId: Long) = try {
    // Keeps at most the first two items; a one-item list stays a one-element list.
    Result.success(feedRepository.getItems(userId).take(2))
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun getProfileData(
    profilesRepository: ProfilesRepository,
    userId: Long,
    loadDetails: Boolean,
    loadProgression: Boolean
) = try {
    // The second and fourth flags are fixed at true and false. Only loadDetails and
    // loadProgression vary with the caller.
    Result.success(
        profilesRepository.getProfile(
            userId,
            true,
            loadDetails,
            false,
            loadProgression
        )
    )
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun getPassedTestsCount(
    passedTestsRepository: PassedTestsRepository,
    userId: Long
) = try {
    Result.success(suspendCancellableCoroutine<Int> {
        val callback = PassedTestsCallback(it)
        // The repository's loading flag is published before the request is sent.
        passedTestsRepository.loading.publish(true)
        val command = GetUserPassedTestsCommand(userId, 1, false, true)
        // PassedTestsCallback sits inside GetUserPassedTestsCallback and resumes this coroutine
        // with the count or the wrapped error.
        passedTestsRepository.client.request(
            passedTestsRepository, command, GetUserPassedTestsCallback(
                passedTestsRepository, callback, command, 1
            )
        )
    })
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun getRenleLioInfo(renleLioRepository: RenleLioRepository, userId: Long) = try {
    Result.success(renleLioRepository.getRenleLio(userId))
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun loadProfileInfo(
    profilesRepository: ProfilesRepository,
    userId: Long,
    characterInfo: CharacterInfo
) = try {
    // If loading throws, characterInfo is not updated and nothing is saved. On success the Result
    // carries Unit, not the data.
    val data = profilesRepository.loadProfile(userId)
    characterInfo.update(data.profileInfo)
    profilesRepository.saveProfile(data)
    Result.success(Unit)
} catch (e: TaborErrorException) {
    Result.failure(e)
}

suspend fun getAvatarBitmap(application: Application, url: String?): Result<Bitmap> {
    // A new ImageLoader is built on each call. Hardware bitmaps are disabled so that toBitmap
    // yields a bitmap whose pixels can be read.
    val imageLoader = ImageLoader.Builder(application).build()
    val request = ImageRequest.Builder(application)
        .data(url)
        .allowHardware(false)
        .build()
    // The loader's error throwable becomes the failure, since this helper catches nothing itself.
    return when (val result = imageLoader.execute(request)) {
        is SuccessResult -> Result.success(result.drawable.toBitmap())
        is ErrorResult -> Result.failure(result.throwable)
    }
}
