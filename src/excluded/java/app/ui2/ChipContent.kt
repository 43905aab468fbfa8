/*
 * Builds a chip's inner content as a six-argument composable: it wraps the optional leading,
 * trailing, content and indicator slots into composable lambdas and picks content and border
 * colors from the StateHolder by enabled and selected state. The variant's ordinal then chooses
 * ChipLayout or ButtonBox, which gets these items with the label, the start padding and
 * interactionSource. Each optional piece opens its own replaceable group even when absent, so the
 * branches keep separate slots across recompositions.
 */
package app.ui2

import app.flow.PaddingValues
import app.foundation.Backgrounds
import app.functions.ComposeLambda
import app.functions.ComposeLambda6
import app.geometry.Size
import app.graphics.ColorValue
import app.graphics.Shape
import app.interaction.MessageModifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.state.StateFactory
import app.ui.drawable.Modifier
import ui.slots.ClickHandler
import ui.slots.ComposableLambdas

/**
 * Decoration content that builds the slot lambdas and lays them out with
 * [ChipLayout] or [ButtonBox], depending on [variant].
 */
class ChipContent(
    val leadingSlot: ComposeLambda<Composer, Int, Unit>?,
    val trailingSlot: ComposeLambda<Composer, Int, Unit>?,
    val text: String,
    val colors: StateHolder,
    val enabled: Boolean,
    val selected: Boolean,
    val shape: MessageModifier,
    val content: ComposeLambda<Composer, Int, Unit>?,
    val textStyle: Shape,
    val variant: TextVariant,
    val label: ComposeLambda<Composer, Int, Unit>?,
    val interactionSource: PaddingValues,
    val inverted: Boolean,
    val indicator: ComposeLambda<Composer, Int, Unit>?,
) : ComposeLambda6<Float, ColorValue, ColorValue, Float, Composer, Int, Unit> {

    override fun invoke(
        startPadding: Float,
        leftSize: ColorValue,
        topSize: ColorValue,
        elementSpace: Float,
        composer: Composer,
        changed: Int,
    ) {
        // leftSize and topSize are ColorValue wrappers; only their raw values are compared and
        // passed on, as leftPadding and topPadding.
        val leftPadding = leftSize.value
        val topPadding = topSize.value
        val rightPaddingDp = elementSpace
        var dirty = changed
        // Each input owns a bit pair in changed (6, 48, 384, 3072); when the caller left it at
        // zero, the composer is asked, and the higher bit means changed, the lower one means same.
        // Example: changed = 0 and a new startPadding give dirty = 4.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(startPadding)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(leftPadding)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composer.changed(topPadding)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            dirty = dirty or (if (composer.changed(rightPaddingDp)) 2048 else 1024)
        }
        // 9362 is bits 2, 16, 128, 1024 and 8192, so the second argument is false only when all
        // those same-bits are set and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 9363) != 9362)) {
            val startItem: ClickHandler?
            val endItem: ClickHandler?

            if (leadingSlot != null) {
                composer.startReplaceableGroup(986681710)
                startItem = ComposableLambdas.composableLambda(
                    723429411,
                    composer,
                    ChipIconContent(startPadding, topPadding, leadingSlot, inverted, leftPadding),
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(986681709)
                composer.endReplaceableGroup()
                startItem = null
            }

            // All three conditions are needed; elementSpace = 0f or a non-empty text leaves
            // endItem null even when a trailingSlot exists.
            if (trailingSlot != null &&
                this.text.isEmpty() &&
                rightPaddingDp > 0f
            ) {
                composer.startReplaceableGroup(987666549)
                endItem = ComposableLambdas.composableLambda(
                    -426706263,
                    composer,
                    ChipTrailingContent(rightPaddingDp, this.colors, this.enabled, trailingSlot),
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(988093542)
                composer.endReplaceableGroup()
                endItem = null
            }

            composer.startReplaceableGroup(-1519634405)

            // Disabled wins over selected: enabled = false with selected = true still yields
            // disabledContent, and the border colors below follow the same order.
            val contentColor = when {
                !this.enabled -> this.colors.disabledContent
                this.selected -> this.colors.selectedContent
                else -> this.colors.content
            }

            val colorState = StateFactory.rememberUpdatedState(ColorValue(contentColor), composer)
            composer.endReplaceableGroup()

            colorState.value.value
            composer.startReplaceableGroup(988282301)
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1383318157)

            val borderColor = when {
                !this.enabled -> this.colors.disabledBorder
                this.selected -> this.colors.selectedBorder
                else -> this.colors.border
            }

            val borderState = StateFactory.rememberUpdatedState(ColorValue(borderColor), composer)
            composer.endReplaceableGroup()

            // The border color, not the content color, is what the label lambda below receives.
            val borderColorValue = borderState.value.value

            val labelStyle2 = if (this.content == null) {
                composer.startReplaceableGroup(988575964)
                composer.endReplaceableGroup()
                null
            } else {
                composer.startReplaceableGroup(988575965)
                val composableLambdaInstance = ComposableLambdas.composableLambda(
                    262889693,
                    composer,
                    ChipLabelContent(borderColorValue, this.content),
                )
                composer.endReplaceableGroup()
                composableLambdaInstance
            }

            // The current background color from the holder goes to Backgrounds.background on a
            // fresh Modifier, with textStyle as the third argument.
            val brush = this.colors.backgroundColor(composer).value.value
            val modifier = Backgrounds.background(Modifier, brush, this.textStyle)

            // Only ordinals 0 and 1 are laid out; any other ordinal reaches the throwing branch.
            when (this.variant.ordinal) {
                0 -> {
                    composer.startReplaceableGroup(988856360)
                    // (dirty shl 21) and 0x1c00000 moves startPadding's bits 1 to 3 to bits 22 to
                    // 24; example: low bits 4 become 0x800000.
                    ChipLayout.layout(
                        modifier,
                        this.label,
                        startItem,
                        endItem,
                        null,
                        labelStyle2,
                        startPadding,
                        this.interactionSource,
                        composer,
                        (dirty shl 21) and 0x1c00000,
                    )
                    composer.endReplaceableGroup()
                }

                1 -> {
                    composer.startReplaceableGroup(989436742)

                    // The first composition finds Composer.Empty and stores a state holding
                    // Size(0L); later passes reuse that same state.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateFactory.mutableStateOf(Size(0L))
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val hoverColorState = remembered as MutableState<Size>

                    // The indicator lambda and the LabelSizeUpdater below share the same
                    // hoverColorState object.
                    val contentLambda = ComposableLambdas.composableLambda(
                        -1107746014,
                        composer,
                        ChipIndicatorContent(hoverColorState, this.interactionSource, this.indicator),
                    )

                    val startPaddingChanged = (dirty and 14) == 4

                    var listener = composer.rememberedValue()
                    // The listener captures startPadding, so it is rebuilt only when
                    // startPadding's pair reads 4 or on first composition.
                    if (startPaddingChanged || listener === Composer.Empty) {
                        listener = LabelSizeUpdater(startPadding, hoverColorState)
                        composer.updateRememberedValue(listener)
                    }
                    val hoverListener = listener as Function1<*, *>

                    // ButtonBox takes endItem before startItem, the reverse of the ChipLayout
                    // call, and 0x30000000 sets two more fixed bits on the forwarded flags.
                    ButtonBox.layout(
                        modifier,
                        this.label,
                        endItem,
                        startItem,
                        null,
                        labelStyle2,
                        startPadding,
                        hoverListener,
                        contentLambda,
                        this.interactionSource,
                        composer,
                        ((dirty shl 21) and 0x1c00000) or 0x30000000,
                    )

                    composer.endReplaceableGroup()
                }

                else -> throw ComposeErrors.unexpectedBranch(1971561250, composer)
            }
        } else {
            // skipToGroupEnd moves past this group, so its earlier content stays in place.
            composer.skipToGroupEnd()
        }
    }
}
