/*
 * Screen for buying the write-me service, built on ServiceBuyActivity. onResume loads the current
 * state (country, age group and messages remaining), then calls onMainReady, which shows an info
 * dialog. onPricesLoaded turns the unit price into seven count-and-price variants shown on a fixed
 * seek bar. Moving the bar updates the displayed cost, and bindPaymentCallback sends the chosen
 * country, age group and message count when paying. variants stays null until prices with at least
 * one writeMe entry arrive.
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
import ru.dalmenix.search2.client.commands.services.GetWriteMeStateCommand;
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

public class ServiceWriteMeActivity extends ServiceBuyActivity {
    /**
     * Built by onPricesLoaded; each index matches a seek bar position.
     */
    private List<Variant> variants;

    /**
     * Messages remaining from the server. A value of 0 picks the buy label, and any other value,
     * such as 4, picks the extend label.
     */
    private int count;

    private TaborFixedSeekBar seekBar;

    private ImageView showForImage;
    private TextView showForText;
    private SelectWidget ageGroupSpinner;
    private SelectWidget countrySpinner;

    /**
     * Wraps the age group select; its value is loaded from the server on resume and sent with the
     * purchase.
     */
    private AgeGroupPicker ageGroupAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().setTitle(R.string.services_write_me_title);
        getToolbar().setMenuButtonAsBack(true);
        getDescButton().setVisibility(View.VISIBLE);
    }

    @Override
    public View createContentView() {
        final View view = getLayoutInflater().inflate(R.layout.write_me_content_item, null);

        seekBar = view.findViewById(R.id.seek_bar);

        showForImage = view.findViewById(R.id.show_for_image);
        showForText = view.findViewById(R.id.show_for_text);
        ageGroupSpinner = view.findViewById(R.id.age_group_select);
        countrySpinner = view.findViewById(R.id.country_select);

        countrySpinner.setItems(createCountryVariants());

        // Each position change reprices the screen from variants.
        seekBar.setOnPositionChangeListener(this::setupCostAtPosition);

        ageGroupAdapter = new AgeGroupPicker(ageGroupSpinner);

        return view;
    }

    /**
     * Index 0 is always "all countries". Index 1, the owner's own country, exists only for the
     * four listed countries. Each item's id is its index.
     */
    private List<IdNameData> createCountryVariants() {
        final Country country = ownProfile().profileInfo.country;
        final List<Country> europeanCountries = Arrays.asList(Country.Russia, Country.Ukraine, Country.Belarus, Country.Kazakhstan);
        if(europeanCountries.contains(country)) {
            return Arrays.asList(new IdNameData(0, getString(R.string.all_countries_item)), new IdNameData(1, CountryMap.instance().nameByCountry(country)));
        } else {
            return Arrays.asList(new IdNameData(0, getString(R.string.all_countries_item)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final GetWriteMeStateCommand command = new GetWriteMeStateCommand();
        executeCommand(command, true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                setSelectedCountry(command.getCountry());
                ageGroupAdapter.setAgeGroup(command.getAgeGroup());

                count = command.getMessagesRemain();

                setBuyButtonText(count == 0 ? R.string.service_write_me_buy_button : R.string.service_write_me_extend_button);
                // onMainReady is called here only after this state has been applied to the views.
                onMainReady();
            }
        });
    }

    @Override
    public void onMainReady() {
        super.onMainReady();
        // Shows the write-me info dialog each time this runs, which includes every successful
        // state load in onResume.
        final InfoDialogFragment dialog = InfoDialogFragment.DialogFactory.create(InfoDialogFragment.DialogType.WRITE_ME, "");

        dialog.show(getSupportFragmentManager(), null);
    }

    private void setSelectedCountry(Country country) {
        // Unknown maps to index 0, all countries. Null and any real country map to index 1, the
        // owner's country, which exists only when the owner lives in one of the four listed
        // countries.
        countrySpinner.setSelectedId(country != null && country == Country.Unknown ? 0 : 1);
    }

    @Override
    public void onProfileUpdated(ProfileData profileData) {
        super.onProfileUpdated(profileData);

        // Skips the update until the content view exists.
        if(getFragmentView() == null) return;

        // Shows the opposite gender: a Male owner sees female, and any other value sees male.
        showForImage.setImageResource(profileData.profileInfo.gender == Gender.Male ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        showForText.setText(profileData.profileInfo.gender == Gender.Male ? R.string.service_write_me_for_female_text : R.string.service_write_me_for_male_text);
    }

    @Override
    public void bindPaymentCallback(ClientFacade.ClientListeners connection) {
        // Does nothing until prices are loaded and the seek position points at an existing
        // variant.
        if(variants != null && variants.size() > seekBar.getPosition()) {
            connection.buyWriteMeService(
                    countrySpinner.getSelectedId() == 0
                            ? Country.Unknown
                            : ownProfile().profileInfo.country,
                    ageGroupAdapter.getAgeGroup(),
                    variants.get(seekBar.getPosition()).count
            );
        }
    }

    @Override
    public void onPricesLoaded(PricesData pricesData) {
        // With no writeMe price, the previous variants, possibly null, are kept.
        if(pricesData.writeMe.length == 0) return;

        variants = createVariantsForPrice(pricesData);

        // The max is set to the variant count, which is seven.
        seekBar.setMax(variants.size());
        seekBar.setTexts(makeTexts(variants));

        setupCostAtPosition(seekBar.getPosition());
    }

    @Override
    public void onPurchaseFinished() {
        super.onPurchaseFinished();

        new ToastBuilder(this)
                .setYOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setLongDuration()
                .setText(getString(R.string.write_me_service_bought))
                .build()
                .show();
    }

    private void setupCostAtPosition(int position) {
        // The size check skips positions past the last variant, but variants must already be set.
        // The second setupCost argument is always 0 here.
        if(position < variants.size()) setupCost(variants.get(position).price, 0);
    }

    private String[] makeTexts(List<Variant> variants) {
        final String[] texts = new String[variants.size()];
        for(int index = 0; index < variants.size(); index++) {
            // One label per variant; the format string receives the message count, for example 10.
            texts[index] = String.format(getString(R.string.service_write_me_seekbar_format), variants.get(index).count);
        }

        return texts;
    }

    private List<Variant> createVariantsForPrice(PricesData pricesData) {
        final List<Variant> variants = new ArrayList<>();

        // The counts are fixed, and the price scales the first writeMe cost linearly. With a unit
        // cost of 4, 3 messages cost 12, 10 cost 40 and 30 cost 120.
        final int[] counts = new int[] {3, 5, 10, 15, 20, 25, 30};
        for(int count : counts) {
            variants.add(new Variant(pricesData.writeMe[0].cost * count, count));
        }

        // Returned read-only.
        return Collections.unmodifiableList(variants);
    }

    /**
     * One seek bar choice: the number of messages and its total price.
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
