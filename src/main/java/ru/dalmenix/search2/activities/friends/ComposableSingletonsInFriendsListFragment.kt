package ru.dalmenix.search2.activities.friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * Same decline icon as the other lists, but in a 44dp box instead of 48dp.
 */
internal val inFriendsListLambda1 = composableLambdaInstance(2004244995, false, @Composable {
    Box(
        modifier = Modifier.size(44.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter =
                painterResource(
                    id = R.drawable.ic_decline,
                ),
            contentDescription = null,
        )
    }
})

/**
 * Add-friend icon, built once at file level like inFriendsListLambda1, with its own composition
 * key.
 */
internal val inFriendsListLambda2 = composableLambdaInstance(-1102105684, false, @Composable {
    Box(
        modifier = Modifier.size(44.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter =
                painterResource(
                    id = R.drawable.ic_friend_add,
                ),
            contentDescription = null,
        )
    }
})
