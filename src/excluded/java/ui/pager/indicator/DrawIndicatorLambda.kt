/*
 * Works out where the pager indicator's slider sits along one axis and how far scrolling has
 * progressed, then stores these values and draws the content. The axis length comes from the
 * painter. The knob's kind picks the method: a slider state, a fixed outlined style driven by
 * scroll offset, or a scrolling outlined style driven by which items are visible. Start, end and
 * progress are clamped to [0, 1] and written into IndicatorState, and drawContent is called last.
 */
package ui.pager.indicator

import graphics.draw.Painter
import layout2.Knob
import layout2.Knob.KnobVariant
import layout2.Knob.KnobVariant.IndicatorStyleCustom
import layout2.Knob.KnobVariant.IndicatorStyleFilled
import layout2.Knob.KnobVariant.IndicatorStyleOutlinedBase
import layout2.Knob.KnobVariant.IndicatorStyleOutlinedBase.IndicatorStyleOutlinedFixed
import layout2.Knob.KnobVariant.IndicatorStyleOutlinedBase.IndicatorStyleOutlinedScrolling
import layout2.Knob.StateKnob
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import math.Interpolator

/**
 * 按当前滚动位置计算滑块的起止比例与滚动进度，写入 [IndicatorState] 后绘制内容。
 */
class DrawIndicatorLambda(
    val indicatorState: IndicatorState
) : (Painter) -> Unit {

    override fun invoke(scope: Painter) {
        val knob: Knob = indicatorState.knob
        var progress = 0f
        var start = 0f
        var end = 0f
        // This is the length along the indicator's axis: the painter's width when Horizontal, its
        // height when Vertical. Every fraction below is relative to it.
        val width = when (indicatorState.config.orientation) {
            Orientation.Horizontal -> scope.size().width
            Orientation.Vertical -> scope.size().height
        }

        when (knob) {
            is StateKnob -> {
                val ratio = knob.boundary.ratio
                val sliderState = knob.sliderState
                // The slider only moves when the range is positive and scrolling is enabled; in
                // every other case it stays at the start.
                if (sliderState.range > 0 && knob.isScrollable) {
                    progress = (sliderState.value.toFloat() / sliderState.range)
                        .coerceIn(0f, 1f)
                    val span = ratio * width
                    // The slider has length ratio*width and moves across the remaining width. For
                    // example, ratio 0.25, width 400 and value 50 of range 100 give progress 0.5,
                    // start 300*0.5/400 = 0.375 and end 0.625.
                    start = (width - span) * progress / width
                    end = span / width + start
                } else {
                    // For a nonzero width the width cancels out, so end equals ratio and the
                    // slider stays pinned at the start.
                    end = ratio * width / width
                    progress = 0f
                    start = 0f
                }
            }

            is KnobVariant -> {
                when (knob) {
                    is IndicatorStyleOutlinedBase -> {
                        val state = knob.state
                        val layoutInfo = state.layoutInfo
                        val firstVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull()

                        when (knob) {
                            is IndicatorStyleOutlinedScrolling -> {
                                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                                // Placing the slider needs a first and a last visible item, a
                                // nonzero item count and scrolling enabled.
                                if (firstVisibleItem == null || lastVisibleItem == null
                                    || layoutInfo.totalItemsCount == 0 || !knob.isScrollable
                                ) {
                                    throw NoWhenBranchMatchedException()
                                }

                                // Each item gets an equal share of the axis. The offset is that
                                // share as a fraction, so 4 items give 0.25.
                                val span = width / layoutInfo.totalItemsCount
                                val offset = span / width

                                // When item 0 is the first visible item, the before-content
                                // padding goes into the divisor of startOffset instead of being
                                // added to the item's offset.
                                val startPadding =
                                    when (firstVisibleItem.index) {
                                        0 -> 0f
                                        else -> layoutInfo.beforeContentPadding.toFloat()
                                    }

                                val endPadding =
                                    when (firstVisibleItem.index) {
                                        0 -> layoutInfo.beforeContentPadding.toFloat()
                                        else -> 0f
                                    }

                                // The last item's tail is the after-content padding only for the
                                // final item; otherwise it is the spacing to the next item.
                                val endPaddingLast =
                                    when (lastVisibleItem.index) {
                                        layoutInfo.totalItemsCount - 1 -> layoutInfo.afterContentPadding.toFloat()
                                        else -> layoutInfo.spacing.toFloat()
                                    }

                                // This is the fraction of the first item scrolled out of view,
                                // clamped to [-1, 0] and scaled to one item's share. For example,
                                // offset -50, size 100, no spacing or padding and 4 items give
                                // -0.125.
                                val startOffset =
                                    ((firstVisibleItem.offset + startPadding) / (firstVisibleItem.size.toFloat() + layoutInfo.spacing + endPadding))
                                        .coerceIn(-1f, 0f) * offset

                                // This does the same for the last item, measured against the
                                // viewport end. For example, offset 350, viewport end 400 and size
                                // 100 give -0.5, which scales to -0.125.
                                val endOffset = ((lastVisibleItem.offset.toFloat() - layoutInfo.viewportEndOffset) / (lastVisibleItem.size + endPaddingLast))
                                    .coerceIn(-1f, 0f) * offset

                                // Subtracting the negative offsets moves the bounds forward. With
                                // first index 1 and a startOffset of -0.125, start becomes 0.25 +
                                // 0.125 = 0.375.
                                start = (firstVisibleItem.index * span / width - startOffset).coerceIn(0f, 1f)
                                end = (lastVisibleItem.index * span / width - endOffset).coerceIn(0f, 1f)

                                // halfEnd is 0.5 once the slider reaches the end; otherwise it is
                                // derived from start and the space left after end.
                                val halfEnd =
                                    (if (end == 1f) 0.5f else Interpolator.normalize(start, 0f, 1f - end) * 0.5f)
                                        .coerceIn(0f, 1f)

                                // The start-side half is 0 while start is 0. It is added to
                                // halfEnd and the sum is clamped.
                                progress = ((if (start == 0f) 0f else Interpolator.normalize(
                                    end,
                                    1f - start,
                                    1f
                                ) * 0.5f).coerceIn(0f, 1f) + halfEnd).coerceIn(0f, 1f)
                            }

                            is IndicatorStyleOutlinedFixed -> {
                                val ratio = knob.boundary.ratio
                                if (firstVisibleItem != null && layoutInfo.totalItemsCount != 0 && knob.isScrollable) {
                                    val itemSize = firstVisibleItem.size.toFloat()
                                    // This is the total content length, assuming every item has
                                    // the first visible item's size. For example, 10 items of 100,
                                    // spacing 8 and paddings of 16 each give 1000 + 32 + 72 =
                                    // 1104.
                                    val targetItemSize =
                                        layoutInfo.totalItemsCount * itemSize +
                                                layoutInfo.beforeContentPadding +
                                                layoutInfo.afterContentPadding + ((layoutInfo.totalItemsCount - 1) * layoutInfo.spacing)

                                    // This is the viewport length. Its difference from the content
                                    // length is the scroll distance: 704 with a 400 viewport in
                                    // the example above.
                                    val contentVisibleSize =
                                        layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset

                                    val firstVisibleItemIndex =
                                        state.firstVisibleOffset
                                    val firstVisibleItemOffset =
                                        state.scrollOffset

                                    // The scrolled distance is the item stride times
                                    // firstVisibleOffset plus scrollOffset. For example, 108*3 +
                                    // 28 = 352 gives progress 352/704 = 0.5, which is then mapped
                                    // as in the slider case.
                                    progress = (((itemSize + layoutInfo.spacing) * firstVisibleItemIndex + firstVisibleItemOffset) / (targetItemSize - contentVisibleSize))
                                        .coerceIn(0f, 1f)
                                    val span = ratio * width
                                    start = (width - span) * progress / width
                                    end = span / width + start
                                } else {
                                    end = ratio * width / width
                                    progress = 0f
                                    start = 0f
                                }
                            }
                        }
                    }

                    is IndicatorStyleFilled -> throw NullPointerException()

                    is IndicatorStyleCustom -> throw NullPointerException()
                }
            }
        }

        // This second clamp keeps every branch's result inside [0, 1] before it is stored.
        start = start.coerceIn(0f, 1f)
        end = end.coerceIn(0f, 1f)
        progress = progress.coerceIn(0f, 1f)

        // The fractions are written before drawContent runs.
        indicatorState.startFraction.set(start)
        indicatorState.endFraction.set(end)
        indicatorState.progress.set(progress)

        scope.drawContent()
    }
}
