/*
 * Shows two image-loading paths side by side for one shared photo URL, with a toggle button and a
 * free text area below. The button flips the URL state between null and a fixed image address. The
 * left column feeds that URL to the injected ImageLoader inside a LaunchedEffect and stores the
 * decoded bitmap in its own state. The right column, labelled Coil, passes the URL straight to
 * AsyncPhoto. Small MutableState extensions wrap every read and write of the three states.
 */
package app.images

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import resources.ResourceIds3

import app.delegates.loadBitmapToTarget

import app.graphics.AsyncPhoto
import ru.dalmenix.search2.core_ui.components.BitmapPhoto

import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.OutlinedTextArea
import app.ui.components.PrimaryButton

import app.theme.AppTheme

import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator

@Composable
fun ImagesScreen() {
    val scrollState = rememberScrollState()
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Null means no photo is requested. The button and both columns read this one state, so a
        // click updates all three.
        val photoUrlStateObject = remember { mutableStateOf<String?>(null) }
        // The ServiceLocator lookup runs once and is then reused, so every effect run calls the
        // same loader.
        val loader = remember { ServiceLocator.getService(ImageLoader::class.java) }
        // Holds the left column's result and stays null until a load writes into it.
        val loaderPhotoStateObject = remember {
            mutableStateOf<ImageBitmap?>(null)
        }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both columns have equal weights and the row's fill defaults to true, so they split
            // the space left after the 16dp spacer evenly. For example, a 360dp row gives each
            // column 172dp.
            Column(
                modifier = Modifier
                    .weight(0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Reading the URL here makes this column recompose when it changes and supplies
                // the effect key.
                val photoUrl = photoUrlStateObject.readStateValue()

                // A new URL cancels the running effect and starts another one.
                LaunchedEffect(photoUrl) {
                    // Reads the current value again rather than the effect key
                    val publicUrl = photoUrlStateObject.readStateValue()
                    // A null URL writes a null bitmap, so removing the photo also empties the left
                    // column.
                    val bitmap = if (publicUrl == null) {
                        null
                    } else {
                        // If the loader returns null, the safe call leaves the bitmap null and the
                        // column shows nothing.
                        loader.loadBitmapToTarget(target = null, url = publicUrl)
                            ?.asImageBitmap()
                    }
                    loaderPhotoStateObject.writeBitmapState(bitmap)
                }

                BitmapPhoto(
                    bitmap = loaderPhotoStateObject.readBitmap(),
                    modifier = Modifier
                        .size(114.dp)
                        .clip(AppTheme.shapes.medium),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "Loader"
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier
                    .weight(0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This column has no state of its own and always renders whatever the URL
                // currently is.
                AsyncPhoto(
                    url = photoUrlStateObject.readStateValue(),
                    modifier = Modifier
                        .size(114.dp)
                        .clip(AppTheme.shapes.medium),
                    size = 256
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "Coil"
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        val photoUrl = photoUrlStateObject.readStateValue()
        // The label uses the same blank test as loadDefaultImage, so it always names what the next
        // click does.
        val buttonText = if (photoUrl.isNullOrBlank()) {
            "Показать"
        } else {
            "Убрать"
        }
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            size = ButtonSize.XL,
            onClick = {
                photoUrlStateObject.loadDefaultImage()
            }
        )

        Spacer(modifier = Modifier.weight(1f))

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // This text state is separate from the photo URL and is kept only while the Box stays
            // in composition.
            val stateObject = remember {
                mutableStateOf<String>("")
            }
            val hint = stringResource(ResourceIds3.textAreaHint)
            // The field is controlled: it shows the state's value, so the text would not change if
            // onValueChange did not write back.
            OutlinedTextArea(
                value = stateObject.readText(),
                placeholderValue = hint,
                onValueChange = { text ->
                    stateObject.onTextChanged(text)
                }
            )
        }
    }
}

private fun MutableState<String>.readText(): String {
    return this.value
}

/**
 * Every edit is stored as it arrives, with no trimming or filtering.
 */
private fun MutableState<String>.onTextChanged(text: String) {
    this.writeText(text)
}

private fun MutableState<String>.writeText(text: String) {
    this.value = text
}

/**
 * This toggles the URL. Null, "" or "  " becomes the fixed URL, and any other value becomes null.
 */
private fun MutableState<String?>.loadDefaultImage() {
    this.value = if (value.isNullOrBlank()) {
        "https://play-lh.googleusercontent.com/Mvy-htZSnjKcJrCVwwHn4MfyHPl6oIoj0RLxq9Kh1pRQJ4IpHFJWvv-4MpZ_ht7fS1Q"
    } else {
        null
    }
}

/**
 * When this is called during composition, the caller subscribes to later changes of the state.
 */
private fun MutableState<String?>.readStateValue(): String? {
    return this.value
}

/**
 * Writing here triggers recomposition of the BitmapPhoto that reads this state.
 */
private fun MutableState<ImageBitmap?>.writeBitmapState(bitmap: ImageBitmap?) {
    this.value = bitmap
}

private fun MutableState<ImageBitmap?>.readBitmap(): ImageBitmap? {
    return this.value
}
