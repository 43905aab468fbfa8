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

internal val ignoredFriendsListLambda1 = composableLambdaInstance(
    1962783951,
    false,
    @Composable {
        // The fixed 48dp box centers the icon, so the slot keeps its size whatever the drawable's
        // own size.
        Box(
            modifier = Modifier.size(48.dp),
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
    },
)
