/*
 * Positions five captured lists of placeables in a single placement pass. The lists go, in order,
 * at topOffset, at the origin, at layoutHeight minus bottomHeight, at layoutHeight minus
 * bottomOffset, and at a horizontal content offset with layoutHeight minus cornerOffset. Only the
 * last list is shifted sideways; all others sit at x 0. An empty list just skips its loop.
 */
package app.ui2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.Placeable;

public final class LayoutItemsPlacer implements Function1 {
    public final ArrayList offsetItems;
    public final ArrayList originItems;
    public final ArrayList bottomItems;
    public final ArrayList bottomOffsetItems;
    public final ArrayList cornerItems;
    public final int topOffset;
    public final int layoutHeight;
    public final int bottomHeight;
    public final Integer bottomOffset;
    public final ContentOffset contentOffset;
    public final Integer cornerOffset;
    public LayoutItemsPlacer(ArrayList offsetItems, ArrayList originItems, ArrayList bottomItems, ArrayList bottomOffsetItems, ArrayList cornerItems, int topOffset, int layoutHeight, int bottomHeight, Integer bottomOffset, ContentOffset contentOffset, Integer cornerOffset) {
        this.offsetItems = offsetItems;
        this.originItems = originItems;
        this.bottomItems = bottomItems;
        this.bottomOffsetItems = bottomOffsetItems;
        this.cornerItems = cornerItems;
        this.topOffset = topOffset;
        this.layoutHeight = layoutHeight;
        this.bottomHeight = bottomHeight;
        this.bottomOffset = bottomOffset;
        this.contentOffset = contentOffset;
        this.cornerOffset = cornerOffset;
    }
    @Override public Object invoke(Object variate) {
        ArrayList offsetList = offsetItems;
        int size = offsetList.size();
        int i = layoutHeight;
        // Each offset item is placed with its top edge at topOffset. For example, topOffset 64
        // puts an item at (0, 64).
        for (int i2 = 0; i2 < size; i2++) {
            Placeable placeable = (Placeable) offsetList.get(i2);
            Placeable.PlacementScope.place((Placeable.PlacementScope) variate, placeable, 0, topOffset);
        }
        ArrayList originList = originItems;
        int size2 = originList.size();
        for (int i3 = 0; i3 < size2; i3++) {
            Placeable placeable = (Placeable) originList.get(i3);
            Placeable.PlacementScope.place((Placeable.PlacementScope) variate, placeable, 0, 0);
        }
        ArrayList bottomList = bottomItems;
        int size3 = bottomList.size();
        // Bottom items sit bottomHeight above the layout height. For example, layoutHeight 800 and
        // bottomHeight 56 give y 744.
        for (int i4 = 0; i4 < size3; i4++) {
            Placeable placeable = (Placeable) bottomList.get(i4);
            Placeable.PlacementScope.place((Placeable.PlacementScope) variate, placeable, 0, i - bottomHeight);
        }
        ArrayList bottomOffsetList = bottomOffsetItems;
        int size4 = bottomOffsetList.size();
        // A null bottomOffset counts as 0, which puts the item's top edge at layoutHeight itself.
        // For example, bottomOffset 120 with layoutHeight 800 gives y 680.
        for (int i5 = 0; i5 < size4; i5++) {
            Placeable placeable = (Placeable) bottomOffsetList.get(i5);
            Integer offset = bottomOffset;
            Placeable.PlacementScope.place((Placeable.PlacementScope) variate, placeable, 0, i - (offset != null ? (int) offset : 0));
        }
        ArrayList cornerList = cornerItems;
        int size5 = cornerList.size();
        // x comes from contentOffset.offset and y from layoutHeight minus cornerOffset, and each
        // null falls back to 0. For example, offset 16 and cornerOffset 40 with layoutHeight 800
        // place the item at (16, 760).
        for (int i6 = 0; i6 < size5; i6++) {
            Placeable placeable = (Placeable) cornerList.get(i6);
            ContentOffset offsetHolder = contentOffset;
            int x = offsetHolder != null ? offsetHolder.offset : 0;
            Integer cornerOffsetValue = cornerOffset;
            Placeable.PlacementScope.place((Placeable.PlacementScope) variate, placeable, x, i - (cornerOffsetValue != null ? (int) cornerOffsetValue : 0));
        }
        return Unit.INSTANCE;
    }
}
