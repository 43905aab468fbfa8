/*
 * Screen for buying the fast fenbefen service. Its content holds a seek bar of package sizes, a
 * country select, an age-group select and an icon and label for the opposite gender. On resume it
 * loads the current service state, restores the country and age group, chooses a buy or extend
 * label for the button and then shows an info dialog. When prices load, six package variants are
 * built from the first price entry and put on the seek bar. Moving the seek bar updates the shown
 * cost. Paying sends the chosen country (Unknown for "all countries"), the age group and the
 * selected variant's count.
 */
package ru.dalmenix.search2.activities.services;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.transition.ClientFacade;
import ru.dalmenix.search2.client.commands.services.GetFastFenbefenStateCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborFixedSeekBar;
import ru.dalmenix.search2.activities.AgeGroupPicker;
import ru.dalmenix.search2.dialogs.InfoDialogFragment;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;
import services.ServiceBuyActivity;

@SuppressWarnings("FieldCanBeLocal")
public class ServiceFastFenbefenActivity extends ServiceBuyActivity {
  private TaborFixedSeekBar seekBar;
  private TextView showForText;
  private ImageView showForImage;
  private SelectWidget ageGroupSpinner;
  private SelectWidget countrySpinner;
  private AgeGroupPicker ageGroupAdapter;
  private List<Variant> variants;
  /**
   * Likes remaining from the loaded state; used only to choose the button label.
   */
  private int count;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getToolbar().setTitle(R.string.services_fast_fenbefen_title);
    getToolbar().setMenuButtonAsBack(true);
    getDescButton().setVisibility(View.VISIBLE);
  }

  @Override
  public View createContentView() {
    final View view = getLayoutInflater().inflate(R.layout.fast_fenbefen_content_item, null);

    seekBar = (TaborFixedSeekBar) view.findViewById(R.id.seek_bar);
    showForImage = (ImageView) view.findViewById(R.id.show_for_image);
    showForText = (TextView) view.findViewById(R.id.show_for_text);
    ageGroupSpinner = (SelectWidget) view.findViewById(R.id.age_group_select);
    countrySpinner = (SelectWidget) view.findViewById(R.id.country_select);
    countrySpinner.setItems(createCountryVariants());
    // Every seek bar move recomputes the shown cost for the new position.
    seekBar.setOnPositionChangeListener(this::setupCostAtPosition);

    ageGroupAdapter = new AgeGroupPicker(ageGroupSpinner);

    return view;
  }

  @Override
  protected void onResume() {
    super.onResume();

    final GetFastFenbefenStateCommand command = new GetFastFenbefenStateCommand();
    // On success the widgets are restored from the server state, and only then does onMainReady
    // run.
    executeCommand(command, true, new DefaultCallbackWithError(this) {
      @Override
      public void onSuccess() {
        setSelectedCountry(command.getCountry());
        ageGroupAdapter.setAgeGroup(command.getAgeGroup());
        count = command.getLikesRemain();
        // A count of 0 gives the "buy" label; any remaining likes give the "extend" label.
        setBuyButtonText(
            count == 0
                ? R.string.service_fast_fenbefen_buy_button
                : R.string.service_fast_fenbefen_extend_button);

        onMainReady();
      }
    });
  }

  @Override
  public void onMainReady() {
    super.onMainReady();

    InfoDialogFragment fragment;
    // A male owner gets LIKES_MALE, and any other gender gets LIKES_FEMALE. onResume calls this
    // after each successful state load, so the dialog appears again on every resume.
    if (ownProfile().profileInfo.gender == Gender.Male) {
      fragment = InfoDialogFragment.DialogFactory.create(InfoDialogFragment.DialogType.LIKES_MALE, "");
    } else {
      fragment = InfoDialogFragment.DialogFactory.create(InfoDialogFragment.DialogType.LIKES_FEMALE, "");
    }

    fragment.show(getSupportFragmentManager(), null);
  }

  // Each item's id is its index.
  private List<IdNameData> createCountryVariants() {
    Country current = ownProfile().profileInfo.country;
    // Only these four countries get their own item next to "all countries"; for any other country
    // the list holds only item 0.
    List<Country> countries = Arrays.asList(Country.Russia, Country.Ukraine, Country.Belarus, Country.Kazakhstan);

    return countries.contains(current)
        ? Arrays.asList(new IdNameData(0, getString(R.string.all_countries_item)),
        new IdNameData(1, CountryMap.instance().nameByCountry(current)))
        : Arrays.asList(new IdNameData(0, getString(R.string.all_countries_item)));
  }

  private void setSelectedCountry(Country country) {
    // Unknown selects item 0, "all countries". Any other value, null included, selects item 1.
    countrySpinner.setSelectedId(country != null && country == Country.Unknown ? 0 : 1);
  }

  @Override
  public void onProfileUpdated(ProfileData owner) {
    super.onProfileUpdated(owner);

    // Nothing is updated while getFragmentView returns null.
    if (getFragmentView() == null) return;

    // The icon and text show the opposite gender: a male owner gets the female ones, and any other
    // owner gets the male ones.
    showForImage.setImageResource(owner.profileInfo.gender == Gender.Male
        ? R.drawable.ic_gender_female
        : R.drawable.ic_gender_male);

    showForText.setText(owner.profileInfo.gender == Gender.Male
        ? R.string.service_write_me_for_female_text
        : R.string.service_write_me_for_male_text);
  }

  @Override
  public void bindPaymentCallback(ClientFacade.ClientListeners paymentConnection) {
    // If the seek bar position has no matching variant, for example position 6 with six variants,
    // no purchase is sent.
    if (variants.size() <= seekBar.getPosition()) return;

    // Item 0 means all countries (Unknown). The only other item is the owner's own country.
    Country selectedCountry = countrySpinner.getSelectedId() == 0
        ? Country.Unknown
        : ownProfile().profileInfo.country;

    paymentConnection.buyFastFenbefenService(selectedCountry,
        ageGroupAdapter.getAgeGroup(),
        variants.get(seekBar.getPosition()).count);
  }

  @Override
  public void onPricesLoaded(PricesData pricesData) {
    // An empty price array leaves the variants unchanged, which also keeps index 0 valid in
    // createVariantsForPrice.
    if (pricesData.fastFenbefen.length == 0) return;

    variants = createVariantsForPrice(pricesData);
    seekBar.setMax(variants.size());
    seekBar.setTexts(makeTexts(variants));
    // Refreshes the cost for wherever the seek bar currently sits.
    setupCostAtPosition(seekBar.getPosition());
  }

  @Override
  public void onPurchaseFinished() {
    super.onPurchaseFinished();

    new ToastBuilder(this)
        .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
            getResources().getDisplayMetrics()))
        .setLongDuration()
        .setText(getString(R.string.fast_fenbefen_service_bought))
        .build()
        .show();
  }

  private void setupCostAtPosition(int position) {
    // Positions past the list are ignored, and savings are always passed as 0.
    if (position < variants.size()) {
      setupCost(variants.get(position).price, 0);
    }
  }

  private String[] makeTexts(List<Variant> variants) {
    final String[] texts = new String[variants.size()];
    for (int i = 0; i < variants.size(); i++) {
      // One label per variant, filled with that variant's count.
      texts[i] = String.format(
          getString(R.string.service_fast_fenbefen_seekbar_format),
          variants.get(i).count);
    }
    return texts;
  }

  /**
   * Every variant uses the unit cost of the first fastFenbefen entry. For example, a cost of 5
   * gives 50 for 10 and 500 for 100. onSetupPrices returns early on an empty array, so index 0
   * exists here.
   */
  private List<Variant> createVariantsForPrice(PricesData pricesData) {
    int[] counts = new int[]{
        10, 20, 30, 40, 50, 100
    };

    List<Variant> result = new ArrayList<>();
    for (int i = 0; i < counts.length; i++) {
      int count = counts[i];
      result.add(new Variant(pricesData.fastFenbefen[0].cost * count, count));
    }

    return Collections.unmodifiableList(result);
  }

  /**
   * Price is the total cost of the package, and count is the number of units it buys.
   */
  private class Variant {
    final int price;
    final int count;

    Variant(int price, int count) {
      this.price = price;
      this.count = count;
    }
  }
}
