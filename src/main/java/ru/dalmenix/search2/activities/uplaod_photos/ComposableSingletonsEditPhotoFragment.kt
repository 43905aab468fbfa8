package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

// Label of the rotate button in the photo editor
internal val rotateButtonContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit_image_file_rotate),
        modifier = Modifier.padding(horizontal = 4.dp)
    )
}
