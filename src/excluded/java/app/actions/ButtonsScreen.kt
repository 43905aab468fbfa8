/*
 * Lays out a scrollable catalogue of the app's button styles: filled, outlined and tonal buttons
 * at several sizes, tones and disabled states, then link buttons and an overflow menu. A single
 * Column stacks every sample under centred section titles, with an 8 dp spacer between samples.
 * Every click handler is an empty lambda, so the screen only renders and keeps no state beyond its
 * scroll position.
 */
package app.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonTone
import app.compose2.LabeledMenuButton
import app.compose2.LinkButton
import app.compose2.MenuItemButton
import app.compose2.OverflowMenu
import app.ui.components.PrimaryButton
import app.menu.MenuEntry
import app.showcase.ButtonsViewModel
import app.util.Spacer

/**
 * The view model parameter defaults to the one from the current ViewModelStoreOwner, so callers
 * may omit it.
 */
@Composable
fun ButtonShowcase(
    viewModel: ButtonsViewModel = viewModel()
) {
    // Padding comes before verticalScroll, so the 16 dp inset stays fixed around the scrolling
    // area instead of scrolling with the content. rememberScrollState keeps the position across
    // recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Modifier.align is available here because this runs in ColumnScope. It centres only the
        // title; the buttons keep the column's default start alignment.
        Text("Filled", modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp))
        // Filled samples run from XL down to XS, with disabled variants next to some sizes and
        // tones, so each state can be compared with its enabled twin.
        PrimaryButton(
            "Primary XL",
            onClick = {},
            size = ButtonSize.XL,
        )
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Disabled", onClick = {}, enabled = false, size = ButtonSize.XL)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Primary L", onClick = {}, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Brand L", onClick = {}, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Disabled", onClick = {}, enabled = false, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        // No size is passed, so this button and the two danger buttons below use PrimaryButton's
        // default size.
        PrimaryButton("Primary M", onClick = {})
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Danger M", onClick = {}, tone = ButtonTone.DANGER)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Disabled", onClick = {}, enabled = false, tone = ButtonTone.DANGER)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Primary S", onClick = {}, size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        PrimaryButton("Primary XS", onClick = {}, size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))
        // The outlined and tonal titles use 16 dp of bottom padding, twice the filled title's 8
        // dp.
        Text("Outlined", modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 16.dp))
        // The outlined set follows the filled one in order, but it has no danger pair.
        LabeledMenuButton(
            "Outlined XL",
            onClick = {},
            size = ButtonSize.XL,
        )
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Disabled", onClick = {}, enabled = false, size = ButtonSize.XL)
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Outlined L", onClick = {}, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Brand L", onClick = {}, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Disabled", onClick = {}, enabled = false, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Outlined M", onClick = {})
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Outlined S", onClick = {}, size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        LabeledMenuButton("Out XS", onClick = {}, size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))
        Text("Tonal", modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 16.dp))
        // The tonal samples follow the same size and tone order as the outlined set, also without
        // a danger pair.
        MenuItemButton(
            "Tonal XL",
            onClick = {},
            size = ButtonSize.XL
        )
        Spacer(Modifier.height(8.dp))
        MenuItemButton(
            "Disabled",
            onClick = {},
            enabled = false,
            size = ButtonSize.XL
        )
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Tonal L", onClick = {}, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Brand L", onClick = {}, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Disabled", onClick = {}, enabled = false, tone = ButtonTone.BRAND, size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Tonal M", onClick = {})
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Tonal S", onClick = {}, size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        MenuItemButton("Tonal XS", onClick = {}, size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))

        // Vertical padding adds 16 dp above this title as well as below it, on top of the 8 dp
        // spacer before it.
        Text("Other", modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 16.dp))
        // The two link buttons sit side by side with a 12 dp gap. Only the first is emphasized, so
        // the pair shows both styles.
        Row(Modifier.fillMaxWidth()) {
            LinkButton("SAVE", emphasized = true, onClick = {})
            Spacer(Modifier.width(12.dp))
            LinkButton("Link button", onClick = {})
        }
        Spacer(Modifier.height(8.dp))
        // The overflow menu gets five entries, each with its own label and an empty click handler.
        // How they are shown is left to the menu component.
        OverflowMenu(
            items = listOf(
                MenuEntry("Добавить в игнор", onClick = {}),
                MenuEntry("Пожаловаться", onClick = {}),
                MenuEntry("Удалить переписку", onClick = {}),
                MenuEntry("Подарить VIP", onClick = {}),
                MenuEntry("Сделать подарок", onClick = {})
            )
        )
    }
}
