/*
 * Lays out one user as a Compose row with the avatar box on the left and a text column on the
 * right, centred vertically with 12 dp between them. The caller supplies the avatar content. This
 * code only clips it to a circle and overlays the online dot. Each text comes straight from the
 * ProfileData fields, with no formatting beyond joining name and age.
 */
package profilelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import profile.ProfileData

/**
 * A user's row in a list: the [avatar] in a circle, the name and age, the city and whom the user
 * looks for; an online user gets a green dot on the avatar.
 */
@Composable
fun ProfileListItem(profile: ProfileData, avatar: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer box has the avatar's size, so a dot aligned to BottomEnd sits on the lower
        // right of the circle.
        Box(modifier = Modifier.size(56.dp)) {
            // The clip is on an inner box, so the dot is drawn as a sibling and is not cut by the
            // circle.
            Box(modifier = Modifier.size(56.dp).clip(CircleShape)) {
                avatar()
            }
            if (profile.online) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(12.dp)
                        .background(Color(0xFF4CAF50), CircleShape)
                )
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(text = "${profile.name}, ${profile.age}", fontSize = 16.sp)
            Text(text = profile.city, fontSize = 14.sp)
            // An empty lookingFor drops the third line instead of leaving a blank one, while the
            // city line is always present.
            if (profile.lookingFor.isNotEmpty()) {
                Text(text = profile.lookingFor, fontSize = 14.sp)
            }
        }
    }
}
