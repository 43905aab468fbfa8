/*
 * Holds four composable lambdas, each built once as an object field by composableLambdaInstance
 * with its own integer key and false as the tracked flag, then cast back to a plain composable
 * function type. One lambda is empty, one draws a copy icon, and two render ReceiveCallForm with
 * the same hint.
 */
package ru.dalmenix.search2.core_ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

// Each lambda is registered once under a fixed key so the Compose runtime can reuse it.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ReceiveCallFormKt` {

    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(-1186743081, false, @Composable {
            }) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(1909711739, false, @Composable {
                // A null contentDescription marks the 24dp icon as decorative, so accessibility
                // services skip it; the tint recolours the drawable with the secondary text
                // colour.
                Icon(
                        painter = painterResource(R.drawable.icn_sm_copy_grey),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(id = R.color.tabor_base_secondary_text_color)
                )
            }) as @Composable () -> Unit

    internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(-893429187, false, @Composable {
                // This variant and the next share the hint string and differ only in
                // isPlaceholderVisible.
                ReceiveCallForm(
                        hint = stringResource(R.string.restore_passowrd_confirm_phone),
                        isPlaceholderVisible = true
                )
            }) as @Composable () -> Unit

    internal var lambda_4: @Composable () -> Unit = composableLambdaInstance(1063256423, false, @Composable {
                // With isPlaceholderVisible omitted, ReceiveCallForm's own default value applies.
                ReceiveCallForm(
                        hint = stringResource(R.string.restore_passowrd_confirm_phone)
                )
            }) as @Composable () -> Unit
}
