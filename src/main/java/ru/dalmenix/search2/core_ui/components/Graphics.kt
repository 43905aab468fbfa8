/*
 * Compose pieces for showing remote or ready images and for loading placeholders. AsyncPhoto
 * fetches a URL through Coil or through the ImageLoader held by ServiceLocator, can switch from
 * one to the other after a failure, and lays LoadingSquare's shimmer over the image until a result
 * arrives. BitmapPhoto uses the same overlay but leaves loading to the caller, who passes a bitmap
 * once it exists. LoadingBox, ColumnProgressIndicator and LoadingText are spinners and shimmer
 * bars, LoadingBox and LoadingText held back by a delay, while ScreenAnnotation stacks an optional
 * image, title and HTML message whose links go to a callback. Each composable keeps its own
 * remembered state; none is shared between them.
 */
package ru.dalmenix.search2.core_ui.components

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.ranges.ClosedRange
import ru.dalmenix.search.R
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.client.image_loader.ImageLoader
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.core_ui.utils.getAnnotatedStringFromHtml
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Draws an optional placeholder background, then the image, then the shimmer overlay in one Box,
 * so every layer takes the size from the caller's modifier. onDone is called only after a
 * successful load, never after a failure.
 */
@Composable
fun AsyncPhoto(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    useCoil: Boolean = true,
    resizeTo: Int? = null,
    hasBackground: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    onDone: (() -> Unit)? = null
) {
    // Keyed on url, so a new url turns the shimmer back on even when the previous image had
    // finished.
    var loading by remember(url) { mutableStateOf(true) }

    Box(
        modifier = modifier
            .then(
                if (hasBackground) {
                    Modifier.background(MainTheme.colors.placeholder)
                } else Modifier
            )
    ) {
        if (url != null) {
            // Below API 26 the first attempt always goes through ImageLoader, whatever useCoil
            // says; from 26 up, useCoil picks the first path.
            var loadByCoil by remember { mutableStateOf(if (Build.VERSION.SDK_INT < 26) false else useCoil) }
            if (loadByCoil) {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(url)
                        .let { request ->
                            if (resizeTo != null) {
                                request.size(resizeTo)
                            } else {
                                request
                            }
                        }
                        .build(),
                    contentDescription = contentDescription,
                    modifier = Modifier.matchParentSize(),
                    onSuccess = {
                        loading = false
                        onDone?.invoke()
                    },
                    onError = {
                        if (useCoil) {
                            loadByCoil = false
                        } else {
                            loading = false
                        }
                    },
                    contentScale = contentScale
                )
            } else {
                // The !! throws if ServiceLocator has no ImageLoader registered. The lookup is
                // remembered, so it runs once per composition entry.
                val imageLoader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
                var bitmap by remember { mutableStateOf<ImageBitmap?>(null) }
                // Keyed on url, so changing the url cancels a load still running and starts a new
                // one.
                LaunchedEffect(url) {
                    val newBitmap = imageLoader.asyncLoadImageToTarget(null, url)
                    if (newBitmap == null) {
                        if (!useCoil) {
                            loadByCoil = true
                        } else {
                            loading = false
                        }
                    } else {
                        loading = false
                        onDone?.invoke()
                    }
                    // Assigned on both outcomes, so a failed load also clears any bitmap shown
                    // before.
                    bitmap = newBitmap?.asImageBitmap()
                }
                bitmap?.let {
                    Image(
                        bitmap = it,
                        contentDescription = contentDescription,
                        modifier = Modifier.matchParentSize(),
                        contentScale = contentScale
                    )
                }
            }
        }

        // Drawn last, so the shimmer covers the image until loading turns false. The box behind it
        // shows only placeholder after a failure.
        LoadingSquare(
            isLoading = loading, modifier = Modifier.matchParentSize()
        )
    }
}

/**
 * The caller owns loading here: the shimmer stays on for as long as bitmap is null and goes away
 * as soon as one is passed.
 */
@Composable
fun BitmapPhoto(
    bitmap: ImageBitmap?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Box(
        modifier = modifier
            .background(MainTheme.colors.placeholder)
    ) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }

        LoadingSquare(
            isLoading = bitmap == null,
            modifier = Modifier.matchParentSize()
        )
    }
}

/**
 * A 32 dp spinner centred in a full-width row with 8 dp of padding above and below. It has no
 * delay, unlike LoadingBox.
 */
@Composable
fun ColumnProgressIndicator() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = colorResource(id = R.color.base_color_primary),
            strokeWidth = 5.dp,
            strokeCap = StrokeCap.Round
        )
    }
}

/**
 * A 48 by 5 dp pill in onSurface at 20% opacity, centred with 10 dp of padding above and below.
 */
@Composable
fun HandleBar() {
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(48.dp)
                .height(5.dp)
                .background(
                    color = MaterialTheme.colors.onSurface.copy(0.2f),
                    shape = CircleShape
                )
        )
    }
}

/**
 * The spinner stays fully transparent for delayMillis and then fades in linearly over 1200 ms.
 * With the default of 800 it is invisible for 0.8 s and fully opaque at 2 s.
 */
@Composable
fun LoadingBox(modifier: Modifier = Modifier, delayMillis: Int = 800) {
    val alpha = remember { Animatable(0f) }
    // Keyed on Unit, so the fade runs once per composition entry and does not restart when
    // parameters change.
    LaunchedEffect(Unit) {
        alpha.animateTo(1f, tween(durationMillis = 1200, delayMillis = delayMillis, easing = LinearEasing))
    }

    // fillMaxSize comes before the caller's modifier, so the box first claims all the space it is
    // offered.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            .alpha(alpha.value),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = colorResource(id = R.color.base_color_primary),
            strokeWidth = 5.dp,
            strokeCap = StrokeCap.Round
        )
    }
}

@Composable
fun LoadingSquare(isLoading: Boolean, modifier: Modifier = Modifier) {
    if (isLoading) {
        // Modifier order matters here. placeholder is drawn outside the shimmer, and the
        // separatorStrong layer after it is the part the shimmer animates.
        Box(
            modifier = modifier
                .background(MainTheme.colors.placeholder)
                .shimmer()
                .background(MainTheme.colors.separatorStrong)
        )
    }
}

/**
 * Shows nothing but reserved space for delayMillis, then linesAmount shimmering bars as tall as
 * the font size, spaced by the line height.
 */
@Composable
fun LoadingText(
    textStyle: TextStyle,
    delayMillis: Int = 150,
    linesAmount: Int = 1,
    cornerSize: Dp = 6.dp,
    widthRange: ClosedRange<Float> = 0.38f..0.62f
) {
    // toDp on a TextUnit works only for sp values, so textStyle must give both fontSize and
    // lineHeight in sp.
    val density = LocalDensity.current
    val fontSize = with(density) { textStyle.fontSize.toDp() }
    val lineHeight = with(density) { textStyle.lineHeight.toDp() }
    val spaceBy = lineHeight

    var appear by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        delay(delayMillis.toLong())
        appear = true
    }

    if (appear) {
        // The shimmer uses the theme's look with its animation replaced by an 800 ms linear sweep
        // that restarts, measured against this view's own bounds.
        Column(
            modifier = Modifier
                .shimmer(
                    rememberShimmer(
                        ShimmerBounds.View,
                        LocalShimmerTheme.current.copy(
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 800, easing = LinearEasing),
                                repeatMode = RepeatMode.Restart
                            )
                        )
                    )
                ),
            verticalArrangement = Arrangement.spacedBy(spaceBy),
        ) {
            repeat(linesAmount) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(widthRange.start + Random.nextFloat() * (widthRange.endInclusive - widthRange.start))
                        .height(fontSize)
                        .background(
                            color = MainTheme.colors.placeholder,
                            shape = RoundedCornerShape(cornerSize)
                        )
                )
            }
        }
    } else {
        // Matches the height the Column will take, so nothing below shifts when the bars appear.
        // With a 16 sp font, 24 sp line height and 3 lines this is 16×3 + 24×2 = 96 dp. A
        // linesAmount of 0 makes the height negative.
        Spacer(modifier = Modifier
            .height(fontSize * linesAmount + spaceBy * (linesAmount - 1))
        )
    }
}

/**
 * Lays out a fixed 310 dp wide, centred column. The image, title and message each appear only when
 * their resource id is non-null.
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
        modifier = Modifier.width(310.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        imageId?.let {
            // Read outside drawBehind because colorResource is composable and can't be called in
            // the draw lambda.
            val bgColor = colorResource(id = R.color.cream300)
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(180.dp)
                    .drawBehind {
                        if (drawBehindCircle) {
                            // The circle's diameter is 83% of the image's shorter side: 180 dp ×
                            // 0.83 ≈ 149 dp, a radius of about 75 dp, so it sits inside the image
                            // bounds.
                            drawCircle(
                                color = bgColor,
                                radius = size.minDimension * 0.83f / 2,
                            )
                        }
                    }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleId?.let {
                Text(
                    text = stringResource(id = it),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }

            messageId?.let {
                val message = getAnnotatedStringFromHtml(stringResource(id = it))
                val textStyle = MaterialTheme.typography.body1.copy(
                    color = MainTheme.colors.contentSecondary,
                    textAlign = TextAlign.Center)

                ClickableText(
                    text = message,
                    modifier = Modifier.padding(top = if (titleId == null) 0.dp else 8.dp),
                    style = textStyle,
                    onClick = { offset ->
                        message.getStringAnnotations(
                            tag = "TAG_URL",
                            start = offset,
                            end = offset
                        ).firstOrNull()?.let {
                            messageOnClick?.invoke(it.item)
                        }
                    }
                )
            }
        }
    }
}
