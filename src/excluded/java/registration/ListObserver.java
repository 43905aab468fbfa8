/*
 * Pushes each emitted list into the list view of the location fragment.
 */
package registration;

import java.util.List;

import androidx.lifecycle.Observer;

public final class ListObserver implements Observer {
    public final RegistrationLocationFragment fragment;

    public ListObserver(RegistrationLocationFragment registrationLocationFragment) {
        this.fragment = registrationLocationFragment;
    }

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        // A null emission falls back to sm.v_2.b instead of handing null to setItems.
        this.fragment.getBinding().listView.setItems(list == null ? sm.v_2.b : list);
    }
}
