/*
 * Observes error values for its owner. Each change is cast to TaborError, the owner's progress is
 * hidden, and then the error is shown through TransitionManager.
 */
package app.lambda;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class TaborErrorObserver implements Observer {
	public final CardBrand owner;

	public TaborErrorObserver(CardBrand fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onChanged(Object t) {
		TaborError error = (TaborError) t;
		kotlin.reflect.KProperty<Object>[] properties = CardBrand.delegatedProperties;
		CardBrand cardBrand = this.owner;
		cardBrand.hideProgress();
		TransitionManager.showError(cardBrand, error);
	}
}
