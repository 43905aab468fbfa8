/*
 * Shows a settings screen with a single storage toggle, built with Jetpack Compose inside a
 * fragment. The fragment's content view is a ComposeView that draws the screen from the view
 * model's state. Both a tap on the row and a change of the switch call the same view-model method,
 * so the view model alone decides the new value.
 */
package ru.dalmenix.search2.activities.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.SettingsTitle
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.activities.BaseTaborFragment

class SettingsDataStorageFragment : BaseTaborFragment() {
    /**
     * Scoped to this fragment by viewModels(), created on first access and kept across
     * configuration changes.
     */
    internal val viewModel: SettingsDataStorageViewModel by viewModels()

    /**
     * Builds a new ComposeView from the inflater's context each time the content view is created.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent { DrawContent() }
        }
    }

    @Composable
    private fun DrawContent() {
        MainTheme {
            FragmentLayout(model = viewModel) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    SettingsTitle(text = stringResource(R.string.settings_main_menu_data_sorage))
                    // The clickable modifier makes the whole padded row toggle the setting, not
                    // just the switch.
                    Row(modifier = Modifier
                        .padding(16.dp)
                        .clickable { viewModel.dataStorageSwitch() }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the label fill the leftover width, pushing the switch to
                        // the end. The font size reuses a dimension's numeric value as sp, so a
                        // 16dp resource becomes 16.sp.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = R.string.settings_data_storage_store_chat_1_year),
                            color = colorResource(R.color.tabor_base_text_color),
                            fontSize = dimensionResource(R.dimen.taborTextSizeMd).value.sp
                        )
                        // The boolean passed to onCheckedChange is ignored; the switch shows
                        // whatever isDataStorageChecked holds after the view model toggles it.
                        Switch(
                            checked = viewModel.isDataStorageChecked.value,
                            onCheckedChange = { viewModel.dataStorageSwitch() }
                        )
                    }
                }
        }}
    }
}
