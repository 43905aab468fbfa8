/*
 * Shows the same photo through two paths side by side: a bitmap loaded by hand through the located
 * ImageLoader, and AsyncPhoto given the URL itself. One button toggles currentType between
 * photoUrl and null; a LaunchedEffect keyed on that value reloads or clears the bitmap, while
 * AsyncPhoto reads the value directly, so both sides follow the same toggle. A text field below
 * keeps its own state and is not tied to the images.
 */
package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cityinput.BasicTextField
import app.ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.links.loadBitmap
import app.loading.AsyncPhoto
import app.loading.PhotoImage
import app.ui.calling.LocalThemeShapes
import app.util.Spacer
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator

@Composable
fun ImagesScreen() {
    // Fixed URL that the button puts into and takes out of currentType.
    val photoUrl: String = "https://images.example/photo.jpg"
    // The lookup runs once per composition; if it yields null, !! throws NullPointerException on
    // first composition.
    val imageLoader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
    // null means no photo is requested; otherwise it holds the URL both image paths use.
    val currentType = remember { mutableStateOf<String?>(null) }
    val currentBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    // Keying on currentType restarts this effect on every toggle, cancelling the previous run's
    // coroutine, so the bitmap tracks the latest value.
    LaunchedEffect(currentType.value) {
        val type = currentType.value
        if (type == null) {
            // Hiding clears the left image at once instead of leaving the old bitmap.
            currentBitmap.value = null
        } else {
            val bitmap = loadBitmap(imageLoader, type)
            // A null result from loadBitmap also leaves the left image empty.
            currentBitmap.value = bitmap?.asImageBitmap()
        }
    }
    // Text field state; nothing else on this screen reads it.
    val textInputValue = remember { mutableStateOf("") }
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
        .verticalScroll(rememberScrollState())) {
        // The two columns have equal weights of 0.4, so they split what is left after the 16dp
        // spacer evenly: in a 360dp row each gets (360 - 16) / 2 = 172dp.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.weight(0.4f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Left side draws whatever bitmap the effect above last stored, or nothing while
                // it is null.
                PhotoImage(
                    modifier = Modifier.size(114.dp).clip(LocalThemeShapes.current.imageShape),
                    bitmap = currentBitmap.value
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = "Loader")
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(0.4f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Right side receives the URL instead of a bitmap, so it does not wait on the
                // effect above.
                AsyncPhoto(
                    modifier = Modifier.size(114.dp).clip(LocalThemeShapes.current.imageShape),
                    photoUrl = currentType.value,
                    size = 256
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = "Coil")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = if (currentType.value?.isNotBlank() == true) "Убрать" else "Показать",
                size = ButtonSize.XL
        ) {
            // Toggle: null becomes photoUrl, any other value becomes null, which in turn restarts
            // the effect above.
            val value = currentType.value
            currentType.value = if (value == null) photoUrl else null
        }
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.fillMaxWidth()) {
            BasicTextField(value = textInputValue.value,
                onValueChange = {
                textInputValue.value = it
                },
                hint = stringResource(id = R.string.edit_uploaded_file_defs_activity_description_hint)
            )
        }
    }
}
