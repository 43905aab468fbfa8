/*
 * Shows a list of paid services with a balance row, filled in once the payment service answers a
 * price request. Each resume registers this screen for payment-progress updates and asks for
 * prices, and each pause undoes both, so these callbacks arrive only while the screen is in front.
 * Every price response rebuilds the adapter and recycler. The refill action on the balance row
 * opens the balance refill screen.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.ServicesAdapterBuilder;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.structures.PricesData;

public class ServicesMainActivity extends MainActivity implements PaymentService.PaymentProgressListener,
		PaymentService.RequestPricesCallback, ServicesAdapter.BalanceListener {
	private final PaymentService paymentService = ServiceLocator.getService(PaymentService.class);
	private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
	/**
	 * Created in onCreate, so onResume and onPause can rely on it being set.
	 */
	private PaymentService.Connection paymentServiceConnection;
	private RecyclerView recyclerView;
	private ServicesAdapter adapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);
		paymentServiceConnection = paymentService.createConnection();
		recyclerView = findViewById(R.id.recycler);
		setupToolbar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paymentServiceConnection.addPaymentProgressListener(this);
		paymentServiceConnection.requestPrices(this);
		// The adapter exists only after a price response has arrived. When the user comes back to
		// this screen, for example after a refill, the balance row is refreshed at once instead of
		// waiting for new prices.
		if (adapter != null) {
			adapter.updateBalanceItem(ownerProfileData().profileInfo.balance);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paymentServiceConnection.removePaymentProgressListener(this);
		paymentServiceConnection.cancelRequestPrices(this);
	}

	@Override
	public void onPricesResponded(final PricesData prices) {
		// Each response builds a fresh adapter with the new prices and the current balance,
		// replacing any earlier adapter.
		setupAdapter(prices);
		setupRecycler();
	}

	@Override
	public void onPaymentProgress(final boolean isInProgress) {
		setProgressFrameVisibility(isInProgress);
	}

	private void setupAdapter(final PricesData prices) {
		adapter = new ServicesAdapterBuilder(this)
				.addItem(2)
				.addItem(4)
				.addItem(3)
				.addItem(1)
				.addItem(5)
				.addItem(6)
				.addItem(7)
				.setPrices(prices)
				.build();
		adapter.addBalanceItem(ownerProfileData().profileInfo.balance, this);

	}

	private void setupRecycler() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		if (adapter != null) {
			recyclerView.setAdapter(adapter);
		}
	}

	private void setupToolbar() {
		mainToolbar().setTitle(R.string.services_title);
		showMessagesToolbarAction();
	}

	@Override
	public void onBalanceRefillClicked() {
		transitionManager.openBalanceRefill(this);
	}
}
