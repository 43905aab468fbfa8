/*
 * Builds the color-theme settings screen: a header with a top bar and one selectable option per
 * ColorTheme entry, then a swipeable preview that shows sample chat messages or sample user cards.
 * ColorThemeContent holds the locally selected theme and the pager state. Tapping an option
 * updates that local value and reports it through onSelectTheme. The pager's current page picks
 * the background, adding a tiled bitmap pattern on the chat page, and picks which scroll state the
 * preview uses. The preview pages build fixed sample data from resources, and buildLookingForText
 * turns a gender and an age range into each sample card's looking-for line.
 */
package app.settings.theme

import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalElevationOverlay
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chat.ChatTextMessage
import chat.ChatVoiceMessage
import chat.LocalChatColors
import chatitems.ChatItem
import chatitems.ChatItemInfo
import checkbox.TaborCheckBox
import designsystem.LocalTaborColors
import theme.LocalAppTypography as LocalTaborTypography
import dividers.ThinDivider as TaborDivider
import app.ui.components.noRippleClickable as tborClickable
import org.joda.time.format.DateTimeFormat
import profile.ProfileData
import profilelist.ProfileListItem
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search.R
import spacers.TaborVerticalSpacer
import topbar.ThemeTaborTopBar
import voice.VoicePlayerState

@Composable
fun ColorThemeContent(
selectedTheme: ColorTheme? = ColorTheme.LIGHT,
onSelectTheme: (ColorTheme?) -> Unit,
    onClose: () -> Unit
) {
    // Seeded from selectedTheme only on first composition; the remember has no key, so a later,
    // different selectedTheme from the caller does not replace it, and only a tap on an option
    // changes it.
    var theme by remember { mutableStateOf(selectedTheme) }
    val context = LocalContext.current
    // Keyed on selectedTheme, so a new selectedTheme resets the pattern to null until the effect
    // below decodes it again; while it is null the chat page gets only the plain background color.
    var backgroundPattern by remember(selectedTheme) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(selectedTheme) {
        // decodeResource returns null when the drawable cannot be decoded as a bitmap, which
        // leaves backgroundPattern null. Doing this inside the effect keeps the decode from
        // rerunning on every recomposition.
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.chat_bg_pattern
        )
        backgroundPattern = bitmap?.asImageBitmap()
    }
    val pagerState = rememberPagerState(initialPage = 0) { ColorThemePreviewPage.entries.size }
    // getOrNull keeps an out-of-range page index from throwing; null never equals CHAT, so such a
    // page is treated as not the chat page.
    val isChatPage =
        ColorThemePreviewPage.entries.getOrNull(pagerState.currentPage) == ColorThemePreviewPage.CHAT
    // The chat page always uses the chat background color, whether the theme is light or dark;
    // other pages choose the light or dark color from MaterialTheme.colors.isLight.
    val backgroundColor = if (isChatPage) {
        LocalChatColors.current.backgroundColor
    } else if (MaterialTheme.colors.isLight) {
        LocalTaborColors.current.lightBackgroundColor
    } else {
        LocalTaborColors.current.darkBackgroundColor
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .then(
                // The chat preview page gets the tiled chat pattern behind it
                if (isChatPage && backgroundPattern != null) {
                    // The lambda reads the state again at draw time, so the let skips drawing if
                    // the pattern is null by then. The bitmap is tiled at its own pixel size in
                    // both directions over the whole column.
                    Modifier.drawBehind {
                        backgroundPattern?.let { image ->
                            drawRect(ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated)))
                        }
                    }
                } else {
                    Modifier
                }
            )
    ) {
        val headerShape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
        // When an elevation overlay is provided, it is applied at 6.dp, the same elevation as the
        // header shadow; with no overlay the raw header color is used.
        val headerColor = LocalElevationOverlay.current?.apply(LocalTaborColors.current.headerBackgroundColor, 6.dp)
            ?: LocalTaborColors.current.headerBackgroundColor
        // shadow and background share headerShape, so both the shadow outline and the fill have
        // the rounded bottom corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(6.dp, headerShape)
                .background(headerColor, headerShape)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalTaborColors.current.topBarBackgroundColor)
            ) {
                // The bar itself is transparent, so the enclosing Box's topBarBackgroundColor is
                // what shows behind it.
                ThemeTaborTopBar(
                    title = stringResource(R.string.settings_theme_title),
                    backgroundColor = Color.Transparent,
                    onNavigationClick = onClose
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // isSelected compares against the local theme, so at most one option is checked,
                // and none when theme is null.
                for (option in ColorTheme.entries) {
                    ThemeOption(
                        modifier = Modifier,
                        icon = option.previewRes,
                        title = option.titleRes,
                        isSelected = theme == option,
                        onClick = {
                            theme = option
                            onSelectTheme(theme)
                        }
                    )
                }
            }
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.settings_theme_preview_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = LocalTaborColors.current.primaryTextColor,
                textAlign = TextAlign.Center,
                style = LocalTaborTypography.current.subtitle
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both states are remembered on every composition, so each page keeps its own offset
            // while the other page is shown; switching pages only swaps which state drives the
            // verticalScroll below.
            val chatScrollState = rememberScrollState()
            val usersScrollState = rememberScrollState()
            // Each preview page keeps its own scroll position
            val scrollState = when (ColorThemePreviewPage.entries.getOrNull(pagerState.currentPage)) {
                ColorThemePreviewPage.USERS -> usersScrollState
                else -> chatScrollState
            }
            // The whole pager scrolls vertically inside this Box, so BottomCenter places the dots
            // at the bottom of the scrolled content, where the 8-unit spacer that ends each
            // preview page leaves room for them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                // Any page whose entry is not CHAT renders the users preview. Top alignment keeps
                // a shorter page at the top instead of centering it.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    if (ColorThemePreviewPage.entries[page] == ColorThemePreviewPage.CHAT) {
                        ThemePreviewMessages()
                    } else {
                        ThemePreviewUsers()
                    }
                }
                // index follows pagerState.currentPage, so the highlighted dot changes when the
                // pager settles on the new page.
                ThemeDotsIndicator(
                    count = ColorThemePreviewPage.entries.size,
                    index = pagerState.currentPage,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                )
            }
        }
    }
}

@Composable
fun ThemePreviewMessages() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only hour and minute come from the pattern; every other field of the DateTime takes
        // Joda's defaults.
        val target1 = DateTimeFormat.forPattern("HH:mm")
            .parseDateTime("14:02")
        // The three empty lambdas make the sample bubble inert. Tapping it does nothing.
        ChatTextMessage(
            ChatItem.Text(
                ChatItemInfo(null, ProfileData(), false, target1),
                null,
                // Message text followed by a line of non-breaking spaces
                stringResource(R.string.settings_theme_line1_text) +
                    "\n\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0",
                "",
                null,
                false
            ),
            {},
            {},
            {}
        )
        val target2 = DateTimeFormat.forPattern("HH:mm")
            .parseDateTime("14:13")
        // Idle state with no-op play, pause and seek handlers keeps this voice sample static. It
        // differs from the next one only in the third ChatItemInfo argument and the number after
        // Idle.
        ChatVoiceMessage(
            ChatItem.Voice(ChatItemInfo(null, ProfileData(), true, target2), 47, ""),
            VoicePlayerState.Idle,
            14400,
            onPlay = {},
            onPause = {},
            onSeek = {}
        )
        val target3 = DateTimeFormat.forPattern("HH:mm")
            .parseDateTime("14:13")
        ChatVoiceMessage(
            ChatItem.Voice(ChatItemInfo(null, ProfileData(), false, target3), 47, ""),
            VoicePlayerState.Idle,
            13400,
            onPlay = {},
            onPause = {},
            onSeek = {}
        )
        // Alignment.End pushes the image to the trailing edge of the full-width column.
        Image(
            painter = painterResource(R.drawable.ic_smile_hello_cat),
            contentDescription = null,
            modifier = Modifier
                .size(142.dp)
                .align(Alignment.End)
        )
        TaborVerticalSpacer(8)
    }
}

@Composable
fun ThemeDotsIndicator(
    count: Int,
    index: Int,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One circle per page. For example, count 2 and index 1 gives a 6.dp secondary-accent dot,
        // then an 8.dp main-accent dot. An index outside 0 until count highlights none.
        // CenterVertically lines up the different sizes on one center line.
        for (i in 0 until count) {
            val isSelected = i == index
            val color = if (isSelected) {
                LocalTaborColors.current.mainAccentColor
            } else {
                LocalTaborColors.current.secondaryAccentColor
            }
            Box(
                modifier = Modifier
                    .size(if (isSelected) 8.dp else 6.dp)
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
        }
    }
}

@Composable
fun ThemePreviewUsers() {
    // Captured here because buildLookingForText is not composable and needs a Context to read its
    // strings.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Country.valueOf requires the settings_theme_country_name text to match a Country
        // constant name exactly; otherwise it throws IllegalArgumentException during composition.
        UserCard(
            profile = ProfileData(
                name = stringResource(id = R.string.settings_theme_user1_name),
                city = stringResource(id = R.string.settings_theme_city_name_st_peterburg),
                gender = Gender.Male,
                country = Country.valueOf(stringResource(id = R.string.settings_theme_country_name)),
                age = 26,
                lookingFor = buildLookingForText(
                    context,
                    Gender.Female,
                    20,
                    25
                ),
            ),
            avatarRes = R.drawable.ic_avatar_example_1,
        )
        // Only this sample sets online and onlineStatus, so it is the one card that shows an
        // online profile.
        UserCard(
            profile = ProfileData(
                name = stringResource(id = R.string.settings_theme_user2_name),
                city = stringResource(id = R.string.settings_theme_city_name_novosibirsk),
                gender = Gender.Female,
                country = Country.valueOf(stringResource(id = R.string.settings_theme_country_name)),
                age = 23,
                lookingFor = buildLookingForText(
                    context,
                    Gender.Male,
                    20,
                    35
                ),
                online = true,
                onlineStatus = OnlineStatus.Mobile,
            ),
            avatarRes = R.drawable.ic_avatar_example_2,
        )
        // Ages 0 and 0 select the no-age wording. Without avatarRes, the avatar slot stays empty.
        // The divider is turned off because this is the last card.
        UserCard(
            profile = ProfileData(
                name = stringResource(id = R.string.settings_theme_user3_name),
                city = stringResource(id = R.string.settings_theme_city_name_moscow),
                gender = Gender.Male,
                country = Country.valueOf(stringResource(id = R.string.settings_theme_country_name)),
                age = 22,
                lookingFor = buildLookingForText(
                    context,
                    Gender.Female,
                    0,
                    0
                ),
            ),
            showDivider = false,
        )
        TaborVerticalSpacer(8)
    }
}

@Composable
fun UserCard(
    profile: ProfileData,
    showDivider: Boolean = true,
    @DrawableRes avatarRes: Int? = null
) {
    // The trailing lambda fills the avatar slot of ProfileListItem; when avatarRes is null it
    // emits nothing.
    ProfileListItem(profile = profile) {
        if (avatarRes != null) {
            Image(
                painter = painterResource(avatarRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
    if (showDivider) {
        TaborDivider()
    }
}

@Composable
fun ThemeOption(
    modifier: Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The whole column and the checkbox both call the same onClick. onCheckedChange ignores the
    // new checked value, so tapping a checked box selects that option again instead of unchecking
    // it.
    Column(
        modifier = modifier.tborClickable(onClick = { onClick() }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(width = 72.dp, height = 156.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(title),
            color = LocalTaborColors.current.primaryTextColor,
            style = LocalTaborTypography.current.caption
        )
        Spacer(modifier = Modifier.height(8.dp))
        TaborCheckBox(
            checked = isSelected,
            modifier = Modifier.size(24.dp),
            isRound = true,
            onCheckedChange = { onClick() }
        )
    }
}

// An age of 0 means that bound is not set
fun buildLookingForText(context: Context, gender: Gender, startAge: Int, stopAge: Int) : String {
    // Unknown gender returns an empty line before any string resource is read.
    if (gender == Gender.Unknown) return ""
    // Every gender other than Male reaching this line gets the female wording.
    val pronoun = context.getString(if (gender == Gender.Male) R.string.searchLookForMaleGender else R.string.searchLookForFemaleGender)

    // when(true) takes the first branch whose condition is true. That branch is reached only when
    // both bounds are nonzero; a negative age is nonzero, so it counts as set. String.format uses
    // the default locale.
    return when( true ) {
        (startAge != 0 && stopAge != 0) -> {
            // Equal bounds use the single-age wording. For example, 25 and 25 formats
            // searchLookForEqAge with the pronoun and 25, while 20 and 25 formats
            // searchLookForStartStopAge with the pronoun, 20 and 25.
            when (startAge) {
                stopAge -> String.format(
                    context.getString(R.string.searchLookForEqAge),
                    pronoun,
                    startAge
                )
                else -> String.format(
                    context.getString(R.string.searchLookForStartStopAge),
                    pronoun,
                    startAge,
                    stopAge
                )
            }
        }
        else -> {
            // Here at least one bound is 0. For example, 0 and 35 uses only the upper bound, 20
            // and 0 uses only the lower bound, and 0 and 0 falls to the wording with no ages at
            // all.
            when {
                (startAge == 0 && stopAge != 0) -> String.format(
                    context.getString(R.string.searchLookForStopAge),
                    pronoun,
                    stopAge
                )
                (startAge != 0 && stopAge == 0) -> String.format(
                    context.getString(R.string.searchLookForStartAge),
                    pronoun,
                    startAge
                )
                else -> String.format(
                    context.getString(R.string.searchLookForNoAge),
                    pronoun
                )
            }
        }
    }
}
