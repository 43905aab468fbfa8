/*
 * Provides the shared screen for buying a paid service: the user's balance, the cost, a savings
 * row, a "not enough money" row, a pay button and a slot filled by the subclass's
 * createContentView. onCreate opens a PaymentService connection, inflates the layout inside a
 * ScrollView, looks up the widgets and wires the pay and refill buttons. While resumed, it listens
 * for balance events and payment callbacks, requests prices for onSetupPrices and syncs the
 * balance from the server; onPause removes these again. Subclasses call setupCost once prices are
 * known. Pressing pay hands the connection to onRequestPayServiceOn, and a bought callback runs
 * onServiceBought and, by default, finishes the activity.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.MainFragment;
import ru.dalmenix.search.activities.settings.NoBalanceMessageDialog;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.services.eventfulness.events.BalanceEvent;
import ru.dalmenix.search.services.eventfulness.events.Event;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.search2.commands.ProfileCommand;
import app.eventbus.EventBus;
import ru.dalmenix.structures.PricesData;
import ru.dalmenix.structures.ProfileData;

public abstract class ServiceBuyFragment extends MainFragment {
  private PaymentService.Connection paymentServiceConnection;
  /**
   * These services are fetched when the fragment object is constructed, so they must already be
   * registered in ServiceLocator by then.
   */
  private final PaymentService paymentService = ServiceLocator.getService(PaymentService.class);
  private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
  private final EventBus eventBus = ServiceLocator.getService(EventBus.class);
  private final ProfileDataRepository profilesRepository = ServiceLocator.getService(ProfileDataRepository.class);
  /**
   * Cached owner profile, reloaded on resume, on balance events and after a balance sync.
   * setupCost and the not-enough listener read its balance.
   */
  private ProfileData owner;
  private View baseContentView;
  private FrameLayout buyContentLayout;
  private TextView serviceCostText;
  private TextView yourBalanceText;
  private View yourBalanceFillupButton;
  private View economyLayout;
  private View notEnoughLayout;
  private Button payButton;
  private View contentView;
  private TextView notEnoughText;
  private TextView economyText;
  /**
   * Last price passed to setupCost; the not-enough listener uses it to compute the shortfall.
   */
  private int price;
  private ScrollView scrollView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // One connection per fragment instance. Listeners are added to it in onResume and removed in
    // onPause.
    paymentServiceConnection = paymentService.createConnection();

    scrollView = new ScrollView(getContext());
    scrollView.setFocusable(true);
    scrollView.setFocusableInTouchMode(true);
    // A focusable ScrollView that takes focus before its descendants gets focus first, ahead of
    // any focusable child in the content.
    scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    baseContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_service_buy, null);
    scrollView.addView(baseContentView);
    // From here on the ScrollView is the root. findViewById searches from it, and createView
    // returns it.
    baseContentView = scrollView;

    // Must run before setupCost below, which reads the owner's balance.
    owner = ownerProfileData();
    yourBalanceText = (TextView) findViewById(R.id.your_balance_text);
    yourBalanceFillupButton = findViewById(R.id.your_balance_fullup_button);
    serviceCostText = (TextView) findViewById(R.id.service_cost_text);
    economyLayout = findViewById(R.id.economy_layout);
    economyText = (TextView) findViewById(R.id.service_economy_text);
    notEnoughLayout = findViewById(R.id.not_enough_layout);
    notEnoughText = (TextView) findViewById(R.id.service_not_enough_text);
    buyContentLayout = (FrameLayout) findViewById(R.id.buy_content_layout);
    payButton = (Button) findViewById(R.id.pay_button);

    // Shows a cost of 0 until prices arrive.
    setupCost(0, 0);

    contentView = createContentView();
    buyContentLayout.addView(contentView);

    // Forces both rows hidden regardless of what setupCost just chose; for example, with a
    // negative balance setupCost would have shown the not-enough row.
    economyLayout.setVisibility(View.GONE);
    notEnoughLayout.setVisibility(View.GONE);

    payButton.setOnClickListener(PayClicked);

    yourBalanceFillupButton.setOnClickListener(v -> transitionManager.openBalanceRefill(getActivity()));
  }

  /**
   * Defaults to true. A false value keeps the activity open after a purchase.
   */
  private boolean finishAfterBought = true;

  public void setFinishAfterBought(boolean finishAfterBought) {
    this.finishAfterBought = finishAfterBought;
  }

  /**
   * Reveals the rules row. Its link opens a dialog with the given title and text resources. Call
   * this only after onCreate, since the lookup needs baseContentView.
   */
  protected void setRulesEnabledWithText(final @StringRes int headerId, final @StringRes int textId) {
    findViewById(R.id.rules_layout).setVisibility(View.VISIBLE);
    findViewById(R.id.rules_text_link).setOnClickListener(v -> showRules(headerId, textId));
  }

  private void showRules(final @StringRes int headerId, final @StringRes int textId) {
    new TaborDialogBuilder(getActivity())
        .setTitle(headerId)
        .setText(textId)
        .build()
        .show();
  }

  /**
   * Searches the ScrollView built in onCreate; before onCreate baseContentView is null.
   */
  private View findViewById(int id) {
    return baseContentView.findViewById(id);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is built once in onCreate and returned as is, so the inflater and container are not
    // used.
    return baseContentView;
  }

  protected abstract View createContentView();

  protected abstract void onRequestPayServiceOn(PaymentService.Connection paymentConnection);

  protected abstract void onSetupPrices(PricesData pricesData);

  protected void onServiceBought() {
  }

  protected View getContentView() {
    return contentView;
  }


  private final EventBus.Listener eventListener = new EventBus.Listener() {
    @Override
    public void onEvent(Event event) {
      // Only BalanceEvent while resumed counts. Re-requesting prices lets the subclass call
      // setupCost again against the new balance.
      if (event instanceof BalanceEvent && isResumed()) {
        owner = ownerProfileData();
        yourBalanceText.setText(String.valueOf(owner.profileInfo.balance));
        paymentServiceConnection.requestPrices(PricesCallback);
      }
    }
  };

  @Override
  public void onResume() {
    super.onResume();

    // Reloads the owner before the balance text is set, since the balance may have changed while
    // paused.
    owner = ownerProfileData();
    eventBus.addListener(eventListener);

    yourBalanceText.setText(String.valueOf(owner.profileInfo.balance));
    paymentServiceConnection.requestPrices(PricesCallback);
    paymentServiceConnection.addPaymentNotEnoughMoneyErrorListener(NotEnoughMoneyListener);
    paymentServiceConnection.addPaymentBuyServiceListener(BuyServiceListener);
    paymentServiceConnection.addPaymentErrorListener(ErrorListener);
    paymentServiceConnection.addPaymentProgressListener(ProgressListener);

    requestNewBalance();
  }

  @Override
  public void onPause() {
    super.onPause();
    eventBus.removeListener(eventListener);
    // Cancels a pending price request so the callback does not fire while paused. This works
    // because the same PricesCallback instance was passed to requestPrices.
    paymentServiceConnection.cancelRequestPrices(PricesCallback);
    paymentServiceConnection.removePaymentNotEnoughMoneyErrorListener(NotEnoughMoneyListener);
    paymentServiceConnection.removePaymentBuyServiceListener(BuyServiceListener);
    paymentServiceConnection.removePaymentErrorListener(ErrorListener);
    paymentServiceConnection.removePaymentProgressListener(ProgressListener);
  }

  /**
   * Kept in a field so that requests and cancelRequestPrices use the same instance.
   */
  private PaymentService.RequestPricesCallback PricesCallback = pricesData -> {
    onSetupPrices(pricesData);
  };

  /**
   * Asks the server for the owner's profile with only the fourth of the twelve flags set. On
   * success the stored profile is re-read, its balance is replaced with the command's, and it is
   * saved and cached as owner. The text and prices are then refreshed, so the cost display is
   * rechecked against the synced balance.
   */
  private void requestNewBalance() {
    /* Синхронизируем баланс */
    final ProfileCommand command = new ProfileCommand(owner.id,
        false, false, false,
        true, false, false,
        false, false, false,
        false, false, false);

    requestCommand(command, new CoreTaborClient.DefaultCallback() {
      @Override
      public void onSuccess() {
        ProfileData newData = profilesRepository.queryProfileData(owner.id);
        newData.profileInfo.balance = command.getBalance();
        profilesRepository.insertProfileData(newData);
        owner = newData;

        yourBalanceText.setText(String.valueOf(owner.profileInfo.balance));
        paymentServiceConnection.requestPrices(PricesCallback);
      }
    });
  }

  /**
   * The subclass decides how to start the purchase on the connection.
   */
  private View.OnClickListener PayClicked = view -> {
    onRequestPayServiceOn(paymentServiceConnection);
  };

  protected void setBuyButtonText(int id) {
    payButton.setText(id);
  }

  /**
   * Example: with price 120 and balance 100, isNotEnoughMoney is true, the row shows 20 and the
   * button gets the t_green_btn_dis background. With price 80 the row is hidden and its hidden
   * text becomes -20. Only the background changes; the click listener stays. An economy of 0 hides
   * the savings row.
   */
  protected void setupCost(int price, int economy) {
    this.price = price;
    serviceCostText.setText(String.valueOf(price));

    boolean isNotEnoughMoney = price > owner.profileInfo.balance;

    notEnoughLayout.setVisibility(isNotEnoughMoney ? View.VISIBLE : View.GONE);
    notEnoughText.setText(String.valueOf(price - owner.profileInfo.balance));
    payButton.setBackgroundResource(isNotEnoughMoney ? R.drawable.t_green_btn_dis : R.drawable.tabor_green_button);
    economyLayout.setVisibility(economy == 0 ? View.GONE : View.VISIBLE);
    economyText.setText(String.valueOf(economy));
  }

  private PaymentService.PaymentNotEnoughMoneyErrorListener NotEnoughMoneyListener = () -> {
    // Не хватает баланса
    int need = price - owner.profileInfo.balance;

    NoBalanceMessageDialog.show(getActivity(), need, () -> transitionManager.openBalanceRefill(getActivity()));
  };

  private PaymentService.PaymentBuyServiceListener BuyServiceListener = () -> {
    // Сервис куплен!

    onServiceBought();
    // Finishes the host activity unless setFinishAfterBought(false) was called.
    if (finishAfterBought) {
      getActivity().finish();
    }
  };

  private PaymentService.PaymentErrorListener ErrorListener = e -> {
    // Payment errors go to the transition manager with this fragment as the source.
    transitionManager.openTaborError(this, e);
  };

  private PaymentService.PaymentProgressListener ProgressListener = (active) -> {
    // Shows or hides the progress frame while a payment request is active.
    setProgressFrameVisibility(active);
  };
}
