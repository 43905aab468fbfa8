package ru.dalmenix.search2.activities.friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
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
 * Held once at file level so every composition reuses one instance; the int is its composition
 * key.
 */
internal val allFriendsListLambda1 = composableLambdaInstance(
    -685557005,
    false,
    @Composable {
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter =
                    painterResource(
                        id =
                            if (isSystemInDarkTheme()) {
                                R.drawable.ic_friend_msg_dark
                            } else {
                                R.drawable.ic_friend_msg
                            },
                    ),
                contentDescription = null,
            )
        }
    },
)
