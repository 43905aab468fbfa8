/*
 * Three one-argument callbacks chosen by kind. Kind 0 enables or disables a View, kind 1 wraps a
 * Long id in ListEvent.Item.Selected and passes it on, and other kinds hand a FeedLikesStatus to a
 * PostFragment.
 */
package app.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.feed3.PostFragment;
import listevents.ListEvent;

import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus;

public final class FeedLikesCallback implements Function1 {
	public final int kind;
	public final Object payload;

	public FeedLikesCallback(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final Object invoke(Object value) {
		switch (kind) {
			case 0:
				View view = (View) payload;
				boolean enabled = (Boolean) value;
				view.setEnabled(enabled);
				return Unit.INSTANCE;
			case 1:
				Function1 cb = (Function1) payload;
				// Unboxing a null value throws NullPointerException, so kinds 0 and 1 need
				// non-null arguments.
				long id = (Long) value;
				cb.invoke(new ListEvent.Item.Selected(id));
				return Unit.INSTANCE;
			default:
				PostFragment fragment = (PostFragment) payload;
				FeedLikesStatus status = (FeedLikesStatus) value;
				kotlin.reflect.KProperty<Object>[] properties = PostFragment.delegatedProperties;
				fragment.updateLikes(status);
				return Unit.INSTANCE;
		}
	}
}
