/*
 * Two-argument lambda that renders ChatStickerPanel from the UI state's sticker groups, stickers
 * and history stickers, with a StickerDismissHandler as its Function1 callback. The first argument
 * is the p1.o_2 object and the second an int of flags; depending on _this.w, the body either
 * builds the panel or calls _this.P(). The handler is cached: it is fetched with G(). It is
 * rebuilt and stored with x() only when a check on its inputs reports true or G() returns the
 * sentinel p1.o_2.a_2.a.
 */
package app.gallery;

import app.ui.chat.ChatStickerPanelKt;
import i0.j3_2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.NewPhotoViewerUiState;
import ru.dalmenix.search2.data.StickerData;
import ru.dalmenix.search2.data.StickerGroup;

public final class StickerPanelContent implements en.n_2 {
    public final NewPhotoViewerUiState state;
    public final boolean enabled;
    public final Function0 onClose;
    public final zp.f0_2 scope;
    public final float threshold;
    public final k0.n0_2 store;
    public final en.o_2 lazyState;
    public final p1.f2_2 pinnedState;
    public final p1.f2_2 selectionState;
    public final p1.f2_2 visibleState;
    public final p1.d2_2 scrollState;

    public StickerPanelContent(NewPhotoViewerUiState state, boolean z, Function0 onClose, zp.f0_2 coroutineScope, float f, k0.n0_2 store, en.o_2 composableFunction3, p1.f2_2 pinnedState, p1.f2_2 mutableState, p1.f2_2 mutableState2, p1.d2_2 mutableIntState) {
        this.state = state;
        this.enabled = z;
        this.onClose = onClose;
        this.scope = coroutineScope;
        this.threshold = f;
        this.store = store;
        this.lazyState = composableFunction3;
        this.pinnedState = pinnedState;
        this.selectionState = mutableState;
        this.visibleState = mutableState2;
        this.scrollState = mutableIntState;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 _this = (p1.o_2) obj;
        int changed = ((Integer) obj2).intValue();
        // w receives the low bit of changed and whether the two low bits differ from 2. With
        // changed equal to 2, that second argument is false.
        if (_this.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2 e5 = j3_2.e(g2.h_2.a_2.b, 300);
            NewPhotoViewerUiState process = this.state;
            List<StickerGroup> list = process.stickerGroups;
            List<StickerData> list2 = process.stickers;
            List<StickerData> list3 = process.historyStickers;
            boolean c9 = _this.c(this.enabled);
            Function0 onClose = this.onClose;
            boolean X = c9 | _this.X(onClose);
            zp.f0_2 coroutineScope = this.scope;
            // Using bitwise | rather than || means every check call on _this runs on each pass, in
            // the same order, whatever earlier ones returned.
            boolean I = X | _this.I(coroutineScope);
            float f = this.threshold;
            boolean d = I | _this.d(f);
            k0.n0_2 rotationDegrees = this.store;
            boolean X2 = d | _this.X(rotationDegrees);
            en.o_2 composableFunction3 = this.lazyState;
            boolean X3 = X2 | _this.X(composableFunction3);
            Object pressHandler = _this.G();
            if (X3 || pressHandler == p1.o_2.a_2.a) {
                // pinnedState, selectionState, visibleState and scrollState go into the handler
                // but are not among the checks above. Swapping only those does not lead to a new
                // handler.
                pressHandler = new StickerDismissHandler(this.enabled, onClose, coroutineScope, composableFunction3, this.pinnedState, this.selectionState, this.visibleState, f, rotationDegrees, this.scrollState);
                _this.x(pressHandler);
            }
            ChatStickerPanelKt.ChatStickerPanel(e5, 0, list, list2, list3, (Function1) pressHandler, null, _this, 54, 64);
        } else {
            _this.P();
        }
        return Unit.INSTANCE;
    }
}
