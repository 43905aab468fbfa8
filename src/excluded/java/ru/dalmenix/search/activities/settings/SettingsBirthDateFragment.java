/*
 * Lets the user enter a new birth date as separate day, month and year fields, checks it and sends
 * it to the server. Editing any field clears the shared error. Saving parses the fields into a
 * date and validates it. On success the profile is marked as no longer allowed to change its birth
 * date and the screen goes back; a server failure opens the error screen.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.profiles.PutBirthDateCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.IdNameData;

public class SettingsBirthDateFragment extends SettingsFragment {
	private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
	private FrameWidget dateFrame;
	private TextInputWidget dayText;
	private SelectWidget monthSelect;
	private TextInputWidget yearText;

	@Override
	protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings_birth_date_fragment, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dateFrame = view.findViewById(R.id.frame_date);
		dayText = view.findViewById(R.id.day_text);
		monthSelect = view.findViewById(R.id.month_select);
		yearText = view.findViewById(R.id.year_text);
		// Any focus change, gaining or losing, clears the error text and the red state of all
		// three fields. The month select and the year field below do the same.
		dayText.setOnFocusChangeListener((v, hasFocus) -> {
			dateFrame.setError("");
			dayText.setHoldErrorState(false);
			monthSelect.setHoldErrorState(false);
			yearText.setHoldErrorState(false);
		});
		monthSelect.setOnSelectListener(selectedId -> {
			dateFrame.setError("");
			dayText.setHoldErrorState(false);
			monthSelect.setHoldErrorState(false);
			yearText.setHoldErrorState(false);
		});
		yearText.setOnFocusChangeListener((v, hasFocus) -> {
			dateFrame.setError("");
			dayText.setHoldErrorState(false);
			monthSelect.setHoldErrorState(false);
			yearText.setHoldErrorState(false);
		});
		// Fills the month list only after the widgets above have been looked up.
		setupVariants();
		view.findViewById(R.id.save_button).setOnClickListener(v -> save());
	}

	private void save() {
		final LocalDate birthDate = makeNewBirthDate();
		if (!validateBirthDate(birthDate)) {
			return;
		}
		requestCommand(new PutBirthDateCommand(ownerProfileData().id, birthDate), true, new CoreTaborClient.BaseCallback() {
			@Override
			public void onSuccess() {
				// Records in the profile repository that this profile may not change its birth
				// date again, before leaving the screen.
				ServiceLocator.getService(ProfileDataRepository.class).denyBirthDateChange(ownerProfileData().id);
				getFragmentManager().popBackStack();
			}

			@Override
			public void onFailure(final TaborError error) {
				transitionManager.openTaborError(SettingsBirthDateFragment.this, error);
			}
		});
	}

	private void setupVariants() {
		if (getView() == null) {
			return;
		}
		monthSelect.setItems(generateMonthItems());
	}

	private LocalDate makeNewBirthDate() {
		// A two-digit year is read as a 1900s year, so "85" gives 1985; any other length is used
		// as typed. Non-numeric text, or an impossible date such as 30 February, makes parsing or
		// the LocalDate constructor throw, and each such case returns null.
		try {
			final int year = yearText.getText().length() == 2
					? (Integer.parseInt(yearText.getText()) + 1900)
					: Integer.parseInt(yearText.getText());
			return new LocalDate(
					year,
					monthSelect.getSelectedId(),
					Integer.parseInt(dayText.getText()));
		} catch (Exception e) {
			return null;
		}
	}

	private List<IdNameData> generateMonthItems() {
		final String[] months = getResources().getStringArray(R.array.month_names);
		// Ids start at 1, so the first array entry gets id 1, matching LocalDate's 1-based months.
		return Stream.of(months).mapIndexed((index, value) -> new IdNameData(index + 1, value)).collect(Collectors.toList());
	}

	private boolean validateBirthDate(LocalDate birthDate) {
		if (getView() == null) {
			return false;
		}
		// Earlier error marks are cleared first, so only the current failure is shown.
		dateFrame.setError("");
		dayText.setHoldErrorState(false);
		monthSelect.setHoldErrorState(false);
		yearText.setHoldErrorState(false);
		if (birthDate == null) {
			dateFrame.setError(getString(R.string.fragment_registration_2_date_empty));
			dayText.setHoldErrorState(true);
			monthSelect.setHoldErrorState(true);
			yearText.setHoldErrorState(true);
			return false;
		}
		// Only completed years count, from the start of the birth day to now. A birthday that
		// falls tomorrow still leaves the age one lower. Both age limits mark only the year field.
		if (new Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).getYears() < AgeGroup.getMin()) {
			dateFrame.setError(getString(R.string.fragment_registration_2_date_error_young, AgeGroup.getMin()));
			yearText.setHoldErrorState(true);
			return false;
		}
		if (new Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).getYears() > AgeGroup.getMax()) {
			dateFrame.setError(getString(R.string.fragment_registration_2_date_error_old, AgeGroup.getMax()));
			yearText.setHoldErrorState(true);
			return false;
		}
		return true;
	}
}
