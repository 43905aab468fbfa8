/*
 * Forwards each error value observed from a LiveData-style source to
 * TransitionManager.handleFragmentError, together with the fragment this observer was built for.
 */
package app.errors;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer {

  public final BoughtGiftsFragment fragment;

  public ErrorObserver(BoughtGiftsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    // A null value casts to null and is passed on as null, while a value of any other type fails
    // here with ClassCastException.
    TaborError error = (TaborError) value;
    KProperty<Object>[] properties = BoughtGiftsFragment.delegatedProperties;
    BoughtGiftsFragment fragment = this.fragment;
    TransitionManager fragmentNavigator = (TransitionManager) fragment.transitionManagerDelegate.getValue(BoughtGiftsFragment.delegatedProperties[0]);
    TransitionManager.handleFragmentError(fragment, error);
  }
}
