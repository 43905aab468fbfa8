/*
 * Draws one square tile of a photo grid and overlays it with controls that depend on the photo's
 * upload and moderation state. PhotoItem loads the bitmap through one of two suspend loaders. It
 * then picks an overlay: stats and badges for confirmed photos, notices for photos under check or
 * appeal, and action buttons for blocked or failed uploads. The smaller composables build these
 * overlays. Every user action leaves this code as a PhotosIntent passed to onIntent, and deletion
 * always goes through showDeleteConfirmDialog, which only sends a dialog intent and deletes
 * nothing itself.
 */
package app.cache

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profile.plates.ConstantProvider
import app.dialog2.DialogData2
import app.dialog2.DialogType
import app.loading.PhotoImage
import app.runtime.LocalColors
import app.runtime.LocalTypography
import app.upload.PhotosContract.PhotosIntent
import app.upload.UploadingFileState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision
import ru.dalmenix.search2.data.enums.PhotoStatus

@Composable
internal fun PhotoItem(
    file: UploadingFileState,
    workerUserId: Long?,
    getLocalImage: suspend (file: UploadingFileState) -> ImageBitmap,
    getRemoteImage: suspend (file: UploadingFileState) -> ImageBitmap,
    onIntent: (PhotosIntent) -> Unit,
    index: Int,
) {
    // The state checks below use file.error and file.errorCode, while PhotoStatusActions branches
    // on file.serverErrorCode, a different field.
    val photoData = file.photoData
    val borderModifier = if (file.isSelected) {
        Modifier.border(1.dp, LocalColors.current.selectedBorder, RoundedCornerShape(16.dp))
    } else {
        Modifier
    }
    // The clip keeps the image and every overlay inside the rounded corners; the optional border
    // is added after the clip.
    Box(modifier = Modifier.clip(RoundedCornerShape(16.dp)).then(borderModifier)) {
        // Keyed by server id, or by uid before upload, so the bitmap survives recomposition and
        // resets only when the tile shows a different photo.
        val image = remember(photoData?.id ?: file.uid) {
            mutableStateOf<ImageBitmap?>(null)
        }

        // Restarts whenever file changes. The old bitmap stays on screen until the new load
        // finishes, because nothing clears it first.
        LaunchedEffect(file) {
            // A failed upload or one with no server data can only be shown from the local file;
            // everything else is fetched remotely.
            if (file.error != null || file.errorCode != null || file.photoData == null) {
                image.value = getLocalImage(file)
            } else {
                image.value = getRemoteImage(file)
            }
        }

        // Фото
        PhotoImage(
            image = image.value,
            modifier = Modifier.fillMaxSize().aspectRatio(1f),
        )

        // Captured here because showDeleteConfirmDialog runs in click callbacks, outside
        // composition, and needs a Context to read strings.
        val context = LocalContext.current

        if (file.error == null && file.errorCode == null && photoData != null) {
            val photoInfo = photoData.photoInfo
            val status = photoInfo.status
            // True only for a final rejection. Blocked with WAIT, CONFIRMED or no decision does
            // not count.
            val isBlocked = status == PhotoStatus.Blocked &&
                    photoInfo.blockAppealDecision == PhotoBlockAppealDecision.BLOCKED

            // Фото на обжаловании не реагирует на нажатие
            val clickModifier = if (status == PhotoStatus.Blocked && !isBlocked) {
                // This branch covers Blocked with WAIT, CONFIRMED or a null decision. With a null
                // decision, the buttons inside PhotoStatusActions still react to taps.
                Modifier
            } else {
                // A finally blocked photo opens the delete confirmation even when tapped outside
                // its button; other photos open the viewer at their grid index.
                Modifier.clickable {
                    if (isBlocked) {
                        showDeleteConfirmDialog(context, file, onIntent)
                    } else {
                        onIntent(PhotosIntent.OpenPhotoIntent(file, index))
                    }
                }
            }

            // matchParentSize makes the overlay take the image's size without changing the
            // measured size of the tile.
            Box(
                modifier = Modifier.matchParentSize().then(clickModifier),
                contentAlignment = Alignment.BottomCenter,
            ) {
                when (status) {
                    PhotoStatus.Confirmed -> {
                        PhotoStatsRow(
                            likes = photoInfo.likeCount,
                            wows = photoInfo.wowCount,
                            isMain = photoInfo.isPrimary
                        )
                        // The "added" badge uses the non-error style and sits at the bottom, over
                        // the area where the stats row is drawn.
                        if (file.needsAppeal) {
                            PhotoBadgeText(
                                stringResource(R.string.added),
                                false,
                                Modifier.align(Alignment.BottomCenter)
                            )
                        }
                    }
                    PhotoStatus.OnCheck -> {
                        PhotoNotice(stringResource(R.string.photos_item_oncheck_photo))
                    }
                    PhotoStatus.Blocked -> {
                        // A Blocked photo with no appeal decision falls through to the same error
                        // and appeal actions as a failed upload.
                        if (photoInfo.blockAppealDecision != null) {
                            when (photoInfo.blockAppealDecision) {
                                PhotoBlockAppealDecision.WAIT -> {
                                    // WAIT shows its own short description from the enum and a
                                    // centered delete button; the tile itself does not react to
                                    // taps here.
                                    PhotoNotice(stringResource(photoInfo.blockAppealDecision.descriptionShortRes))
                                    PhotoIconButton(
                                        painter = painterResource(R.drawable.ic_delete),
                                        modifier = Modifier.align(Alignment.Center),
                                        onClick = { showDeleteConfirmDialog(context, file, onIntent) }
                                    )
                                }
                                PhotoBlockAppealDecision.BLOCKED -> {
                                    PhotoActionButton(
                                        text = stringResource(R.string.photos_item_blocked_photo),
                                        icon = R.drawable.ic_delete,
                                        iconEnd = null,
                                        onClick = { showDeleteConfirmDialog(context, file, onIntent) },
                                        onLongClick = null,
                                    )
                                }
                                // A CONFIRMED appeal decision on a Blocked photo draws no overlay.
                                PhotoBlockAppealDecision.CONFIRMED -> { }
                            }
                        } else {
                            PhotoStatusActions(file, workerUserId, onIntent, context)
                        }
                    }
                }
            }
        } else {
            // Failed or not yet uploaded files have no photoInfo, so only the status actions can
            // be shown.
            Box(modifier = Modifier.matchParentSize()) {
                PhotoStatusActions(file, workerUserId, onIntent, context)
            }
        }
    }
}

@Composable
fun PhotoStatusActions(
    file: UploadingFileState,
    workerUserId: Long?,
    onIntent: (PhotosIntent) -> Unit,
    context: Context,
) {
    // 104 — дубликат фото, 119 или отсутствие кода — ошибка загрузки
    val errorCode = file.serverErrorCode
    // Worked examples: 104 gives the duplicate text, 119 or null gives the upload-error text, and
    // any other code, say 7, gives the blocked text.
    val textRes = if (errorCode == 104L) {
        R.string.duplicate_photo_placeholder
    } else if (errorCode == 119L || errorCode == null) {
        R.string.error_photo_placeholder
    } else {
        R.string.photos_item_blocked_photo
    }
    // Appeal is offered for every non-null code except 119, including duplicates (104). A null
    // code or 119 offers retry instead.
    val canAppeal = file.serverErrorCode != null && file.serverErrorCode != 119L
    // The start icon runs onClick, which appeals or retries. The end delete icon triggers
    // onLongClick, which opens the delete confirmation.
    PhotoActionButton(
        text = stringResource(textRes),
        icon = if (canAppeal) R.drawable.ic_help else R.drawable.ic_reset,
        iconEnd = R.drawable.ic_delete,
        onClick = {
            if (canAppeal) {
                onIntent(PhotosIntent.SendToAppealIntent(context, file, workerUserId))
            } else {
                onIntent(PhotosIntent.RetryUploadIntent(file))
            }
        },
        onLongClick = { showDeleteConfirmDialog(context, file, onIntent) },
    )
}

@Composable
fun BoxScope.PhotoStatsRow(likes: Int, wows: Int, isMain: Boolean) {
    // IntrinsicSize.Max sizes the column to its widest row, so the primary badge and the counters
    // row share one width. It is anchored to the bottom-end corner of the enclosing tile.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 0.dp))
            .align(Alignment.BottomEnd)
    ) {
        if (isMain) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalColors.current.primaryBadge)
                    .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.icn_star_outline),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = LocalColors.current.textOnPhoto,
                )
                Spacer(Modifier.width(4.dp))
                // Capitalizes only the first character of the localized label, leaving the rest as
                // written.
                val label = stringResource(R.string.photos_item_primary_photo).replaceFirstChar { it.uppercaseChar() }
                Text(
                    text = label,
                    modifier = Modifier,
                    color = LocalColors.current.textOnPhoto,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTypography.current.label,
                )
            }
        }
        // The counters row is left out entirely when both counts are zero.
        if (likes != 0 || wows != 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0x80131313))
                    .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted spacer pushes the counters to the end edge when the badge above
                // makes the column wider than the counters.
                Spacer(Modifier.weight(1f))
                if (likes != 0) {
                    Icon(
                        painter = painterResource(R.drawable.ic_heart_24),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = LocalColors.current.textOnPhoto,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = likes.toString(),
                        modifier = Modifier,
                        color = LocalColors.current.textOnPhoto,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTypography.current.counter,
                    )
                }
                // The 12dp gap appears only between two shown counters. For example, likes=3 and
                // wows=0 shows just the heart and "3".
                if (likes != 0 && wows != 0) {
                    Spacer(Modifier.width(12.dp))
                }
                if (wows != 0) {
                    Icon(
                        painter = painterResource(R.drawable.ic_fire),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = LocalColors.current.textOnPhoto,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = wows.toString(),
                        modifier = Modifier,
                        color = LocalColors.current.textOnPhoto,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTypography.current.counter,
                    )
                }
            }
        }
    }
}

@Composable
fun PhotoActionButton(
    text: String,
    icon: Int,
    iconEnd: Int? = null,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
) {
    // Fills the whole tile so the dimming layer covers the entire photo.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The lambda wrapper calls onClick at tap time rather than passing the reference
                // through.
                PhotoIconButton(
                    painter = painterResource(icon),
                    modifier = Modifier,
                    onClick = { onClick() }
                )
                if (iconEnd != null) {
                    Spacer(Modifier.width(16.dp))
                    // The end button calls onLongClick on a normal tap; if onLongClick is null,
                    // the tap does nothing.
                    PhotoIconButton(
                        painter = painterResource(iconEnd),
                        modifier = Modifier,
                        onClick = { onLongClick?.invoke() }
                    )
                }
            }
            // The caption uses the error style and is aligned to the bottom of the dimmed layer.
            PhotoBadgeText(text, true)
        }
    }
}

@Composable
fun PhotoIconButton(painter: Painter, modifier: Modifier, onClick: () -> Unit) {
    // The background is drawn before the clip and in the same CircleShape, so the shape matches.
    // The clip limits the click ripple to the circle.
    Box(
        modifier = modifier
            .background(LocalColors.current.iconButtonBackground, CircleShape)
            .size(48.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = LocalColors.current.iconButtonTint,
        )
    }
}

@Composable
fun PhotoNotice(text: String) {
    // A translucent layer over the whole tile, with the text badge pinned to its bottom edge.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x80D4D4D4)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        PhotoBadgeText(text, false)
    }
}

@Composable
fun PhotoBadgeText(text: String, isError: Boolean, modifier: Modifier = Modifier) {
    // Whichever base colour is chosen, its alpha is replaced with 0.5 on the next modifier.
    val background = if (isError) colorResource(R.color.v2_red900) else Color(0xFF131313)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(background.copy(alpha = 0.5f))
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Capitalizes the first character; the text is single-line with no soft wrap and ends in
        // an ellipsis when too long.
        val label = text.replaceFirstChar { it.uppercase() }
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            color = LocalColors.current.textOnPhoto,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTypography.current.label,
        )
    }
}

/**
 * This is a plain function, not a composable, so it can be called from click callbacks; it reads
 * its strings through the given Context.
 */
fun showDeleteConfirmDialog(
    context: Context,
    file: UploadingFileState,
    onIntent: (PhotosIntent) -> Unit
) {
    // The positive action is built from onIntent and file with the value 0, and the negative
    // action from the value 1. What each does is defined by those classes.
    val dialogData = DialogData2(
        title = context.getString(R.string.edit_uploaded_dialog_delete_title),
        message = context.getString(R.string.edit_uploaded_dialog_delete_message),
        type = DialogType.DANGER,
        positiveText = context.getString(R.string.edit_uploaded_action_delete),
        positiveAction = PairedAction(0, onIntent, file),
        negativeText = context.getString(R.string.edit_uploaded_action_cancel),
        negativeAction = ConstantProvider(1),
    )
    // The dialog is not shown here. It is sent through onIntent as a ShowErrorIntent, so the
    // intent handler decides how it appears.
    onIntent(PhotosIntent.ShowErrorIntent(dialogData))
}
