/*
 * Bundles five unrelated zero-argument callbacks into one Function0. The kind value picks the
 * branch, and payload is cast to the type that branch expects, so a payload of any other type
 * makes invoke throw ClassCastException.
 */
package app.lambda;

import app.screens2.SupportChatScreen;
import app.services.compose.PhotoUploadScreen;
import app.upload.PhotoIntent;
import chatstore.ChatStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import settingsevent.SettingsEvent;

public final class SwitchFunction0 implements Function0 {
	public final int kind;
	public final Object payload;

	public SwitchFunction0(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				CardBrand fragment0 = (CardBrand) payload;
				kotlin.reflect.KProperty<Object>[] properties = CardBrand.delegatedProperties;
				// Reads the delegated userId value as a Number and narrows it to long before
				// building the view model from it.
				long userProfileId = ((Number) fragment0.userId.getValue()).longValue();
				return new PhotosViewModel(userProfileId);
			case 1:
				((Function0) payload).invoke();
				return Unit.INSTANCE;
			case 2:
				SupportChatScreen screen2 = (SupportChatScreen) payload;
				ChatStore.ChatUiState state = screen2.viewModel.getStore().state.currentState();
				// Maps the chat state to three results: true for an error state, false once
				// loaded, and null for any other state.
				if (state instanceof ChatStore.ChatUiState.ChatUiStateError) {
					return true;
				}
				if (state instanceof ChatStore.ChatUiState.ChatUiStateLoaded) {
					return false;
				}
				return null;
			case 3:
				PhotoUploadScreen screen3 = (PhotoUploadScreen) payload;
				PhotoUploadScreen.Companion companion = PhotoUploadScreen.Companion;
				screen3.getViewModel().dispatch(PhotoIntent.Action.Refresh.INSTANCE);
				return Unit.INSTANCE;
			// Every kind other than 0 to 3 lands here and sends SettingsEvent.Close to the payload
			// function.
			default:
				((Function1) payload).invoke(SettingsEvent.Close.INSTANCE);
				return Unit.INSTANCE;
		}
	}
}
