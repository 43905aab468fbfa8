package adapters;

import android.widget.Toast;

import app.calls.service.FeatureList;

import ru.dalmenix.search.R;
import services.ServicesBalanceAdapter;

/**
 * The service has no screen yet: a click on its row only says so, as the older services list
 * (ServicesAdapterBuilder) does for it.
 */
public final class StarCallback implements ServicesBalanceAdapter.ServiceItemListener {
    public final FeatureList owner;

    public StarCallback(FeatureList owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceItemClick() {
        Toast.makeText(owner.context, R.string.service_not_available, Toast.LENGTH_SHORT).show();
    }
}
