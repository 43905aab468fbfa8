/*
 * Holds the header's size constants and the composables that build and measure the profile card.
 * ProfileCard turns the profile into a name-and-age line and a location line, animates their fade,
 * and hands everything to SearchHeaderContent inside a BoxWithConstraints. fitsInWidth measures
 * the same two strings with the same styles, so the header layout and headerHeight agree on when
 * the labels need two lines. titleStyle and labelStyle switch to fixed, larger sizes whenever the
 * font scale is above 1.
 */
package app.imagebox

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import profile.UserProfile
import ru.dalmenix.search.R
import theme.LocalAppTypography

/**
 * contentPadding and minPadding are aliases of basePadding, so changing basePadding changes all
 * three.
 */
object SearchHeaderUtils {
    val basePadding = 16.dp
    val contentPadding = basePadding
    val buttonSize = 36.dp
    val spacing = 8.dp
    val minPadding = contentPadding

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ProfileCard(
	hidden: Boolean,
	profile: UserProfile?,
	expanded: Boolean,
	modifier: Modifier,
	onCardClick: () -> Unit,
	onClick: () -> Unit
) {

	// Fades the labels fully out or in, starting after 250ms and running for 250ms.
	val profileAlpha = animateFloatAsState(
		if (hidden) 0f else 1f,
		tween(
			durationMillis = 250,
			delayMillis = 250,
			easing = FastOutLinearInEasing
		),
		label = "profileAlpha"
	)

	// Dims the button only to half opacity, 100ms after the labels start, so it stays visible and
	// tappable while the labels are hidden.
	val buttonAlpha =
		animateFloatAsState(
			if (hidden) 0.5f else 1f,
			tween(
				durationMillis = 250,
				delayMillis = 350,
				easing = FastOutLinearInEasing
			),
			label = "buttonAlpha"
		)

	// A null profile gives empty strings, which measure at zero width and so always take the
	// one-line layout.
	val primaryText = profile?.let { "${it.name}, ${it.age}" } ?: ""
	val secondaryText = profile?.location ?: ""

	val primaryStyle =
		titleStyle()
	val secondaryStyle =
		labelStyle()

	Surface(
		onClick = { onCardClick() },
		modifier = modifier,
		color = colorResource(R.color.tabor_fenbefen_search_photo_background)
	) {
		BoxWithConstraints {
			SearchHeaderContent(
				profile = profile,
				onClick = onClick, profileAlpha = profileAlpha,
				primaryText = primaryText,
				primaryStyle = primaryStyle,
				secondaryText = secondaryText,
				secondaryStyle = secondaryStyle,
				buttonAlpha = buttonAlpha,
				expanded = expanded
			)
		}
	}
}

	/**
	 * Whether both labels fit on one line in [width] next to the button space on each side.
	 */
	@Composable
	fun fitsInWidth(
	profile: UserProfile?,
	width: Dp
): Boolean {
	// Each measurement is remembered by its text and style, so the text is measured again only
	// when one of them changes.
	val textMeasurer = rememberTextMeasurer()
	val density = LocalDensity.current

	val primaryText = profile?.let { "${it.name}, ${it.age}" } ?: ""
	val secondaryText = profile?.location ?: ""

	val primaryStyle =
		titleStyle()
	val secondaryStyle =
		labelStyle()
	val widthPrimary =
		remember(primaryText, primaryStyle) {
			with(density) {
				textMeasurer.measure(
					text = primaryText,
					style = primaryStyle
				).size.width.toDp()
			}
		}
	val widthSecondary =
		remember(secondaryText, secondaryStyle) {
			with(density) {
				textMeasurer.measure(
					text = secondaryText,
					style = secondaryStyle
				).size.width.toDp()
			}
		}
	val sum =
		widthPrimary + contentPadding + widthSecondary
		// With labels of 150dp and 100dp, the sum is 150 + 16 + 100 = 266dp. That fits in 360dp,
		// because 360 - (36 + 8) * 2 = 272dp.
		return sum <= width - (buttonSize + spacing) * 2
}

	@Composable
	fun labelStyle(): TextStyle {
		// twentyEight is true for any font scale above 1, where fixed sizes replace the theme's sp
		// values so the header height stays predictable.
		val twentyEight = LocalDensity.current.fontScale > 1f
		return if (twentyEight)
			LocalAppTypography.current.label.copy(
				fontSize = 24.sp,
				lineHeight = 26.sp
			)
		else
			LocalAppTypography.current.label
	}

	@Composable
	fun titleStyle(): TextStyle {
		val twentyEight = LocalDensity.current.fontScale > 1f
		return if (twentyEight)
			LocalAppTypography.current.title.copy(
				fontSize = 27.sp,
				lineHeight = 29.sp
			)
		else
			LocalAppTypography.current.title
	}

	@Composable
	fun headerHeight(
		profile: UserProfile?,
		width: Dp
	): Dp {
		// At the default scale the header is 80dp, or 96dp when the labels stack. Above scale 1 it
		// is 104dp, or 120dp when they stack. The check subtracts 32dp of side padding from the
		// width first.
		val twentyEight = LocalDensity.current.fontScale > 1f
		val height = if (twentyEight) 104.dp else 80.dp
		val fitWidth = profile.let { SearchHeaderUtils.fitsInWidth(it, width - SearchHeaderUtils.basePadding * 2) }
		if (fitWidth) {
			return height + 0.dp
		} else {
			return height + SearchHeaderUtils.minPadding
		}
	}



}
