/*
 * Lays out the photo-upload agreement screen as a toolbar, a scrolling text area and a fixed
 * bottom action block. The toolbar's back arrow calls onClose and its camera action calls
 * onOpenPhotoDialog. isContentLimited picks what the middle shows: false gives an intro, a bold
 * heading and a bullet list from a string array, and true gives a single paragraph. The bottom
 * block always offers the main select button and two icon buttons, each wired straight to its own
 * callback.
 */
package app.photos.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.photos.ui.AlbumToolbarContent
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonType
import buttons.IconActionButton
import app.ui.components.PrimaryButton
import richtext.annotatedText
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalTypography
import theme.listItemStyle
import app.fragment.ToolBarAction

@Composable
fun UploadPhotosAgreementsContent(
    isContentLimited: Boolean,
    selectAndroidFiles: () -> Unit,
    selectOkFiles: () -> Unit,
    selectVkFiles: () -> Unit,
    onClose: () -> Unit,
    onOpenPhotoDialog: () -> Unit
) {
    // One padding modifier, 16dp on every side, is shared by the scrolling text and the bottom
    // block so that their edges line up.
    val padding = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        AlbumToolbarContent(
            title = stringResource(id = R.string.uploading_photos_agreements_activity_title),
            onBackClick = onClose,
            actions = listOf(
                ToolBarAction(
                    imageResId = R.drawable.ic_camera,
                    onActionClick = {
                        onOpenPhotoDialog()
                    }
                )
            )
        )
        // weight(1f) gives this box whatever height is left after the toolbar and bottom block are
        // measured. This keeps the buttons pinned at the bottom, and only the text scrolls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // verticalScroll comes before the padding in the chain, so the 16dp inset scrolls
            // along with the text instead of staying fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .then(padding)
            ) {

                if (!isContentLimited) {
                    Text(
                        text = annotatedText(stringResource(id = R.string.uploading_photos_agreements_strict_text)),
                        color = LocalAppColors.current.textPrimary,
                        lineHeight = 20.sp,
                        style = LocalTypography.current.body
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The heading uses an inline TextStyle, SemiBold at 18sp on a 24sp line,
                    // instead of a theme typography entry.
                    Text(
                        text = annotatedText(stringResource(id = R.string.uploading_photos_agreements_strict_list_title)),
                        style = TextStyle(
                            color = LocalAppColors.current.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 18.sp,
                            lineHeight = 24.sp,
                            letterSpacing = 0.15.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Each array entry becomes one row, and an empty array leaves the heading with
                    // no rows under it.
                    val bulletPoints =
                        stringArrayResource(id = R.array.uploading_photos_agreements_strict_list_items)
                    // The 6dp spacer precedes every row. As a result, the first item sits 4 + 6 =
                    // 10dp below the heading, and each later item sits 6dp below the one above it.
                    bulletPoints.forEach { point ->
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            // offset moves the 6dp dot 7.5dp down when drawn without changing the
                            // row's measured height, so the dot sits below the row's top edge
                            // rather than on it.
                            Box(
                                modifier = Modifier
                                    .offset(y = 7.5.dp)
                                    .size(6.dp)
                                    .background(colorResource(id = R.color.base_color_primary), CircleShape)
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = annotatedText(point),
                                style = listItemStyle(LocalTypography.current.body),
                                color = LocalAppColors.current.textPrimary,
                            )
                        }
                    }
                } else {
                    // The limited variant drops the heading and list and shows only this
                    // paragraph.
                    Text(
                        text = annotatedText(stringResource(id = R.string.uploading_photos_agreements_soft_text)),
                        color = LocalAppColors.current.textPrimary,
                        style = LocalTypography.current.body
                    )
                }


            }
        }
        // This block sits outside the weighted box, so it keeps its natural height and never
        // scrolls.
        Column(
            modifier = padding
        ) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = R.string.uploading_photos_button_select_photos),
                size = ButtonSize.XL,
                onClick = selectAndroidFiles
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = R.string.uploading_photos_button_hint),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The two icon buttons are centred with an 18dp gap between them. The first calls
            // selectOkFiles and the second calls selectVkFiles.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                IconActionButton(
                    icon = painterResource(id = R.drawable.ic_ok),
                    type = ButtonType.BRAND,
                    onClick = selectOkFiles
                )
                Spacer(modifier = Modifier.width(18.dp))
                IconActionButton(
                    icon = painterResource(id = R.drawable.ic_vk),
                    type = ButtonType.BRAND,
                    onClick = selectVkFiles
                )
            }

        }
    }
}
