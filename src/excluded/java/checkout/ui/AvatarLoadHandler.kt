/*
 * Receives the result of fetching the user's avatar and pushes a loaded avatar model into the
 * result channel. On success it saves the avatar to the image cache and picks the high-resolution
 * URL on tablet layouts. It then either emits a placeholder at once or queues an image download on
 * the repository's executor. That download's callback emits the real icon, or the placeholder if
 * no icon came back. On failure nothing is emitted, and only the channel's loading flag is
 * cleared.
 */
package checkout.ui

import app.userdata.ResultChannel
import checkout.model.AvatarModel
import ru.dalmenix.search.R

internal class AvatarLoadHandler(
    val sink: ResultChannel,
    val deps: ImageDeps,
) : (Result<AvatarModel.Avatar>) -> Unit {
    override fun invoke(result: Result<AvatarModel.Avatar>) {
        result
            .onSuccess { avatar ->
                with(deps) {
                    imageCache.save(avatar)
                    // A boolean resource decides which URL is used. On a tablet, urlHd is chosen
                    // even when url is set, so a null urlHd leads to the placeholder path.
                    val isTablet = context.resources.getBoolean(R.bool.yandexpay_tablet)
                    val url = if (isTablet) avatar.urlHd else avatar.url
                    // Without a URL the placeholder is shown right away
                    if (url == null) {
                        sink(
                            AvatarModel.Loaded(
                                avatar.id,
                                avatar.name,
                                context.resources.getDrawable(R.drawable.yandexpay_ic_avatar_placeholder, context.theme)!!,
                                placeholder = true,
                            ),
                        )
                    } else {
                        // The download runs through the executor, so the sink call inside the
                        // callback may happen after invoke has returned.
                        repository.executor.execute(
                            ImageLoadTask(
                                url,
                                repository,
                            ) { icon ->
                                sink(
                                    if (icon != null) {
                                        AvatarModel.Loaded(avatar.id, avatar.name, icon, placeholder = false)
                                    } else {
                                        AvatarModel.Loaded(
                                            avatar.id,
                                            avatar.name,
                                            context.resources.getDrawable(R.drawable.yandexpay_ic_avatar_placeholder, context.theme)!!,
                                            placeholder = true,
                                        )
                                    },
                                )
                            },
                        )
                    }
                }
            }

        // The loading flag is reset only on failure; the success path does not touch it here.
        if (result.exceptionOrNull() != null) {
            sink.state.loading = false
        }
    }
}
