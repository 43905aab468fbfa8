/*
 * Observes a Boolean and passes it to the owner's contentView.setVisible on each change; a null
 * value fails unboxing.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {
	public final ContentFragment owner;

	public BooleanObserver(ContentFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onChanged(Object value) {
		boolean visible = (Boolean) value;
		owner.contentView.setVisible(visible);
	}
}
