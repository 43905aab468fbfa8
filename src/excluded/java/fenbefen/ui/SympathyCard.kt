/*
 * Shows a SympathyData item as a card. drawCard feeds TappableCard, and the SympathyCard
 * composable shows the profile avatar, blurred when the card is disabled. drawCard folds a check
 * on each argument into a dirty mask and uses it to reuse or rebuild a UserCardState and two
 * lambdas. It passes these with SympathyCardContent to TappableCard, then stores a
 * SympathyCardRestart on the scope from m() when that scope is not null.
 */
package fenbefen.ui

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import i0.j3_2
import profile.UserCardState
import profile.userCardState
import ru.dalmenix.search2.data.SympathyData

object SympathyCard {
    fun drawCard(
        data: SympathyData,
        f: Float,
        onUserClick: (SympathyData) -> Unit,
        function: (SympathyData) -> Unit,
        onCardClick: (SympathyData) -> Unit,
        composer: p1.o_2,
        changed: Int
    ) {
        val restarted = composer.j(1988939379)
        // Each argument adds its upper bit when its check returns true and its lower bit
        // otherwise: data 4/2, f 32/16, onUserClick 256/128, function 2048/1024, onCardClick
        // 16384/8192.
        val dirty = (if (restarted.I(data)) 4 else 2) or changed or
                (if (restarted.d(f)) 32 else 16) or
                (if (restarted.I(onUserClick)) 256 else 128) or
                (if (restarted.I(function)) 2048 else 1024) or
                (if (restarted.I(onCardClick)) 16384 else 8192)
        // With changed 0 and every check false, dirty is 9362 and w gets false; if only data
        // differs, 2 becomes 4, the masked value is 9360 and w gets true.
        if (restarted.w(dirty and 1, (dirty and 0x2493) != 9362)) {
            val profileChanged = restarted.X(data.profileData)
            var cardState = restarted.G()
            val empty = p1.o_2.a_2.a
            // A change in profileData reported by X, or the empty marker returned by G, forces a
            // new UserCardState, which is passed to x; otherwise the earlier value is reused.
            if (profileChanged || cardState === empty) {
                val profileData = data.profileData
                cardState = userCardState(profileData, false)
                restarted.x(cardState)
            }
            val userCard = cardState as UserCardState
            val shape = r0.g_2.b(12f)
            val modifier = j3_2.n(k2.l_2.a(g2.h_2.a_2.b, shape), f)
            // This is true when onUserClick's check set 256 and changed added no other bit in that
            // range, or when data differs, so the lambda does not keep an older item.
            val clickChanged = ((dirty and 0x380) == 256) or restarted.I(data)
            var onClick = restarted.G()
            if (clickChanged || onClick === empty) {
                onClick = { onUserClick(data) }
                restarted.x(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            val longClickChanged = restarted.I(data) or ((dirty and 0x1c00) == 2048)
            var onLongClick = restarted.G()
            if (longClickChanged || onLongClick === empty) {
                onLongClick = { function(data) }
                restarted.x(onLongClick)
            }
            @Suppress("UNCHECKED_CAST")
            TappableCard(
                modifier,
                onClickAction,
                onLongClick as () -> Unit,
                z1.i_2.c(-1193226118, restarted, SympathyCardContent(f, userCard, data, onCardClick)),
                restarted,
                3072
            )
        } else {
            restarted.P()
        }
        // The restart receives the caller's changed, not the computed dirty mask.
        val scope = restarted.m()
        if (scope != null) {
            scope.d = SympathyCardRestart(data, f, onUserClick, function, onCardClick, changed)
        }
    }
}

@Suppress("CyclomaticComplexMethod")
@Composable
fun SympathyCard(
    data: SympathyData,
    width: Dp,
    onVote: (SympathyData, Boolean) -> Unit,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // A width of 100.dp gives a height of 130.dp; the Int in RoundedCornerShape is a percent, so
    // the corners are 12.dp.
    val mainModifier = Modifier
        .size(width, width * 1.3f)
        .clip(RoundedCornerShape(12))
        .clickable { onClick() }

    Box(mainModifier) {
        val src = data.profileData?.profileInfo?.avatar?.toMedium()

        if (Build.VERSION.SDK_INT <= 30) {
            // Modifier.blur has no effect before Android 12, so the image itself gets blurred
            val request = ImageRequest.Builder(LocalContext.current)
                .data(data.profileData?.profileInfo?.avatar?.toMedium())
            // Enabled cards get no transformation, which matches the unblurred case in the branch
            // below.
            if (!isEnabled) {
                request.transformations(BlurTransformation(0))
            }
            AsyncImage(
                request.build(),
                "",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            AsyncImage(
                src,
                "",
                Modifier
                    .fillMaxSize()
                    .then(if (!isEnabled) Modifier.blur(10.dp) else Modifier),
                contentScale = ContentScale.Crop
            )
        }
    }
}
