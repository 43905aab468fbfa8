/*
 * Screen for ordering the search-top service, built on the payment activity base. It supplies the
 * order content view, fills in the user's search position text and lets a checkbox pick the plain
 * or the starred option. onPricesLoaded stores both costs and shows their difference. After that,
 * a checkbox toggle or a profile update pushes the chosen cost to the order fragment through
 * updateCost. A purchase passes the checkbox state to the order, and a centered toast follows once
 * payment finishes.
 */
package ru.dalmenix.search2.activities.services;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import core.PaymentService;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import kotlin.Unit;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.profiles.GetProfileSearchPositionCommand;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.dialogs.InfoDialogFragment;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

public class SearchTopServiceActivity extends ServicePaymentActivity {
	/**
	 * Taken from the first entry of each loaded price list. Both stay 0 until onPricesLoaded runs,
	 * so applyCost before then shows a cost of 0.
	 */
	private int normalCost;
	private int starCost;

	/**
	 * Click handler for the checkbox widget. It returns Unit because the widget takes a Kotlin
	 * function.
	 */
	private Unit onOptionToggled(Boolean checked) {
		applyCost(checked);
		return Unit.INSTANCE;
	}

	private boolean isOptionChecked() {
		CheckBoxWidget checkBoxWidget = getOrderContentView().findViewById(Ids.option_checkbox);
		return checkBoxWidget.isChecked();
	}

	private void setExtraCostText(int text) {
		TextView textView = getOrderContentView().findViewById(Ids.extra_cost_text);
		// Shows the price difference with a leading plus, so 150 is shown as +150.
		textView.setText("+" + text);
	}

	/**
	 * Paid cost is the star price when the box is checked and the normal price otherwise. Free
	 * cost is always 0, which hides the extra row in the order fragment.
	 */
	protected void applyCost(boolean checked) {
		if (checked) {
			updateCost(starCost, 0);
		} else {
			updateCost(normalCost, 0);
		}
	}

	@Override
	protected void onPrimaryAction() {
		// The base action runs first, then the search-top info dialog opens with an empty extra
		// argument.
		super.onPrimaryAction();

		InfoDialogFragment dialogFragment = InfoDialogFragment.Companion.newInstance(InfoDialogFragment.DialogType.SEARCH_TOP, "");
		dialogFragment.show(getSupportFragmentManager(), null);
	}

	@Override
	protected void onProfileUpdated(ProfileData profile) {
		super.onProfileUpdated(profile);

		View orderContentView = getOrderContentView();
		// The content view is null while no order fragment is attached, and then nothing is filled
		// in.
		if (orderContentView == null) return;
		TextView searchPositionText = orderContentView.findViewById(Ids.search_position_text);
		CheckBoxWidget checkBoxWidget = orderContentView.findViewById(Ids.option_checkbox);

		// Male and female use different format strings, each filled with the rating and the city
		// and then parsed as HTML.
		if (profile.profileInfo.gender == Gender.Male) {
			searchPositionText.setText(
				Html.fromHtml(
					String.format(
						getString(Strings.top_service_order_position_male),
						profile.profileInfo.rate,
						profile.profileInfo.city
					)
				)
			);
		} else {
			searchPositionText.setText(
				Html.fromHtml(
					String.format(
						getString(Strings.top_service_order_position_female),
						profile.profileInfo.rate,
						profile.profileInfo.city
					)
				)
			);
		}

		checkBoxWidget.setOnClickHandler(this::onOptionToggled);
		// Every profile update resets the option to checked and applies the star cost, replacing
		// any earlier choice of the user.
		final boolean optionChecked = true;
		checkBoxWidget.setChecked(optionChecked);
		applyCost(optionChecked);
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setTitle(Strings.service_top_title);
		getToolbar().setMenuButtonAsBack(true);
		showFirstButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each resume the server is asked for the search position. On success the text is
		// rebuilt from getOwnProfile() the same way as in onProfileUpdated.
		final GetProfileSearchPositionCommand request = new GetProfileSearchPositionCommand();
		request(request, new CoreTaborClient.DefaultCallback() {
			@Override
			public void onSuccess() {
				ProfileData profile = getOwnProfile();
				TextView searchPositionText = getOrderContentView().findViewById(Ids.search_position_text);
				if (profile.profileInfo.gender == Gender.Male) {
					searchPositionText.setText(
						Html.fromHtml(
							String.format(
								getString(Strings.top_service_order_position_male),
								profile.profileInfo.rate,
								profile.profileInfo.city
							)
						)
					);
				} else {
					searchPositionText.setText(
						Html.fromHtml(
							String.format(
								getString(Strings.top_service_order_position_female),
								profile.profileInfo.rate,
								profile.profileInfo.city
							)
						)
					);
				}
			}
		});
	}

	@Override
	protected View createPaymentView() {
		return getLayoutInflater().inflate(Layouts.service_search_top_content, null);
	}

	@Override
	protected void onPurchase(PaymentService.Order payment) {
		// The checkbox state picks the starred variant of the order.
		payment.buySearchTop(isOptionChecked());

	}

	@Override
	protected void showInfoDialog() {
		// The order fragment calls this when payment finishes and before the activity closes. The
		// toast offset is 24 dp converted to pixels for the screen's density.
		super.showInfoDialog();
		ToastBuilder toastBuilder = new ToastBuilder(this);
		toastBuilder
			.setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics()))
			.setCentered()
			.setText(getString(Strings.zero_top_service_toast))
			.build()
			.show();
	}

	@Override
	protected void onPricesLoaded(PricesData prices) {
		// Only the first entry of each price array is used. For example, normal 100 and star 250
		// show +150 and, with the box checked, a paid cost of 250.
		this.normalCost = prices.profileUp[0].cost;
		this.starCost = prices.star[0].cost;
		int starExtraCost = starCost - normalCost;
		setExtraCostText(starExtraCost);

		if (isOptionChecked()) {
			updateCost(starCost, 0);
		} else {
			updateCost(normalCost, 0);
		}
	}
}
