/*
 * Draws the header's content inside a BoxWithConstraints: the profile's two labels, and a round
 * toggle button at the bottom-end corner. The available width decides the layout. If both labels
 * fit on one line with button space on each side, they share a Row. Otherwise they stack in a
 * Column, and each one is capped to the width left between the two button spaces. The alpha values
 * arrive as State and are read here, so the animations that ProfileCard drives take effect in this
 * content.
 */
package app.imagebox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.util.Spacer
import profile.UserProfile
import ru.dalmenix.search.R
import theme.LocalAppColors

@Composable
fun BoxWithConstraintsScope.SearchHeaderContent(
	profile: UserProfile?,
	onClick: () -> Unit,
	profileAlpha: State<Float>,
	primaryText: String,
	primaryStyle: TextStyle,
	secondaryText: String,
	secondaryStyle: TextStyle,
	buttonAlpha: State<Float>,
	expanded: Boolean
) {
	// maxWidth is the incoming constraint of the enclosing BoxWithConstraints, so the layout
	// follows the space the parent actually gives.
	val fullWidth = maxWidth
	// Reserves one button plus one spacing on each side: 36dp * 2 + 8dp * 2 = 88dp. With maxWidth
	// 360dp, each stacked label may use at most 272dp, which keeps it clear of the corner button
	// on either side.
	val extraWidth =
		SearchHeaderUtils.buttonSize * 2 + SearchHeaderUtils.spacing * 2
	val textWidth = fullWidth.minus(extraWidth)

	// Measures both labels against the full width, using the same 88dp reserve, and picks the
	// layout from the result.
	val fitsInWidth = maxWidth.let {
		SearchHeaderUtils.fitsInWidth(profile, it)
	}
	if (fitsInWidth) {
		// The one-line case needs no width cap, because the measurement has already shown that
		// both labels plus the gap fit.
		Row(
			modifier = Modifier.alpha(profileAlpha.value),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.Bottom,
		) {
			Text(
				text = primaryText,
				style = primaryStyle,
				color = colorResource(
					R.color.tabor_fenbefen_search_label_primary
				),
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
			Spacer(modifier = Modifier.width(SearchHeaderUtils.contentPadding))
			Text(
				text = secondaryText,
				style = secondaryStyle,
				color = colorResource(
					R.color.tabor_fenbefen_search_label_secondary
				),
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
		}
	} else {
		// The stacked case centres both lines across the full width and lets Ellipsis trim any
		// text longer than textWidth.
		Column(
			modifier = Modifier.fillMaxWidth().alpha(profileAlpha.value),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Text(
				modifier = Modifier.widthIn(max = textWidth),
				text = primaryText,
				style = primaryStyle,
				color = colorResource(
					R.color.tabor_fenbefen_search_label_primary
				),
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
			Text(
				modifier = Modifier.widthIn(max = textWidth),
				text = secondaryText,
				style = secondaryStyle,
				color = colorResource(
					R.color.tabor_fenbefen_search_label_secondary
				),
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
		}
	}

	// The background is drawn before alpha in the chain, so only the icon fades and the circle
	// keeps its colour.
	val buttonModifier = Modifier
		.align(Alignment.BottomEnd)
		.size(SearchHeaderUtils.buttonSize)
		.background(
			LocalAppColors.current.buttonBackground,
			CircleShape
		)
		.alpha(buttonAlpha.value)
		.clickable(
			interactionSource = remember { MutableInteractionSource() },
			indication = null,
			role = Role.Button,
			onClick = onClick
		)


	Box(
		modifier = buttonModifier,
		contentAlignment = Alignment.Center
	) {
		// The same arrow is turned 180 degrees to show the expanded state, so no second drawable
		// is needed.
		Icon(
			painter = painterResource(R.drawable.ic_new_arrow_down_24dp),
			contentDescription = null,
			modifier = Modifier.rotate(if (expanded) 180f else 0f),
			tint = colorResource(R.color.base_color_primary)
		)
	}
}
