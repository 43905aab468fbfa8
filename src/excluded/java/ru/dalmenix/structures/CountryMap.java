/*
 * Builds a fixed table of countries when constructed, where each record links a numeric id, a
 * Country value, a flag drawable and two string resources. Every record is reachable three ways:
 * by id, by Country, and by its position in a display list. The constructor appends most
 * countries, sorts them by their localized names through the stored context, then inserts four
 * records at positions 0 to 3 so they head the list. Missing entries give fallback values such as
 * Country.Unknown, 0, -1, an error drawable or the unknown-country strings. One shared instance is
 * made by init and read by instance(), which gives null until init has run.
 */
package ru.dalmenix.structures;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.dalmenix.structures.enums.Country;

public final class CountryMap {

  /**
   * Tag for the warning that countryByPosition logs when it gets an out-of-range position.
   */
  private static final String LOG_TAG = CountryMap.class.getSimpleName();

  /**
   * Set once by init; stays null until then.
   */
  private static CountryMap instance;

  /**
   * A repeated id would replace the earlier record here, while the list would keep both records.
   */
  private final Map<Integer, Record> mapById = new TreeMap<>();
  /**
   * TreeMap keyed by an enum orders its entries by declaration order, and lookups compare by
   * ordinal.
   */
  private final Map<Country, Record> mapByEnum = new TreeMap<>();
  /**
   * Display order; positions in this list are the positions used by countryByPosition,
   * positionByCountry, countryNamesList and idNameDatas.
   */
  private final List<Record> list = new ArrayList<>();

  /**
   * Used by the sort and by every later lookup that resolves a string resource.
   */
  private final Context context;

  /**
   * The same Record object is placed in both maps and the list, so all three views always describe
   * one record the same way.
   */
  private class Record {
    public int id;
    public Country enumeration;
    public int drawableRes;
    public int textRes;
    public int textCaseRes;
  }

  public CountryMap(Context context) {
    this.context = context;

    append(10875, Country.Abkhazia, R.drawable.flag_abkhazia, R.string.country_abkhazia, R.string.country_abkhazia_case);
    append(245, Country.Armenia, R.drawable.flag_armenia, R.string.country_armenia, R.string.country_armenia_case);
    append(81, Country.Azerbaijan, R.drawable.flag_azerbaijan, R.string.country_azerbaijan, R.string.country_azerbaijan_case);
    append(428, Country.Bulgaria, R.drawable.flag_bulgaria, R.string.country_bulgaria, R.string.country_bulgaria_case);
    append(10874, Country.CzechRepublic, R.drawable.flag_czech_republic, R.string.country_czech_republic, R.string.country_czech_republic_case);
    append(10968, Country.Estonia, R.drawable.flag_estonia, R.string.country_estonia, R.string.country_estonia_case);
    append(10668, Country.France, R.drawable.flag_france, R.string.country_france, R.string.country_france_case);
    append(1280, Country.Georgia, R.drawable.flag_georgia, R.string.country_georgia, R.string.country_georgia_case);
    append(1012, Country.Germany, R.drawable.flag_germany, R.string.country_germany, R.string.country_germany_case);
    append(1393, Country.Israel, R.drawable.flag_israel, R.string.country_israel, R.string.country_israel_case);
    append(1786, Country.Italy, R.drawable.flag_italy, R.string.country_italy, R.string.country_italy_case);
    append(2303, Country.Kyrgyzstan, R.drawable.flag_kyrgyzstan, R.string.country_kyrgyzstan, R.string.country_kyrgyzstan_case);
    append(2448, Country.Latvia, R.drawable.flag_latvia, R.string.country_latvia, R.string.country_latvia_case);
    append(2514, Country.Lithuania, R.drawable.flag_lithuania, R.string.country_lithuania, R.string.country_lithuania_case);
    append(2788, Country.Moldova, R.drawable.flag_moldova, R.string.country_moldova, R.string.country_moldova_case);
    append(2897, Country.Poland, R.drawable.flag_poland, R.string.country_poland, R.string.country_poland_case);
    append(9575, Country.Tajikistan, R.drawable.flag_tajikistan, R.string.country_tajikistan, R.string.country_tajikistan_case);
    append(9638, Country.Turkmenistan, R.drawable.flag_turkmenistan, R.string.country_turkmenistan, R.string.country_turkmenistan_case);
    append(9787, Country.Uzbekistan, R.drawable.flag_uzbekistan, R.string.country_uzbekistan, R.string.country_uzbekistan_case);
    append(616, Country.UnitedKingdom, R.drawable.flag_united_kingdom, R.string.country_united_kingdom, R.string.country_united_kingdom_case);
    append(5681, Country.UnitedStates, R.drawable.flag_united_states, R.string.country_united_states, R.string.country_united_states_case);

    //Сортировка в данный момент по названиям стран
    Collections.sort(list, new Comparator<Record>() {
      @Override
      public int compare(Record o1, Record o2) {
        // Uses String.compareTo, which orders names by UTF-16 code unit, not by locale-aware
        // collation.
        return context.getString(o1.textRes).compareTo(context.getString(o2.textRes));
      }
    });

    //Основные страны ставим в начало списка
    append(3159, Country.Russia, R.drawable.flag_russia, R.string.country_russia, R.string.country_russia_case, 0);
    // Each priority insert goes to the next index after the one before it, so the list ends as
    // Russia, Ukraine, Belarus, Kazakhstan, then the sorted rest. These inserts must follow the
    // sort, or they would be sorted in among the others.
    append(9908, Country.Ukraine, R.drawable.flag_ukraine, R.string.country_ukraine, R.string.country_ukraine_case, 1);
    append(248, Country.Belarus, R.drawable.flag_belarus, R.string.country_belarus, R.string.country_belarus_case, 2);
    append(1894, Country.Kazakhstan, R.drawable.flag_kazakhstan, R.string.country_kazakhstan, R.string.country_kazakhstan_case, 3);
  }

  /**
   * Adds the record to both maps and at the end of the list.
   */
  private void append(int id, Country enumeration, int drawableRes, int textRes, int textCaseRes) {
    Record record = new Record();
    record.id = id;
    record.enumeration = enumeration;
    record.drawableRes = drawableRes;
    record.textRes = textRes;
    record.textCaseRes = textCaseRes;
    mapById.put(record.id, record);
    mapByEnum.put(record.enumeration, record);
    list.add(record);
  }

  /**
   * Same as the five-argument append, but inserts at index, shifting later records down; index
   * must lie between 0 and the list size, or List.add throws IndexOutOfBoundsException.
   */
  private void append(int id, Country enumeration, int drawableRes, int textRes, int textCaseRes, int index) {
    Record record = new Record();
    record.id = id;
    record.enumeration = enumeration;
    record.drawableRes = drawableRes;
    record.textRes = textRes;
    record.textCaseRes = textCaseRes;
    mapById.put(record.id, record);
    mapByEnum.put(record.enumeration, record);
    list.add(index, record);
  }

  /**
   * Only the first call creates the map; later calls keep the existing instance even when passed
   * another Application.
   */
  public static void init(Application context) {
    if (instance == null) {
      instance = new CountryMap(context);
    }
  }

  public static CountryMap instance() {
    return instance;
  }

  public List<String> countryNamesList() {
    return countryNamesList(context);
  }

  /**
   * Resolves names with the given context rather than the stored one, and keeps list order, so
   * index i names the country at position i.
   */
  public List<String> countryNamesList(Context context) {
    List<String> data = new ArrayList<>();
    for (Record record : list) {
      data.add(context.getString(record.textRes));
    }
    return data;
  }

  /**
   * Pairs each id with its name resolved through the stored context; array index i matches list
   * position i.
   */
  public IdNameData[] idNameDatas() {
    IdNameData[] data = new IdNameData[list.size()];
    int i = 0;
    for (Record record : list) {
      data[i++] = new IdNameData(record.id, context.getString(record.textRes));
    }
    return data;
  }

  /**
   * Out-of-range positions, negative or at least the list size, log a warning and give
   * Country.Unknown instead of throwing.
   */
  public Country countryByPosition(int position) {
    if (position >= list.size() || position < 0) {
      Log.w(LOG_TAG, String.format("position >= %d || position < 0", position));
      return Country.Unknown;
    }

    return list.get(position).enumeration;
  }

  public int drawableByCountry(Country country) {
    Record record = mapByEnum.get(country);
    if (record != null) {
      return record.drawableRes;
    }
    // Fallback is the platform's stock error drawable.
    return android.R.drawable.stat_notify_error;
  }

  public String nameByCountry(Country country) {
    Record record = mapByEnum.get(country);
    if (record != null) {
      return context.getString(record.textRes);
    }
    return context.getString(R.string.country_unknown);
  }

  /**
   * Returns the record's second string resource (textCaseRes), or the unknown-country case string
   * when the country is not mapped.
   */
  public String caseNameByCountry(Country country) {
    Record record = mapByEnum.get(country);
    if (record != null) {
      return context.getString(record.textCaseRes);
    }
    return context.getString(R.string.country_unknown_case);
  }

  /**
   * Returns 0 for an unmapped country; an IdNameData built with id 0 reports isValid() as false.
   */
  public int idByCountry(Country country) {
    if (mapByEnum.get(country) != null) {
      return mapByEnum.get(country).id;
    }
    return 0;
  }

  public Country countryById(int id) {
    Record record = mapById.get(id);
    if (record == null) {
      return Country.Unknown;
    }
    return record.enumeration;
  }

  /**
   * Linear scan, the reverse of countryByPosition; gives -1 when the country is not in the list.
   */
  public int positionByCountry(Country country) {
    int i = 0;
    for (Record record : list) {
      if (record.enumeration.equals(country)) {
        return i;
      }

      i++;
    }

    return -1;
  }

  /**
   * For an unmapped country this gives id 0 and the unknown-country name.
   */
  public IdNameData idNameByCountry(Country country) {
    return new IdNameData(idByCountry(country), nameByCountry(country));
  }
}
