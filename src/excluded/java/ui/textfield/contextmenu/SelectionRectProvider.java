/*
 * For kind 0, finds where a toolbar should anchor over a text field. It checks that the mode
 * matches the selection shape, that no handle is active and that the field is enabled. It then
 * builds the visible field rectangle and the cursor or selection rectangle in the same local
 * space, and returns their intersection. Null means no anchor: a check failed, layout coordinates
 * were absent, or the rectangles do not overlap. Other kinds call a static helper.
 */
package ui.textfield.contextmenu;

import app.callbacks.EditingController;
import app.runtime.MutableFlagState;
import app.saver.TextLayoutResult;
import app.saver.TextRange;

import checks.Companion;

import errors.MissingLayoutException;

import geometry.Rect2;
import geometry.RectUtils;

import kotlin.jvm.functions.Function0;

import layout.PackedReader;

import ui.text.RectCodec;

import yads.tq3;

/**
 * Computes the visible part of the current cursor or selection bounds, or null when no
 * toolbar should be anchored.
 */
public final class SelectionRectProvider implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionRectProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CardRenderer cardRenderer = (CardRenderer) this.target;
                MutableFlagState mutableFlagState = cardRenderer.mode;
                EditingController editingController = cardRenderer.controller;
                boolean collapsed = TextRange.isCollapsed(editingController.getValue().selection);
                // Only two pairings pass: a collapsed selection in Cursor mode, or a non-empty
                // selection in Selection mode. A collapsed selection in Selection mode returns
                // null.
                if ((collapsed && ((SelectionMode) mutableFlagState.getValue()) == SelectionMode.Cursor
                        || !collapsed && ((SelectionMode) mutableFlagState.getValue()) == SelectionMode.Selection)
                        && cardRenderer.getActiveHandle() == null && (Boolean) cardRenderer.enabled.getValue()) {
                    PackedReader layoutCoordinates = cardRenderer.getLayoutCoordinates();
                    if (layoutCoordinates != null) {
                        Rect2 readRect = RectCodec.readRect(layoutCoordinates);
                        // The visible bounds are moved into local space by converting their
                        // top-left corner and keeping their size.
                        Rect2 rect = RectUtils.fromOffsetAndSize(layoutCoordinates.toLocal(readRect.topLeft()), readRect.size());
                        // Coordinates are read again and must be present now; if they are gone,
                        // the code logs an error and throws MissingLayoutException.
                        PackedReader layoutCoordinates2 = cardRenderer.getLayoutCoordinates();
                        if (layoutCoordinates2 == null) {
                            Companion.error("textLayoutCoordinates should not be null.");
                            throw new MissingLayoutException();
                        }
                        long selection = editingController.getValue().selection;
                        Rect2 rect2;
                        if (TextRange.isCollapsed(selection)) {
                            Rect2 cursorRect = cardRenderer.getCursorRect();
                            rect2 = RectUtils.fromOffsetAndSize(layoutCoordinates2.toLocal(cursorRect.topLeft()), cursorRect.size());
                        } else {
                            long startHandle = layoutCoordinates2.toLocal(cardRenderer.getHandlePosition(true));
                            long endHandle = layoutCoordinates2.toLocal(cardRenderer.getHandlePosition(false));
                            TextLayoutResult textLayoutResult = cardRenderer.textFieldState.getTextLayoutResult();
                            if (textLayoutResult == null) {
                                // Without a text layout the anchor is Rect2.EMPTY, which still
                                // goes through the overlap test below.
                                rect2 = Rect2.EMPTY;
                            } else {
                                // Offsets are packed as (x bits << 32 | y bits); only the y of (0, top) is kept.
                                float startTop = textLayoutResult.getCharBox((int) (selection >> 32)).top;
                                float startY = Float.intBitsToFloat((int) (layoutCoordinates2.toLocal((long) Float.floatToRawIntBits(0.0f)
                                        << 32 | Float.floatToRawIntBits(startTop) & 0xffffffffL) & 0xffffffffL));
                                float endTop = textLayoutResult.getCharBox((int) (selection & 0xffffffffL)).top;
                                float endY = Float.intBitsToFloat((int) (layoutCoordinates2.toLocal((long) Float.floatToRawIntBits(0.0f)
                                        << 32 | Float.floatToRawIntBits(endTop) & 0xffffffffL) & 0xffffffffL));
                                // Left and right are the smaller and larger handle x, top is the
                                // smaller converted top, and bottom is the larger handle y.
                                // Example: handle x 40 and 10, handle y 30 and 50, tops 12 and 32
                                // give (10, 12, 40, 50).
                                rect2 = new Rect2(
                                        Math.min(Float.intBitsToFloat((int) (startHandle >> 32)), Float.intBitsToFloat((int) (endHandle >> 32))),
                                        Math.min(startY, endY),
                                        Math.max(Float.intBitsToFloat((int) (startHandle >> 32)), Float.intBitsToFloat((int) (endHandle >> 32))),
                                        Math.max(Float.intBitsToFloat((int) (startHandle & 0xffffffffL)), Float.intBitsToFloat((int) (endHandle & 0xffffffffL))));
                            }
                        }
                        // Intersecting clips the anchor to the visible part of the field; an
                        // anchor entirely outside it leads to null instead.
                        if (rect2.overlaps(rect)) {
                            return rect2.intersect(rect);
                        }
                    }
                }
                return null;
            }
            default:
                return tq3.U6((tq3) this.target);
        }
    }
}
