/*
 * Renders a gallery of sample buttons with Compose. ButtonsColumnContent.Content stacks primary,
 * danger, brand, tonal, outline, link, icon and polling buttons in one padded column, with spacers
 * of one shared vertical-spacing dimension between them. Each button's onClick lambda forwards to
 * a private handler inside ButtonsColumnContent, so click behaviour is changed there rather than
 * in the layout. rowContent and columnContent wrap the two Content functions as composable
 * lambdas.
 */
package app.ui.components

import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ColorIds
import resources.ResourceIds

object ButtonSamples {
    /**
     * Content takes the RowScope as an ordinary parameter rather than as a receiver, so the
     * lambda's receiver `this` is passed on explicitly.
     */
    val rowContent: @Composable RowScope.() -> Unit = { RowButtonContent.Content(this) }

    object RowButtonContent {
        @Composable
        fun Content(scope: RowScope) {

        }
    }

    /**
     * Wraps ButtonsColumnContent.Content as a composable lambda with no receiver; being private,
     * it is reachable only inside ButtonSamples.
     */
    private val columnContent: @Composable () -> Unit = {
        ButtonsColumnContent.Content()
    }

    object ButtonsColumnContent {
        @Composable
        fun Content() {
            // Padding comes from dimension resources, so it follows the resource values for the
            // current configuration; children stack from the top and align to the start edge.
            Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(ColorIds.horizontalPadding),
                    vertical = dimensionResource(ColorIds.verticalSpacing)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
                // singleLine = false lets this long label wrap over several lines instead of being
                // held to one.
                PrimaryButton(
                    text = "Primary long text and more, and more",
                    size = ComponentSize.S,
                    singleLine = false,
                    onClick = { onPrimaryTextClick() }
                )
                // Every gap uses the same vertical-spacing dimension as the column's vertical
                // padding, so gaps between samples match the outer padding.
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // The style argument selects the DANGER variant; size is left at PrimaryButton's
                // default.
                PrimaryButton(
                    text = "Danger",
                    style = ButtonStyle.DANGER,
                    onClick = { onDangerClick() })
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                PrimaryButton(
                    text = "Brand",
                    style = ButtonStyle.BRAND,
                    onClick = { onBrandClick() }
                )
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                TonalButton(
                    text = "Tonal primary",
                    size = ComponentSize.XS,
                    onClick = { onTonalClick() }
                )
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // Same label and size as the tonal sample above, so the outline and tonal variants
                // can be compared, but it forwards to its own handler.
                OutlineButton(
                    text = "Tonal primary",
                    size = ComponentSize.XS,
                    onClick = { onTonalTextClick() }
                )
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // The two link buttons sit side by side with no spacing between them and differ in
                // the uppercase flag.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    LinkButton(
                        text = "Link button",
                        uppercase = false,
                        onClick = { onLinkClick() }
                    )
                    LinkButton(
                        text = "DONE",
                        uppercase = true,
                        enabled = true,
                        onClick = { onDoneClick() }
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // The label is written as Unicode escapes; with size XL and singleLine = false it
                // exercises wrapping of long text at a large button size.
                PrimaryButton(
                    text = "\u0422\u0415\u041a\u0421\u0422 \u041d\u0410 \u041a\u041d\u041e\u041f\u041a\u0415, \u0422\u0435\u043a\u0441\u0442 \u043d\u0430 \u043a\u043d\u043e\u043f\u043a\u0435, \u0442\u0435\u043a\u0441\u0442 \u043d\u0430 \u043a\u043d\u043e\u043f\u043a\u0435",
                    size = ComponentSize.XL,
                    singleLine = false,
                    onClick = { onLargeTextClick() })
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // fillMaxWidth with spacedBy(10.dp) gives a full-width row with fixed 10 dp gaps,
                // centred vertically so the text button and icon buttons line up.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) resolves in this Row's scope: the button takes the width left
                    // after the three icon buttons and gaps are measured, e.g. a 360 dp row with
                    // icons of width w each leaves it 360 − 3w − 30 dp.
                    PrimaryButton(
                        text = "Button",
                        modifier = Modifier.weight(1f),
                        onClick = { onButtonClick() }
                    )
                    TonalIconButton(
                        drawable = painterResource(ResourceIds.defaultIcon),
                        onClick = { onPainterButtonClick() }
                    )
                    TonalIconButton(
                        drawable = painterResource(ResourceIds.brandIcon),
                        style = ButtonStyle.BRAND,
                        onClick = { onPainterIconClick() }
                    )
                    // Uses ComponentSize.ICON_S instead of the default size taken by the two icon
                    // buttons before it; enabled = true is passed explicitly.
                    TonalIconButton(
                        drawable = painterResource(ResourceIds.smallBrandIcon),
                        size = ComponentSize.ICON_S,
                        style = ButtonStyle.BRAND,
                        enabled = true,
                        onClick = { onSmallIconClick() }
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(ColorIds.verticalSpacing)))
                // The polling buttons have no weight, so they keep their own widths with 10 dp
                // between them and leftover width stays after them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PollingButton(
                        text = "Yes",
                        iconDrawable = painterResource(ResourceIds.yesIcon),
                        onClick = { onYesClick() }
                    )
                    PollingButton(
                        text = "No",
                        iconDrawable = painterResource(ResourceIds.noIcon),
                        onClick = { onNoClick() }
                    )
                }

            }
        }

        /**
         * Each handler below is wired to exactly one button above; onTonalClick and
         * onTonalTextClick serve the tonal and outline buttons that share the label "Tonal
         * primary".
         */
        private fun onBrandClick() {

        }

        private fun onTonalClick() {

        }

        private fun onTonalTextClick() {

        }

        private fun onPrimaryTextClick() {

        }

        private fun onLinkClick() {

        }

        private fun onDoneClick() {

        }

        private fun onLargeTextClick() {

        }

        private fun onButtonClick() {
        }

        private fun onPainterButtonClick() {

        }

        private fun onPainterIconClick() {

        }

        private fun onSmallIconClick() {

        }

        private fun onDangerClick() {

        }

        private fun onYesClick() {

        }

        private fun onNoClick() {

        }

    }
}
