/*
 * Builds the top of the authorization screens: a cropped background image behind a header with the
 * logo, a logo caption and two pills for registered and online user counts, under a scrollable
 * body column that holds the caller's content. isSmall lowers both the header height and the body
 * offset by 12dp, so their overlap stays the same. Counts show as numbers only when positive;
 * otherwise fallback strings fill the same templates, and a null online count shows a loading
 * text. AuthLoginTitle gives a padded h5 heading that can be placed in that body.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.dalmenix.search.R
import ru.dalmenix.search2.toGroupDelimitedString
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

/**
 * Stacks the header and the body in one full-size Box; content runs in the body column's
 * ColumnScope, so it is laid out top-down and centered horizontally.
 */
@Composable
internal fun AuthLayout(
    onlineCount: Int?,
    totalCount: Int,
    isSmall: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The body column comes after the header box, so it is drawn over it. In its modifier chain
    // verticalScroll comes before the top padding, so the gap above the surface scrolls with the
    // content and the surface can slide up over the header. The background comes last, so the
    // surface color and its 36dp corners start below the gap and the status bar inset.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Фон
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            // matchParentSize takes the header box's size without changing it. The box is
            // therefore sized by the header content, the status bar inset plus 184 or 196dp, and
            // Crop fills that area.
            Image(
                painter = painterResource(id = R.drawable.auth_bg),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
            // Хедер
            Box(
                modifier = Modifier.statusBarsPadding()
            ) {
                // The fixed height sets the overlap with the body. With isSmall the header is
                // 184dp and the body starts at 148dp, so the body's rounded top covers the
                // header's last 36dp, equal to its corner radius. 196dp and 160dp give the same
                // 36dp, and both sides add the status bar inset.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier.height(if (isSmall) 184.dp else 196.dp)
                ) {
                    // The logo box wraps the 316dp image. The caption is aligned to the box's
                    // bottom start and moved 206dp right, so it sits over the lower right of the
                    // logo. align is a parent-data modifier, so its place at the end of the chain
                    // does not change the result.
                    Spacer(modifier = Modifier.height(6.dp))
                    // Логотип
                    Box(modifier = Modifier) {
                        // Сам логотип
                        Image(
                            painter = painterResource(id = R.drawable.header_logo),
                            contentDescription = null,
                            modifier = Modifier.width(316.dp)
                        )
                        // Текст для логотипа
                        Text(
                            modifier = Modifier
                                .padding(start = 206.dp)
                                .background(
                                    color = Color.White.copy(alpha = 0.2f),
                                    shape = CircleShape
                                )
                                .padding(horizontal = 10.dp)
                                .padding(top = 2.dp, bottom = 3.dp)
                                .align(Alignment.BottomStart)
                            ,
                            text = stringResource(id = R.string.activity_authorization_2_logo_text),
                            style = verticalAlignment(TextStyle(
                                color = Color.White.copy(alpha = 0.80f),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W600,
                                fontStyle = FontStyle.Italic,
                                letterSpacing = 0.1.sp
                            ))
                        )
                    }
                    // Отметка о регистрации
                    Spacer(modifier = Modifier.height(if (isSmall) 6.dp else 16.dp))
                    // Same 316dp width as the logo, so the pills line up with its edges. The
                    // online pill's 21dp top padding counts as part of its size, and it is aligned
                    // bottom end, so the box is 21dp plus that pill's height. The total pill stays
                    // at the top start, and the online pill sits below it on the right.
                    Box(modifier = Modifier.width(316.dp)) {
                        val defaultTextStyle =
                            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600, letterSpacing = 0.1.sp)
                        // Neither Text below sets a style or a color, so both take this style and
                        // white content color from the locals.
                        CompositionLocalProvider(LocalTextStyle provides verticalAlignment(defaultTextStyle), LocalContentColor provides Color.White) {
                            Text(
                                modifier = Modifier
                                    .background(
                                        color = Color.White.copy(alpha = 0.22f),
                                        shape = CircleShape
                                    )
                                    .padding(horizontal = 10.dp, vertical = 4.dp),
                                text = stringResource(
                                    id = R.string.activity_authorization_2_total,
                                    if (totalCount > 0) {
                                        // Only a positive total is shown as a number. A total of 0
                                        // or below puts the fallback string into the same
                                        // template.
                                        totalCount.toGroupDelimitedString()
                                    } else {
                                        stringResource(id = R.string.tabor_auth_users_registered)
                                    }
                                )
                            )
                            Text(
                                modifier = Modifier
                                    .padding(top = 21.dp)
                                    .background(
                                        color = Color.White.copy(alpha = 0.2f),
                                        shape = CircleShape
                                    )
                                    .padding(horizontal = 10.dp, vertical = 4.dp)
                                    .align(alignment = Alignment.BottomEnd),
                                text = if (onlineCount == null) {
                                    // A null count means the online number is not known yet. It
                                    // gets a loading text instead of the online template.
                                    stringResource(id = R.string.activity_authorization_2_online_load)
                                } else {
                                    stringResource(
                                        id = R.string.activity_authorization_2_online,
                                        if (onlineCount > 0) {
                                            // As with the total, only a positive count is
                                            // formatted. Zero or a negative count puts the
                                            // fallback string into the template.
                                            onlineCount.toGroupDelimitedString()
                                        } else {
                                            stringResource(id = R.string.tabor_auth_users_online)
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }

        // Тело
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = if (isSmall) 148.dp else 160.dp)
                .statusBarsPadding()
                .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)),
            content = content
        )
    }
}

/**
 * A heading with 30dp padding on each side, 36dp above and 28dp below.
 */
@Composable
internal fun AuthLoginTitle() {
    // The explicit W600 weight overrides whatever weight the h5 style carries.
    Text(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .padding(top = 36.dp)
            .padding(bottom = 28.dp),
        text = stringResource(id = R.string.activity_authorization_2_title),
        fontWeight = FontWeight.W600,
        style = MaterialTheme.typography.h5
    )
}
