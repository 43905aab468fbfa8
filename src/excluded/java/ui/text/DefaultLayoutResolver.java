/*
 * Takes anchors at the current selectable's start and end offsets and marks them crossed when the
 * layout reports CROSSED. SelectionAnchorUtils.resolveAnchors then gets the final say.
 */
package ui.text;

public final class DefaultLayoutResolver implements SelectionAdjustment {

    @Override
    public final TextLayout adjust(SelectionLayout layout) {
        SelectableInfo result = layout.currentInfo;
        return SelectionAnchorUtils.resolveAnchors(new TextLayout(result.anchorFor(result.startOffset), result.anchorFor(result.endOffset), layout.crossStatus() == CrossStatus.CROSSED), layout);
    }
}
