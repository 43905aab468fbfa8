package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.client.commands.services.GetFastFenbefenStateCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.search.widgets.TaborFixedSeekBar;
import ru.dalmenix.search2.activities.AgeGroupAdapter;
import ru.dalmenix.search2.dialogs.InformationDialogFragment;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.PricesData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

@SuppressWarnings("FieldCanBeLocal")
public class ServiceFastFenbefenActivity extends ServiceBuyActivity {
  private TaborFixedSeekBar seekBar;
  private TextView showForText;
  private ImageView showForImage;
  private SelectionSpinner ageGroupSpinner;
  private SelectionSpinner countrySpinner;
  private AgeGroupAdapter ageGroupAdapter;
  private List<Variant> variants;
  private int count;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mainToolbar().setTitle(R.string.services_fast_fenbefen_title);
    mainToolbar().setMenuButtonAsBack(true);
    showInformationToolbarAction();
  }

  @Override
  protected View createContentView() {
    final View view = getLayoutInflater().inflate(R.layout.fast_fenbefen_content_item, null);

    seekBar = (TaborFixedSeekBar) view.findViewById(R.id.seek_bar);
    showForImage = (ImageView) view.findViewById(R.id.show_for_image);
    showForText = (TextView) view.findViewById(R.id.show_for_text);
    ageGroupSpinner = (SelectionSpinner) view.findViewById(R.id.age_group_spinner);
    countrySpinner = (SelectionSpinner) view.findViewById(R.id.country_spinner);
    // Index 0 is always "all countries". Index 1 exists only when the owner's country is one of
    // the four listed.
    countrySpinner.setVariants(createCountryVariants());
    seekBar.setOnPositionChangeListener(this::setupCostAtPosition);

    ageGroupAdapter = new AgeGroupAdapter(ageGroupSpinner);

    return view;
  }

  @Override
  protected void onResume() {
    super.onResume();

    final GetFastFenbefenStateCommand command = new GetFastFenbefenStateCommand();
    requestCommand(command, true, new DefaultCallbackWithError(this) {
      @Override
      public void onSuccess() {
        setSelectedCountry(command.getCountry());
        ageGroupAdapter.setAgeGroup(command.getAgeGroup());
        count = command.getLikesRemain();
        // No remaining likes shows the buy label; otherwise it shows the extend label.
        setBuyButtonText(
            count == 0
                ? R.string.service_fast_fenbefen_buy_button
                : R.string.service_fast_fenbefen_extend_button);

        // Shows the information dialog after every successful state load, so on each resume.
        onInformationExecute();
      }
    });
  }

  @Override
  protected void onInformationExecute() {
    super.onInformationExecute();

    InformationDialogFragment fragment = new InformationDialogFragment();
    if (ownerProfileData().profileInfo.gender == Gender.Male) {
      fragment.setTitle(getString(R.string.service_fast_fenbefen_for_male_caption));
      fragment.setText(getString(R.string.service_fast_fenbefen_for_male_description));
    } else {
      fragment.setTitle(getString(R.string.service_fast_fenbefen_for_female_caption));
      fragment.setText(getString(R.string.service_fast_fenbefen_for_female_description));
    }

    fragment.show(getSupportFragmentManager(), null);
  }

  private String[] createCountryVariants() {
    Country current = ownerProfileData().profileInfo.country;
    List<Country> countries = Arrays.asList(Country.Russia, Country.Ukraine, Country.Belarus, Country.Kazakhstan);

    return countries.contains(current)
        ? new String[]{getString(R.string.all_countries_item),
        CountryMap.instance().nameByCountry(current)}
        : new String[]{getString(R.string.all_countries_item)};
  }

  private void setSelectedCountry(Country country) {
    // Country.Unknown selects the all-countries item; any other value, null included, selects
    // index 1.
    countrySpinner.setSelectedVariant(country != null && country == Country.Unknown ? 0 : 1);
  }

  @Override
  protected void onSetupProfile(ProfileData owner) {
    super.onSetupProfile(owner);

    // Can run before createContentView has built the views.
    if (getContentView() == null) return;

    // Shows the opposite gender to the owner; any owner who is not Male gets the male icon and
    // text.
    showForImage.setImageResource(owner.profileInfo.gender == Gender.Male
        ? R.drawable.ic_gender_female
        : R.drawable.ic_gender_male);

    showForText.setText(owner.profileInfo.gender == Gender.Male
        ? R.string.service_write_me_for_female_text
        : R.string.service_write_me_for_male_text);
  }

  @Override
  protected void onRequestPayServiceOn(PaymentService.Connection paymentConnection) {
    // Ignores a pay request when the seek bar is past the last variant.
    if (variants.size() <= seekBar.getPosition()) return;

    // Index 0 maps to Country.Unknown; otherwise the owner's own country is used, as it is the
    // only other variant.
    Country selectedCountry = countrySpinner.selectedVariant() == 0
        ? Country.Unknown
        : ownerProfileData().profileInfo.country;

    paymentConnection.buyFastFenbefenService(selectedCountry,
        ageGroupAdapter.getAgeGroup(),
        variants.get(seekBar.getPosition()).count);
  }

  @Override
  protected void onSetupPrices(PricesData pricesData) {
    // An empty price list leaves variants and the seek bar as they were.
    if (pricesData.fastFenbefen.length == 0) return;

    variants = createVariantsForPrice(pricesData);
    seekBar.setMax(variants.size());
    seekBar.setTexts(makeTexts(variants));
    setupCostAtPosition(seekBar.getPosition());
  }

  @Override
  protected void onServiceBought() {
    super.onServiceBought();

    new TaborToastBuilder(this)
        .setBottomOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
            getResources().getDisplayMetrics()))
        .setLongDuration()
        .setText(getString(R.string.fast_fenbefen_service_bought))
        .build()
        .show();
  }

  private void setupCostAtPosition(int position) {
    // Positions at or past the end of the list leave the shown cost unchanged.
    if (position < variants.size()) {
      setupCost(variants.get(position).price, 0);
    }
  }

  private String[] makeTexts(List<Variant> variants) {
    final String[] texts = new String[variants.size()];
    for (int i = 0; i < variants.size(); i++) {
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

  private class Variant {
    final int price;
    final int count;

    Variant(int price, int count) {
      this.price = price;
      this.count = count;
    }
  }
}
