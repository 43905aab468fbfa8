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
 * One instance, reused by every composition that shows this icon.
 */
internal val outFriendsListLambda1 = composableLambdaInstance(
    544377031,
    false,
    @Composable {
        // The fixed 48dp box keeps this slot the same size as the all-friends and ignored-list
        // icons.
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_decline,
                ),
                contentDescription = null,
            )
        }
    },
)
