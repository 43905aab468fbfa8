/*
 * Compose banner that tells the user there is no internet connection. AnimatedConnectionContent
 * fades NoInternetContent in and out, and NoInternetContent draws a rounded dark card with an
 * icon, a title and a body line.
 */
package animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import theme.LocalAppColors
import theme.LocalAppTypography
import ru.dalmenix.search.R

@Composable
fun AnimatedConnectionContent(needConnectionState: Boolean, modifier: Modifier = Modifier) {
	// Shown only while needConnectionState is false; both fades use a stiff spring (1500), so the
	// change is quick.
	AnimatedVisibility(
		visible = !needConnectionState,
		enter = fadeIn(animationSpec = spring(stiffness = 1500f)),
		exit = fadeOut(animationSpec = spring(stiffness = 1500f))
	) {
		NoInternetContent(modifier = modifier)
	}
}

@Composable
fun NoInternetContent(modifier: Modifier = Modifier) {
	// The first 16dp padding acts as an outer margin around the card, the background fills what is
	// left, and the second padding insets the icon and text from the card's edges; swapping the
	// order would change both.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.padding(16.dp)
			.background(color = colorResource(R.color.v3_gray900), shape = RoundedCornerShape(16.dp))
			.padding(horizontal = 16.dp, vertical = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// The texts carry the message, so the icon has no content description.
		Icon(
			painter = painterResource(R.drawable.ic_connection_lost),
			contentDescription = null,
			modifier = Modifier.size(24.dp),
			tint = LocalAppColors.current.iconPrimary
		)
		Spacer(modifier = Modifier.width(12.dp))
		// weight(1f) lets the texts take all the width left after the icon and spacer.
		Column(
			modifier = Modifier.weight(1f)
		) {
			Text(
				stringResource(R.string.core_activity_no_internet_connection_title),
				modifier = Modifier.fillMaxWidth(),
				color = LocalAppColors.current.textPrimary,
				style = LocalAppTypography.current.title
			)
			Spacer(modifier = Modifier.height(4.dp))
			Text(
				stringResource(R.string.core_activity_no_internet_connection),
				modifier = Modifier.fillMaxWidth(),
				color = LocalAppColors.current.textPrimary,
				style = LocalAppTypography.current.body
			)
		}
	}
}
