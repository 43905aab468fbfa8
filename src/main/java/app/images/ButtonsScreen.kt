/*
 * Draws a vertically scrollable demo page of the app's button components in four groups: Filled,
 * Outlined, Tonal and Other. Each group has a centred heading, then its variants by size, style
 * and enabled flag, stacked with 8 dp spacers between them. Every button's onClick and every menu
 * item's action is a reference to its own private top-level function further down. Each of those
 * functions has an empty body, so a press does nothing beyond what the component does itself. The
 * page holds no state of its own except the scroll position kept by rememberScrollState.
 */
package app.images

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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

import app.base.MenuItemVO
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.ButtonStyle
import app.ui.components.LinkButton
import app.ui.components.MoreButton
import app.ui.components.OutlinedButton
import app.ui.components.PrimaryButton
import app.ui.components.TonalButton

import staging.StagingStateViewModel

// --- Composable: экран с примерами кнопок ---
@Composable
fun ButtonsScreen(viewModel: StagingStateViewModel = viewModel()) {
    // The padding comes before verticalScroll in the chain, so the 16 dp inset stays fixed around
    // the viewport while the buttons scroll inside it.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())
    ) {
        // The heading is centred through the Column scope's align, while the buttons keep the
        // Column's default start alignment. Its 8 dp bottom padding is half the 16 dp used under
        // the later headings.
        Text(
            text = "Filled",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp)
        )

        // Passing a function reference means no lambda is built here and none captures anything
        // from the screen.
        PrimaryButton(
            text = "Primary XL",
            size = ButtonSize.XL,
            onClick = ::onPrimaryXlClick
        )
        Spacer(Modifier.height(8.dp))

        // This is the same size as the button above with only enabled switched off, so the two sit
        // side by side in the list for visual comparison. What a disabled button does with its
        // onClick is left to PrimaryButton.
        PrimaryButton(
            text = "Disabled",
            size = ButtonSize.XL,
            enabled = false,
            onClick = ::onDisabledPrimaryXlClick
        )
        Spacer(Modifier.height(8.dp))

        PrimaryButton(
            text = "Primary L",
            size = ButtonSize.L,
            onClick = ::onPrimaryLClick
        )
        Spacer(Modifier.height(8.dp))

        // This is the only difference from the previous button: style BRAND replaces the
        // component's default style at the same L size.
        PrimaryButton(
            text = "Brand L",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            onClick = ::onBrandLClick
        )

        Spacer(Modifier.height(8.dp))

        PrimaryButton(
            text = "Disabled",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
            onClick = ::onDisabledBrandLClick
        )

        Spacer(Modifier.height(8.dp))

        // No size argument is passed, so whatever default PrimaryButton declares applies. The "M"
        // in the label depends on that default matching.
        PrimaryButton(
            text = "Primary M",
            onClick = ::onPrimaryMClick
        )
        Spacer(Modifier.height(8.dp))

        // No size argument is passed here either, so the danger pair below uses the same default
        // size as "Primary M".
        PrimaryButton(
            text = "Danger M",
            style = ButtonStyle.DANGER,
            onClick = ::onDangerMClick
        )

        Spacer(Modifier.height(8.dp))

        PrimaryButton(
            text = "Disabled",
            style = ButtonStyle.DANGER,
            enabled = false,
            onClick = ::onDisabledDangerMClick
        )

        Spacer(Modifier.height(8.dp))

        PrimaryButton(
            text = "Primary S",
            size = ButtonSize.S,
            onClick = ::onPrimarySClick
        )
        Spacer(Modifier.height(8.dp))

        PrimaryButton(
            text = "Primary XS",
            size = ButtonSize.XS,
            onClick = ::onPrimaryXsClick
        )

        // The gap before this heading is the 8 dp spacer plus the heading's own 16 dp bottom
        // padding below it.
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Outlined",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp)
        )

        OutlinedButton(
            text = "Outlined XL",
            size = ButtonSize.XL,
            onClick = ::onOutlinedXlClick
        )
        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Disabled",
            size = ButtonSize.XL,
            enabled = false,
            onClick = ::onDisabledOutlinedXlClick
        )
        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Outlined L",
            size = ButtonSize.L,
            onClick = ::onOutlinedLClick
        )
        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Brand L",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            onClick = ::onOutlinedBrandLClick
        )

        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Disabled",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
            onClick = ::onDisabledOutlinedBrandLClick
        )
        Spacer(Modifier.height(8.dp))

        // The size is again left to OutlinedButton's default, as with "Primary M".
        OutlinedButton(
            text = "Outlined M",
            onClick = ::onOutlinedMClick
        )
        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Outlined S",
            size = ButtonSize.S,
            onClick = ::onOutlinedSClick
        )
        Spacer(Modifier.height(8.dp))

        OutlinedButton(
            text = "Out XS",
            size = ButtonSize.XS,
            onClick = ::onOutlinedXsClick
        )

        Spacer(Modifier.height(8.dp))
        Text(
            text = "Tonal",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp)
        )

        TonalButton(
            text = "Tonal XL",
            size = ButtonSize.XL,
            onClick = ::onTonalXlClick
        )
        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Disabled",
            size = ButtonSize.XL,
            enabled = false,
            onClick = ::onDisabledTonalXlClick
        )
        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Tonal L",
            size = ButtonSize.L,
            onClick = ::onTonalLClick
        )
        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Brand L",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            onClick = ::onTonalBrandLClick
        )

        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Disabled",
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
            onClick = ::onDisabledTonalBrandLClick
        )
        Spacer(Modifier.height(8.dp))

        // The size is left to TonalButton's default.
        TonalButton(
            text = "Tonal M",
            onClick = ::onTonalMClick
        )
        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Tonal S",
            size = ButtonSize.S,
            onClick = ::onTonalSClick
        )
        Spacer(Modifier.height(8.dp))

        TonalButton(
            text = "Tonal XS",
            size = ButtonSize.XS,
            onClick = ::onTonalXsClick
        )

        Spacer(Modifier.height(8.dp))
        // Vertical padding adds 16 dp both above and below this heading. Together with the spacer
        // before it, that makes a 24 dp gap above.
        Text(
            text = "Other",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp)
        )

        // The two link buttons sit on one row, packed from the start edge and aligned to the top.
        // The 12 dp spacer between them is horizontal, unlike every other spacer on the page.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // compact is set explicitly only here. The second link button leaves it at
            // LinkButton's default, so the pair shows both settings.
            LinkButton(
                text = "SAVE",
                compact = false,
                onClick = ::onSaveClick
            )
            Spacer(Modifier.width(12.dp))
            LinkButton(
                text = "Link button",
                onClick = ::onLinkButtonClick
            )
        }

        Spacer(Modifier.height(8.dp))


        // пример использования MoreButton: передаём список MenuItem2
        val menuItems = listOf(
            MenuItemVO("Добавить в игнор", action = ::onAddToIgnoreClick),
            MenuItemVO("Пожаловаться", action = ::onComplainClick),
            MenuItemVO("Удалить переписку", action = ::onDeleteCorrespondenceClick),
            MenuItemVO("Подарить VIP", action = ::onGiftVipClick),
            MenuItemVO("Сделать подарок", action = ::onMakeGiftClick)
        )

        // MoreButton takes only the item list built just above. Each entry carries its label and
        // action, so any menu order or behaviour comes from the list and from MoreButton itself.
        MoreButton(items = menuItems)
    }
}

/**
 * Every handler from here to the end of the file has an empty body. They are private, so only this
 * file can reference them. Giving a button real behaviour means changing the body of its matching
 * function.
 */
private fun onPrimaryXlClick() {}

private fun onPrimaryMClick() {}

private fun onDangerMClick() {}

private fun onDisabledDangerMClick() {}

private fun onPrimarySClick() {}

private fun onPrimaryXsClick() {}

private fun onOutlinedXlClick() {}

private fun onDisabledOutlinedXlClick() {}

private fun onOutlinedLClick() {}

private fun onOutlinedBrandLClick() {}

private fun onDisabledOutlinedBrandLClick() {}

private fun onDisabledPrimaryXlClick() {}

private fun onOutlinedMClick() {}

private fun onOutlinedSClick() {}

private fun onOutlinedXsClick() {}

private fun onTonalXlClick() {}

private fun onDisabledTonalXlClick() {}

private fun onTonalLClick() {}

private fun onTonalBrandLClick() {}

private fun onDisabledTonalBrandLClick() {}

private fun onTonalMClick() {}

private fun onTonalSClick() {}

private fun onPrimaryLClick() {}

private fun onTonalXsClick() {}

/**
 * This handler is wired to the non-compact "SAVE" link button.
 */
private fun onSaveClick() {}

private fun onLinkButtonClick() {}

/**
 * This handler and the four after it (ending with onMakeGiftClick) are passed as MenuItemVO
 * actions, not as onClick.
 */
private fun onAddToIgnoreClick() {}

private fun onComplainClick() {}

private fun onDeleteCorrespondenceClick() {}

private fun onGiftVipClick() {}

private fun onMakeGiftClick() {}

private fun onBrandLClick() {}

/**
 * This is the handler for the disabled Brand L filled button.
 */
private fun onDisabledBrandLClick() { }
