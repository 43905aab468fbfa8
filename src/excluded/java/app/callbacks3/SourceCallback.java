/*
 * A no-argument callback over one captured source. Kind 0 returns the bounds of what holds focus
 * within a focus node, or null when the node is detached or holds no focus. Kinds 1 and 2 delegate
 * to hc3.a and tq3.j6, and any other kind sends the Incoming request direction to a callback.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import coroutines.CoroutineContextKey;
import coroutines.Job;
import focus.FocusNode;
import focus.FocusStateInfo;
import focus.FocusTarget;
import friends.FriendsUiModels;
import geometry.Rect2;
import node.NodeUtils;
import yads.hc3;
import yads.tq3;

public final class SourceCallback implements Function0 {
    public final int kind;
    public final Object source;

    public SourceCallback(int i, Object o) {
        this.kind = i;
        this.source = o;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ColorSchemeProvider colorSchemeProvider = (ColorSchemeProvider) this.source;
                FocusNode focusNode = colorSchemeProvider.focusNode;
                // Attachment is checked first, so the focus state, owner and coordinates are read
                // only from an attached node.
                boolean attached = focusNode.getNode().isAttached;
                Rect2 rect2 = null;
                // Bounds of the focused node itself, or of the active focus target inside it.
                if (attached) {
                    FocusStateInfo focusState = (FocusStateInfo) focusNode.getFocusState();
                    if (focusState.getHasFocus()) {
                        // When hasFocus holds but isFocused does not, the bounds come from the
                        // owner's active focus target instead of from the node itself.
                        if (focusState.isFocused()) {
                            // The node is cast to FocusTarget and asked for bounds with null
                            // coordinates, while the other branch passes the node's coordinates.
                            rect2 = ((FocusTarget) focusNode).focusBounds(null);
                        } else {
                            FocusTarget activeTarget = NodeUtils.requireOwner(focusNode).getFocusOwner().getActiveFocusTarget();
                            // With no active target, the result stays null.
                            if (activeTarget != null) {
                                rect2 = activeTarget.focusBounds(NodeUtils.requireCoordinates(focusNode));
                            }
                        }
                    }
                }
                return rect2;
            }
            case 1: {
                Job job = (Job) this.source;
                // The Job is cast to CoroutineContextKey before being handed on; a job of another
                // type throws ClassCastException.
                return hc3.a((CoroutineContextKey) job);
            }
            case 2: {
                tq3 chooser = (tq3) this.source;
                return tq3.j6(chooser);
            }
            default: {
                ((Function1) this.source).invoke(FriendsUiModels.RequestDirection.Incoming);
                return Unit.INSTANCE;
            }
        }
    }
}
