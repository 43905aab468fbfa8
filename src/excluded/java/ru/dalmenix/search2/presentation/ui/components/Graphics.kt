/*
 * Compose building blocks for image loading and waiting states: photo boxes that show a
 * placeholder until an image arrives, two spinners, a drag handle, and an empty-state block with a
 * picture, a title and a message. AsyncPhoto fetches a URL through either Coil or the ImageLoader
 * from ServiceLocator. If its first attempt fails, it tries the other one once, and it clears its
 * loading flag on success or on the final failure. That flag, and BitmapPhoto's null check, both
 * drive LoadingSquare. LoadingSquare is drawn over the image and shows either a fading placeholder
 * highlight or a looping Lottie animation that appears after a short delay. ScreenAnnotation
 * renders string and drawable resources and passes taps on URL annotations in its HTML message to
 * a callback.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import kotlinx.coroutines.delay
import ru.dalmenix.search.R
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.utils.getAnnotatedStringFromHtml
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Makes at most two attempts, one per loader. Example: with useCoil true on API 26+, a Coil
 * failure moves to ImageLoader, and an ImageLoader failure there ends loading without calling
 * onDone.
 */
@Composable
fun AsyncPhoto(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    lightAnimation: Boolean = true,
    useCoil: Boolean = true,
    resizeTo: Int? = null,
    onDone: (() -> Unit)? = null
) {
    Box(modifier = modifier.background(MainTheme.colors.placeholderBg)) {
        // This flag is true while loading and is keyed on url, so a new url restarts the
        // placeholder. With a null url nothing is requested and the flag never turns false, so the
        // placeholder stays up.
        var state by remember(url) { mutableStateOf(true) }
        if (url != null) {
            // This value is not keyed on url, so a switch of loader after a failure carries over
            // to later urls. Coil goes first only on API 26+ with useCoil set; in every other case
            // ImageLoader goes first.
            var useCoilAtState by remember { mutableStateOf(Build.VERSION.SDK_INT >= 26 && useCoil) }
            if (useCoilAtState) {
                val context = LocalContext.current
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .apply {
                        // Coil's single-value size() applies the value to both width and height. A
                        // null resizeTo leaves size resolution to Coil.
                        if (resizeTo != null) {
                            size(resizeTo)
                        }
                    }
                    .build()

                // The lambda is remembered per onDone and state, so AsyncImage gets the same
                // callback instance across unrelated recompositions.
                val onLoad = remember(onDone, state) {
                    { _: AsyncImagePainter.State.Success ->
                        state = false
                        onDone?.invoke()
                        Unit
                    }
                }
                // When useCoil was requested, Coil was the first attempt, so a failure hands over
                // to ImageLoader. When Coil was the fallback, the failure is final: only the
                // placeholder is cleared and onDone is not called.
                val onError = remember(useCoil, state) {
                    { _: AsyncImagePainter.State.Error ->
                        if (useCoil) {
                            useCoilAtState = false
                        } else {
                            state = false
                        }
                        Unit
                    }
                }

                AsyncImage(
                    model = request,
                    contentDescription = contentDescription,
                    modifier = Modifier.matchParentSize(),
                    onLoading = null,
                    onSuccess = onLoad,
                    onError = onError,
                    contentScale = ContentScale.Crop
                )
            } else {
                // The !! throws if no ImageLoader is registered with ServiceLocator.
                val loader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
                var result by remember { mutableStateOf<ImageBitmap?>(null) }
                // Keyed on url, so a url change cancels the running load and starts a new one.
                LaunchedEffect(url) {
                    val res = loader.asyncLoadImageToTarget(null, url)
                    // A null result means failure. With useCoil false, ImageLoader was the first
                    // attempt, so Coil is tried next. Otherwise ImageLoader was the fallback, or
                    // the first choice below API 26, and loading ends without onDone. Example:
                    // useCoil true on API 25 never tries Coil, so a single ImageLoader failure is
                    // final.
                    if (res == null) {
                        if (!useCoil) {
                            useCoilAtState = true
                        } else {
                            state = false
                        }
                        result = null
                    } else {
                        state = false
                        onDone?.invoke()
                        result = res.asImageBitmap()
                    }
                }

                // Nothing is drawn until a bitmap arrives, and a failure leaves result null.
                result?.let {
                    Image(
                        bitmap = it,
                        contentDescription = contentDescription,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // Drawn after the image so it covers it while state is true.
        LoadingSquare(
            isLoading = state,
            modifier = Modifier.matchParentSize(),
            lightAnimation = lightAnimation
        )
    }
}

/**
 * The caller supplies the bitmap. A null bitmap counts as loading, so the Lottie placeholder
 * (lightAnimation is off by default) shows until a bitmap is passed in.
 */
@Composable
fun BitmapPhoto(
    bitmap: ImageBitmap?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Box(modifier = modifier.background(MainTheme.colors.placeholderBg)) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }
        LoadingSquare(bitmap == null, Modifier.matchParentSize())
    }
}

/**
 * A full-width row with vertical padding and a centered 32 dp spinner in the primary color.
 */
@Composable
fun ColumnProgressIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = colorResource(R.color.base_color_primary),
            strokeWidth = 5.dp
        )
    }
}

/**
 * A centered rounded bar 48 by 5 dp, drawn in onSurface at 20% opacity with 10 dp above and below.
 */
@Composable
fun HandleBar() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(48.dp)
                .height(5.dp)
                .background(MaterialTheme.colors.onSurface.copy(0.2f), CircleShape)
        )
    }
}

@Composable
fun LoadingBox(delayMillis: Int = 800) {
    // Alpha starts at 0 and stays there for delayMillis, then rises linearly over 1200 ms. With
    // the default of 800, the spinner becomes fully opaque 2000 ms after it enters composition.
    val alphaState = remember { Animatable(0f) }
    // Keyed on Unit, so it runs once per entry into composition, and a later change to delayMillis
    // does not restart it.
    LaunchedEffect(Unit) {
        alphaState.animateTo(
            1f,
            animationSpec = tween(durationMillis = 1200, delayMillis = delayMillis, easing = LinearEasing)
        )
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .alpha(alphaState.value), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = colorResource(R.color.base_color_primary),
            strokeWidth = 5.dp
        )
    }
}
/**
 * With lightAnimation, the box itself gets an accompanist placeholder with a fading highlight.
 * Otherwise a looping Lottie animation is shown while loading.
 */
@Composable
fun LoadingSquare(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    effectDuration: Int = 300,
    lightAnimation: Boolean = false,
) {
    // The placeholder modifier shows and hides itself according to isLoading, cross-fading over
    // effectDuration ms.
    if (lightAnimation) {
        Box(
            modifier = modifier.placeholder(
                visible = isLoading,
                color = MainTheme.colors.placeholderBg,
                highlight = PlaceholderHighlight.fade(MainTheme.colors.placeholderBgAccent),
                placeholderFadeTransitionSpec = { tween(effectDuration, easing = LinearEasing) },
            )
        )
    } else {
        var isAnimationVisible by remember { mutableStateOf(false) }
        // Showing waits 80 ms but hiding is immediate. Because the effect is keyed on isLoading, a
        // switch back to false within 80 ms cancels the delay, and the animation never appears.
        LaunchedEffect(isLoading) {
            if (isLoading) {
                delay(80) // задержка перед появлением анимации
            }
            isAnimationVisible = isLoading
        }
        // There is no enter transition, so the animation pops in after the delay and fades out
        // over effectDuration ms.
        AnimatedVisibility(
            visible = isAnimationVisible,
            enter = EnterTransition.None,
            exit = fadeOut(
                animationSpec = tween(durationMillis = effectDuration, easing = LinearEasing),
            )
        ) {
            // The !! throws if the theme provides no squarePlaceholder.
            val composition = MainTheme.images.squarePlaceholder!!.value
            LottieAnimation(
                modifier = modifier,
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

/**
 * Every part is optional, and a null id leaves that part out. The column is fixed at 310 dp wide.
 */
@Composable
fun ScreenAnnotation(
    imageId: Int? = null,
    titleId: Int? = null,
    messageId: Int? = null,
    drawBehindCircle: Boolean = true,
    messageOnClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .width(310.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (imageId != null) {
            val color = colorResource(id = R.color.cream300)
            val image = painterResource(id = imageId)
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                    .size(180.dp)
                    .drawBehind {
                        if (drawBehindCircle) {
                            // The circle's diameter is 83% of the smaller side. At 180 dp that
                            // gives a radius of about 74.7 dp, so the circle sits inside the image
                            // bounds.
                            drawCircle(color, radius = size.minDimension * 0.83f / 2f)
                        }
                    }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (titleId != null) {
                Text(
                    text = stringResource(titleId),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }
            if (messageId != null) {
                // The message resource is parsed as HTML into an annotated string. Only
                // annotations tagged TAG_URL in the result react to taps.
                val messageText = getAnnotatedStringFromHtml(stringResource(messageId))
                ClickableText(
                    text = messageText,
                    modifier = Modifier.padding(top = if (titleId == null) 0.dp else 8.dp),
                    onClick = remember(messageText, messageOnClick) { { offset ->
                        messageText.getStringAnnotations("TAG_URL", offset, offset)
                            .firstOrNull()?.let {
                                messageOnClick?.invoke(it.item)
                            }
                    } },
                    style = MaterialTheme.typography.body1.copy(
                        color = MainTheme.colors.secondaryText,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
