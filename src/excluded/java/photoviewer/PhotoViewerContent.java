/*
 * Besides the effect handed to s0_2.e, the body keeps two objects in the composer: the
 * UiStateEffect and an OnEventReference to the view model's onEvent. Each is read back with
 * composer.G, stored with composer.x, and rebuilt when its inputs change or when G returns
 * o_2.a_2.a. The gallery scene receives the current state, an expand-comments flag taken from the
 * fragment arguments, and that event reference.
 */
package photoviewer;

import android.os.BaseBundle;

import en.n_2;
import app.gallery.PhotoViewerGalleryContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.s0_2;

/**
 * Composable body for VelsaVikFragment: it collects the view model's uiState, hands
 * UiStateEffect with isMine to s0_2.e, and renders the gallery scene.
 */
public final class PhotoViewerContent implements n_2 {
    public final VelsaVikFragment viewer;

    public PhotoViewerContent(VelsaVikFragment velsaVikFragment) {
        this.viewer = velsaVikFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int changed = (Integer) obj2;
        VelsaVikFragment.Companion companion = VelsaVikFragment.Companion;
        // Starts true and is cleared unless the arguments exist and hold EXPAND_COMMENTS_ARG as
        // true, so missing arguments give false.
        boolean expandComments = true;
        // When this returns false the body is skipped and composer.P is called; for changed = 2
        // the second argument is false.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            VelsaVikFragment fragment = this.viewer;
            f2_2 uiState = q6.b_2.c(fragment.getViewModel().uiState, composer);
            Boolean isMine = ((NewPhotoViewerUiState) uiState.getValue()).isMine;
            boolean effectChanged = composer.X(uiState) | composer.I(fragment);
            Object effect = composer.G();
            Object empty = o_2.a_2.a;
            // The effect is recreated when the state or the fragment changes.
            if (effectChanged || effect == empty) {
                effect = new UiStateEffect(fragment, uiState, null);
                composer.x(effect);
            }
            s0_2.e((n_2) effect, isMine, composer);
            NewPhotoViewerUiState state = (NewPhotoViewerUiState) uiState.getValue();
            BaseBundle arguments = fragment.getArguments();
            if (arguments == null || !arguments.getBoolean("EXPAND_COMMENTS_ARG")) {
                expandComments = false;
            }
            NewPhotoViewerViewModel viewModel = fragment.getViewModel();
            // The event reference is rebuilt only when composer.I reports the view model as
            // changed, not when the state changes.
            boolean viewModelChanged = composer.I(viewModel);
            Object eventHandler = composer.G();
            if (viewModelChanged || eventHandler == empty) {
                // Names the view model's onEvent method and its JVM signature, which takes a
                // NewPhotoViewerEvent and returns void.
                OnEventReference reference = new OnEventReference(1, viewModel, NewPhotoViewerViewModel.class, "onEvent",
                        "onEvent(Lru/dalmenix/search2/activities/photoviewer_new/NewPhotoViewerEvent;)V", 0);
                composer.x(reference);
                eventHandler = reference;
            }
            // The cached reference is cast to Function1 so GalleryScene can call it with each
            // event.
            PhotoViewerGalleryContent.GalleryScene(state, expandComments, (Function1) (kotlin.reflect.KFunction) eventHandler, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
