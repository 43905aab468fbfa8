/*
 * Holds a composable lambda that lays out a padded column holding one row of two LinkButton calls,
 * the second setting isInverse and isHoverable to true.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.dalmenix.search.R

/**
 * Padding is read from the activity margin dimension resources during composition, and both
 * buttons get empty lambdas for unit, so invoking it does nothing.
 */
internal val buttonsLambda1: @Composable () -> Unit = {
  Column(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.activity_vertical_margin),
   horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
   verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
      LinkButton(text = "Link button", isInverse = false, unit = {})
      LinkButton(text = "DONE", unit = {}, isInverse = true, isHoverable = true)
    }
  }
}
