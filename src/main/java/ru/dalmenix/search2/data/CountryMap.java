/*
 * Builds a fixed table of countries once, in the constructor, and indexes it three ways: by
 * numeric id, by Country value, and by position in a list that backs pickers and name lists. The
 * constructor appends 22 countries and sorts them by their names as resolved from the stored
 * context. It then inserts four more at the head. A static instance is made once by init and read
 * through instance(). Lookups for a country the table lacks fall back to Country.Unknown, id 0,
 * the platform error icon, the "unknown" string, or -1 for a position.
 */
package ru.dalmenix.search2.data;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.Country;

@Deprecated
public final class CountryMap {
  private static final String LOG_TAG = CountryMap.class.getSimpleName();

  /**
   * A non-static inner class, so each record holds its CountryMap. Only CountryMap can create
   * records, but their fields stay public and mutable.
   */
  public class Record {
    public int id;
    public Country enumeration;
    public int drawableRes;
    public int drawableQuadRes;
    public int textRes;
    public int textCaseRes;

    private Record() {}
  }

  private final Context context;
  /**
   * A repeated id or Country would replace the map entry while the list kept both records.
   */
  private final Map<Integer, Record> mapById = new TreeMap<>();
  private final Map<Country, Record> mapByEnum = new TreeMap<>();
  /**
   * List order defines the "position" used by countryByPosition, positionByCountry, idNameDatas
   * and countryNamesList.
   */
  private final List<Record> list = new ArrayList<>();
  private static CountryMap instance;

  public CountryMap(Context context) {
    // Kept so that name lookups and the sort below resolve strings through this context's
    // resources.
    this.context = context;

    append(10875, Country.Abkhazia, R.drawable.flag_abkhazia, R.drawable.flag_abkhazia_quad, R.string.country_abkhazia, R.string.country_abkhazia_case);
    append(245, Country.Armenia, R.drawable.flag_armenia, R.drawable.flag_armenia_quad, R.string.country_armenia, R.string.country_armenia_case);
    append(81, Country.Azerbaijan, R.drawable.flag_azerbaijan, R.drawable.flag_azerbaijan_quad, R.string.country_azerbaijan, R.string.country_azerbaijan_case);
    append(428, Country.Bulgaria, R.drawable.flag_bulgaria, R.drawable.flag_bulgaria_quad, R.string.country_bulgaria, R.string.country_bulgaria_case);
    append(10874, Country.CzechRepublic,R.drawable.flag_czech_republic, R.drawable.flag_czech_republic_quad, R.string.country_czech_republic, R.string.country_czech_republic_case);
    append(10968, Country.Estonia, R.drawable.flag_estonia, R.drawable.flag_estonia_quad, R.string.country_estonia, R.string.country_estonia_case);
    append(10668, Country.France, R.drawable.flag_france, R.drawable.flag_france_quad, R.string.country_france, R.string.country_france_case);
    append(1280, Country.Georgia, R.drawable.flag_georgia, R.drawable.flag_georgia_quad, R.string.country_georgia, R.string.country_georgia_case);
    append(1012, Country.Germany, R.drawable.flag_germany, R.drawable.flag_germany_quad, R.string.country_germany, R.string.country_germany_case);
    append(1393, Country.Israel,R.drawable.flag_israel, R.drawable.flag_israel_quad, R.string.country_israel, R.string.country_israel_case);
    append(1786, Country.Italy, R.drawable.flag_italy, R.drawable.flag_italy_quad, R.string.country_italy, R.string.country_italy_case);
    append(2303, Country.Kyrgyzstan, R.drawable.flag_kyrgyzstan, R.drawable.flag_kyrgyzstan_quad, R.string.country_kyrgyzstan, R.string.country_kyrgyzstan_case);
    append(2448, Country.Latvia, R.drawable.flag_latvia, R.drawable.flag_latvia_quad, R.string.country_latvia, R.string.country_latvia_case);
    append(2514, Country.Lithuania, R.drawable.flag_lithuania, R.drawable.flag_lithuania_quad, R.string.country_lithuania, R.string.country_lithuania_case);
    append(2788, Country.Moldova, R.drawable.flag_moldova, R.drawable.flag_moldova_quad, R.string.country_moldova, R.string.country_moldova_case);
    append(2897, Country.Poland, R.drawable.flag_poland, R.drawable.flag_poland_quad, R.string.country_poland, R.string.country_poland_case);
    append(277555, Country.Romania, R.drawable.flag_romania, R.drawable.flag_romania_quad, R.string.country_romania, R.string.country_romania_case);
    append(9575, Country.Tajikistan, R.drawable.flag_tajikistan, R.drawable.flag_tajikistan_quad, R.string.country_tajikistan, R.string.country_tajikistan_case);
    append(9638, Country.Turkmenistan, R.drawable.flag_turkmenistan, R.drawable.flag_turkmenistan_quad, R.string.country_turkmenistan, R.string.country_turkmenistan_case);
    append(9787, Country.Uzbekistan, R.drawable.flag_uzbekistan, R.drawable.flag_uzbekistan_quad, R.string.country_uzbekistan, R.string.country_uzbekistan_case);
    append(616, Country.UnitedKingdom, R.drawable.flag_united_kingdom, R.drawable.flag_united_kingdom_quad, R.string.country_united_kingdom, R.string.country_united_kingdom_case);
    append(5681, Country.UnitedStates, R.drawable.flag_united_states, R.drawable.flag_united_states_quad, R.string.country_united_states, R.string.country_united_states_case);

    // Sorts only the 22 entries appended so far. String.compareTo orders by UTF-16 code unit, not
    // by locale collation.
    Collections.sort(list, new Comparator<Record>() {
      @Override
      public int compare(Record lhs, Record rhs) {
        return context.getString(lhs.textRes).compareTo(context.getString(rhs.textRes));
      }
    });

    // Must run after the sort, or these would be sorted in. Each insert at index 0 to 3 shifts
    // later items right, so the list ends as Russia, Ukraine, Belarus, Kazakhstan, then the sorted
    // 22, which is 26 in all.
    append(3159, Country.Russia, R.drawable.flag_russia, R.drawable.flag_russia_quad, R.string.country_russia, R.string.country_russia_case, 0);
    append(9908, Country.Ukraine, R.drawable.flag_ukraine, R.drawable.flag_ukraine_quad, R.string.country_ukraine, R.string.country_ukraine_case, 1);
    append(248, Country.Belarus, R.drawable.flag_belarus, R.drawable.flag_belarus_quad, R.string.country_belarus, R.string.country_belarus_case, 2);
    append(1894, Country.Kazakhstan, R.drawable.flag_kazakhstan, R.drawable.flag_kazakhstan_quad, R.string.country_kazakhstan, R.string.country_kazakhstan_case, 3);
  }

  private void append(int id, Country enumeration, int drawableRes, int drawableQuadRes, int textRes, int textCaseRes) {
    Record record = new Record();
    record.id = id;
    record.enumeration = enumeration;
    record.drawableRes = drawableRes;
    record.drawableQuadRes = drawableQuadRes;
    record.textRes = textRes;
    record.textCaseRes = textCaseRes;
    mapById.put(id, record);
    mapByEnum.put(record.enumeration, record);
    list.add(record);
  }

  /**
   * Same as the other append, except the record goes into the list at the given index. That index
   * must lie between 0 and the current size, or list.add throws.
   */
  private void append(int id, Country enumeration, int drawableRes, int drawableQuadRes, int textRes, int textCaseRes, int position) {
    Record record = new Record();
    record.id = id;
    record.enumeration = enumeration;
    record.drawableRes = drawableRes;
    record.drawableQuadRes = drawableQuadRes;
    record.textRes = textRes;
    record.textCaseRes = textCaseRes;
    mapById.put(id, record);
    mapByEnum.put(record.enumeration, record);
    list.add(position, record);
  }

  public static void init(Application application) {
    // Later calls keep the first instance, whatever application they pass.
    if (instance == null) {
      instance = new CountryMap(application);
    }
  }

  public static CountryMap instance() {
    // Null until init has run.
    return instance;
  }

  public String caseNameByCountry(Country country) {
    Record record = mapByEnum.get(country);
    // Falls back to R.string.country_unknown_case for a Country with no record.
    return record != null ? context.getString(record.textCaseRes) : context.getString(R.string.country_unknown_case);
  }

  public Country countryById(int id) {
    Record record = mapById.get(id);
    // For example, 3159 gives Country.Russia, and an id the table lacks gives Country.Unknown.
    return record == null ? Country.Unknown : record.enumeration;
  }

  public Country countryByPosition(int position) {
    // Positions run from 0 to 25; anything outside gives Country.Unknown after a warning.
    if (position >= list.size() || position < 0) {
      Log.w(LOG_TAG, String.format("position >= %d || position < 0", position));
      return Country.Unknown;
    }
    return list.get(position).enumeration;
  }

  public List<String> countryNamesList() {
    return countryNamesList(context);
  }

  public int drawableByCountry(Country country) {
    Record record = mapByEnum.get(country);
    // A Country with no record gets the platform's stat_notify_error icon.
    return record != null ? record.drawableRes : android.R.drawable.stat_notify_error;
  }

  public int drawableQuadByCountry(Country country) {
    Record record = mapByEnum.get(country);
    return record != null ? record.drawableQuadRes : android.R.drawable.stat_notify_error;
  }

  public int idByCountry(Country country) {
    // Gives 0 when the Country has no record.
    return mapByEnum.get(country) != null ? mapByEnum.get(country).id : 0;
  }

  public IdNameData idNameByCountry(Country country) {
    return new IdNameData(idByCountry(country), nameByCountry(country));
  }

  /**
   * Entry i matches countryByPosition(i), so the array can back a list-position picker.
   */
  public IdNameData[] idNameDatas() {
    IdNameData[] idNameDatas = new IdNameData[list.size()];
    int i = 0;
    for (Record record : list) {
      idNameDatas[i] = new IdNameData(record.id, context.getString(record.textRes));
      i++;
    }
    return idNameDatas;
  }

  public String nameByCountry(Country country) {
    Record record = mapByEnum.get(country);
    return record != null ? context.getString(record.textRes) : context.getString(R.string.country_unknown);
  }

  public int positionByCountry(Country country) {
    int position = 0;
    for (Record record : list) {
      // Linear scan that returns the first match. For example, Country.Russia gives 0, and a
      // Country not in the list, or null, gives -1.
      if (record.enumeration.equals(country)) {
        return position;
      }
      position++;
    }
    return -1;
  }

  /**
   * Resolves names through the given context, not the stored one, so the names can come from other
   * resources while the order stays that of the list.
   */
  public List<String> countryNamesList(Context context) {
    ArrayList<String> result = new ArrayList<>();
    for (Record record : list) {
      result.add(context.getString(record.textRes));
    }
    return result;
  }
}
