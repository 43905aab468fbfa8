/*
 * Holds ready-made composable lambdas as top-level values, so the same instances can be passed
 * wherever a content slot is needed. They cover an empty slot, a copy icon, and the receive-call
 * form in its confirmed and default states.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

public val receiveCallEmptyContent: @Composable() (() -> Unit) = @Composable {
}

/**
 * Draws a 24 dp copy icon tinted with the secondary text colour; the null content description
 * marks it as decorative for accessibility services.
 */
public val receiveCallCopyIconContent: @Composable() (() -> Unit) = @Composable {
    Icon(painterResource(id = R.drawable.icn_sm_copy_grey), contentDescription = null, modifier = Modifier
        .size(24.dp), tint = colorResource(id = R.color.tabor_base_secondary_text_color))
}

public val receiveCallConfirmPhoneContent: @Composable() (() -> Unit) = @Composable {
    ReceiveCallForm(isPhoneConfirmed = true, header = stringResource(id = R.string.restore_passowrd_confirm_phone))
}

/**
 * Uses the same header as the confirmed variant but leaves isPhoneConfirmed at ReceiveCallForm's
 * default.
 */
public val receiveCallConfirmPhoneNotConfirmedContent: @Composable() (() -> Unit) = @Composable {
    ReceiveCallForm(header = stringResource(id = R.string.restore_passowrd_confirm_phone))
}
