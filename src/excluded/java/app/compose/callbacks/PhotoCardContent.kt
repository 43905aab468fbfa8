/*
 * Draws one photo slide: a Coil-loaded image, an animated spacer, a reactions panel and an
 * optional description, stacked in a column, with a votes row and two Lottie animations layered
 * over them in the outer Box. The overlays are positioned from state measured during layout:
 * imageHeight comes from the image's onSizeChanged, and wowButtonY comes from the last
 * ReactionsPanel callback. isImageReady, set when the image loads, fades the votes row in. The
 * likeAvailable and wowAvailable flags start the Lottie playback and are reported to the caller.
 */
package app.compose.callbacks

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.compose.modifiers.verticalScrollIf
import app.compose.ui.AppSpacer
import app.compose.ui.simpleClickable
import app.ui.calling.AppDimens
import app.ui.calling.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.roundToInt
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.PhotoDetailsRepository.PhotoDetails

/**
 * Содержимое фото-слайда:
 * - Изображение, панель реакций и описание
 * - Строка оценок поверх карточки
 * - Lottie-анимации лайка и огня
 */
@Composable
fun DrawPhotoCard(
    isLoading: Boolean,
    photo: PhotoDetails,
    reactions: ReactionButtonsState,
    imageBackground: Color,
    dragOffset: Dp,
    cacheKey: Long,
    clampedPage: Int,
    isCurrentPage: Boolean,
    onFullClick: () -> Unit,
    onAssessmentsClick: () -> Unit,
    onCommentClick: (() -> Unit)?,
    onPhotoClick: (() -> Unit)?,
    onLikeClick: () -> Unit,
    onWowClick: () -> Unit,
    onImageHeightChanged: (Float) -> Unit,
    onImageReady: () -> Unit,
    onCardHeightChanged: (Float) -> Unit,
    votesOffset: IntOffset,
    onReactionAnimation: ((Boolean) -> Unit)?,
) {

    // Not keyed, so it keeps the last measured height across photo changes until the new image is
    // measured. It stays 0 until the image is measured, which keeps the votes row hidden.
    val imageHeight = remember { mutableIntStateOf(0) }

    // Keyed by photo.id, so a new photo resets it to false and the votes row fades from 0 again
    // after that image loads.
    var isImageReady by remember(photo.id) { mutableStateOf(false) }

    val likeAlpha by animateFloatAsState(
        targetValue = if (isImageReady) 1f else 0f,
        animationSpec = tween(200),
        label = "reactionAlpha"
    )

    val likeAvailable = reactions.likeAvailable
    val wowAvailable = reactions.wowAvailable

    // Restarts whenever either flag changes, and reports true if at least one reaction animation
    // is available.
    LaunchedEffect(likeAvailable, wowAvailable) {
        onReactionAnimation?.invoke(likeAvailable || wowAvailable)
    }

    val likeComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.like_photo))
    val likeAnimatable = rememberLottieAnimatable()
    val fireComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.fire_animation))
    val fireAnimatable = rememberLottieAnimatable()

    // Позиция кнопки "вау" в панели реакций, нужна для анимации огня
    val wowButtonY = remember { mutableStateOf(0f) }

    // 25.dp only when the photo is not wowed, not loading and wow is unavailable; any other
    // combination collapses it to 0.dp over 300 ms.
    val spacerHeight by animateDpAsState(
        targetValue = if (!photo.isWowed && !isLoading && !wowAvailable) 25.dp else 0.dp,
        animationSpec = tween(300),
        label = "spacerHeight"
    )

    // Plays the fire animation once from the start each time wowAvailable turns true; a change of
    // the flag cancels the running effect.
    LaunchedEffect(wowAvailable) {
        if (wowAvailable) {
            fireAnimatable.animate(fireComposition.value)
        }
    }

    LaunchedEffect(likeAvailable) {
        if (likeAvailable) {
            likeAnimatable.animate(likeComposition.value)
        }
    }

    Box {
        // A card with a description uses the surface colour, and one without uses the plain
        // background.
        val columnBackground = if (photo.description.isNotEmpty()) {
            AppTheme.localColors.current.surface
        } else {
            AppTheme.localColors.current.background
        }

        Column(modifier = Modifier.background(columnBackground, RectangleShape)) {
            // Reports the height of the whole column, description included, not just the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { onCardHeightChanged(it.height.toFloat()) }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(1f)
                        .verticalScrollIf(photo.description.isNotEmpty())
                ) {
                    // The imageBackground rectangle is drawn first and the theme background with
                    // rounded top corners on top, so imageBackground shows through at the corners.
                    Box(
                        modifier = Modifier
                            .background(imageBackground, RectangleShape)
                            .background(
                                AppTheme.localColors.current.background,
                                RoundedCornerShape(
                                    topStart = AppDimens.cornerRadius,
                                    topEnd = AppDimens.cornerRadius
                                )
                            )
                    ) {
                        // Rebuilds the image request and AsyncImage whenever clampedPage changes.
                        key(clampedPage) {
                            // Adding cacheKey to the memory cache key means a different cacheKey
                            // for the same URL gets a separate memory-cache entry.
                            val request = ImageRequest.Builder(LocalContext.current)
                                .crossfade(100)
                                .data(photo.url)
                                .memoryCacheKey(photo.url + "_" + cacheKey)
                                .build()

                            // Caps the image at 65% of screen height; a screen 800dp tall gives a
                            // maximum of 520dp.
                            val maxImageHeight = (LocalConfiguration.current.screenHeightDp * 0.65f).dp

                            // The image is clickable only while dragOffset is exactly 0.dp, so a
                            // card being dragged does not open the full view.
                            AsyncImage(
                                model = request,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .heightIn(max = maxImageHeight)
                                    .then(if (dragOffset == 0.dp) Modifier.simpleClickable(onFullClick) else Modifier)
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = AppDimens.imageCornerRadius,
                                            topEnd = AppDimens.imageCornerRadius
                                        )
                                    )
                                    .onSizeChanged {
                                        // Saved locally for the overlay offsets and also forwarded
                                        // to the caller.
                                        imageHeight.intValue = it.height
                                        onImageHeightChanged(it.height.toFloat())
                                    },
                                onSuccess = {
                                    isImageReady = true
                                    onImageReady()
                                },
                                contentScale = ContentScale.Fit
                            )
                        }
                    }

                    // The animated gap between the image and the reactions panel; its current
                    // height also shifts both Lottie overlays down.
                    AppSpacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppTheme.localColors.current.panelBackground, RectangleShape)
                            .height(spacerHeight)
                    )

                    // The last callback stores the reported wow button position for the fire
                    // animation; the callback before it is a no-op.
                    ReactionsPanel(
                        likeAvailable,
                        wowAvailable,
                        isLoading,
                        photo.isLiked,
                        photo.isWowed,
                        photo.likeCount,
                        photo.wowCount,
                        photo.commentCount,
                        photo.commentsAllowed,
                        isCurrentPage,
                        onAssessmentsClick,
                        onCommentClick,
                        onPhotoClick,
                        {},
                        { wowButtonY.value = it }
                    )
                }
                if (photo.description.isNotEmpty()) {
                    PhotoDescription(photo.description)
                }
            }
        }

        // Shown only when not loading and after the image has a measured height above zero, faded
        // in by likeAlpha.
        if (!isLoading && imageHeight.intValue > 0) {
            PhotoVotesRow(
                photo.isLiked,
                photo.isWowed,
                Modifier
                    .fillMaxWidth()
                    .offset { votesOffset }
                    .graphicsLayer { alpha = likeAlpha },
                {
                    // A like tap is forwarded only when the photo is not liked yet and no like
                    // animation is available; wow taps are always forwarded.
                    if (!photo.isLiked && !reactions.likeAvailable) {
                        onLikeClick()
                    }
                },
                { onWowClick() },
                false
            )
        }

        // Later children of the Box are drawn above the card and the votes row.
        if (likeAvailable) {
            val likeSize = 78.dp
            // Placed at the left edge, just below the image plus spacer: with an image height of
            // 600px and a 25dp spacer at density 2, y = 600 + 50 = 650px.
            LottieAnimation(
                composition = likeComposition.value,
                progress = { likeAnimatable.progress },
                modifier = Modifier
                    .size(likeSize)
                    .offset { IntOffset(x = 0, y = imageHeight.intValue + spacerHeight.roundToPx()) }
            )
        }

        if (wowAvailable) {
            val fireSize = 169.5.dp
            LottieAnimation(
                composition = fireComposition.value,
                progress = { fireAnimatable.progress },
                modifier = Modifier
                    .size(fireSize)
                    .offset {
                        // Centres the fire vertically on the wow button. At density 3, with an
                        // image height of 600px, a 0 spacer and wowButtonY 40: 600 + 0 + 40 −
                        // 508.5/2 = 385.75, which rounds to 386px.
                        IntOffset(
                            x = 0,
                            y = (imageHeight.intValue + spacerHeight.toPx() + wowButtonY.value - fireSize.toPx() / 2)
                                .roundToInt()
                        )
                    }
            )
        }
    }
}
