/*
 * Builds a paged profile search request from a SearchData filter and a search Type, then turns the
 * JSON reply into SearchResultData entries. makeRequest encodes the zero-based page, the profile
 * fields wanted and the filters. parseResponse reads the page count, merges each item into a
 * profile loaded from ProfileDao, queues its small avatar in the ImageLoader and saves all
 * profiles in one batch. Results accumulate in the list field across parseResponse calls, and
 * getPagesCount stays 0 until a response is parsed.
 */
package ru.dalmenix.search2.client.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.SearchResultData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

/**
 * Команда получения поиска.
 */
public class GetSearchCommand implements TaborPaginationCommand<SearchResultData>
{
	// region Constants

	/**
	 * Количество записей на странице.
	 */
	public static final int ITEMS_PER_PAGE = 20;

	// endregion

	// region Variables

	/**
	 * Количество страниц.
	 */
	private int pagesCount;

	/**
	 * Результат запроса.
	 */
	private final List<SearchResultData> list = new ArrayList<>();

	/**
	 * Идентификатор страны для поиска.
	 */
	private final int countryId;

	/**
	 * Идентификатор города для поиска.
	 */
	private final long cityId;

	/**
	 * Страница для поиска.
	 */
	private final int page;

	/**
	 * Данные для поиска.
	 */
	private final SearchData searchData;

	/**
	 * Тип поиска.
	 */
	private final Type type;

	/**
	 * Загрузчик изображений.
	 */
	private final ImageLoader imageLoader;

	/**
	 * Хранилище данных профилей.
	 */
	private final ProfileDao profileDataRepository;

	// endregion

	// region Private

	/**
	 * Конструктор.
	 *
	 * @param countryId  Идентификатор страны для поиска.
	 * @param cityId     Идентификатор города для поиска.
	 * @param page       Страница для поиска.
	 * @param searchData Данные для поиска.
	 * @param type       Тип поиска.
	 */
	public GetSearchCommand(int countryId, long cityId, int page, SearchData searchData, Type type)
	{
		this.countryId = countryId;
		this.cityId = cityId;
		this.page = page;
		this.searchData = searchData;
		this.type = type;
		imageLoader = ServiceLocator.getService(ImageLoader.class);
		profileDataRepository = ServiceLocator.getService(ProfileDao.class);
	}

	/**
	 * Same as the id-based constructor, but the country id is looked up in CountryMap, so callers
	 * can pass the enum.
	 */
	public GetSearchCommand(Country country, long cityId, int page, SearchData searchData, Type type)
	{
		this.countryId = CountryMap.instance().idByCountry(country);
		this.cityId = cityId;
		this.page = page;
		this.searchData = searchData;
		this.type = type;
		imageLoader = ServiceLocator.getService(ImageLoader.class);
		profileDataRepository = ServiceLocator.getService(ProfileDao.class);
	}

	// endregion

	// region Public

	@Override
	public int getPagesCount()
	{
		return pagesCount;
	}

	@Override
	public List<SearchResultData> getList()
	{
		return list;
	}

	@Override
	public TaborHttpRequest makeRequest()
	{
		final TaborHttpRequest request = new TaborHttpRequest();
		request.setPath("/search");
		request.setCacheEnabled(false);

		// Clears the key before the field list below is appended value by value, so the request
		// carries only these fields.
		request.removeQueryParameter("require[profile][]");

		// The local page is zero-based while the server counts from one: page 0 is sent as "1",
		// page 3 as "4".
		request.setQueryParameter("page", page + 1 + "");
		// Asks for the counter block that parseResponse reads page_count from.
		request.setQueryParameter("require[counter]", "true");
		// Keys ending in [] are set with the extra false argument, the form this class uses for
		// every multi-valued parameter; each line adds one profile field to the reply.
		request.setQueryParameter("require[profile][]", "username", false);
		request.setQueryParameter("require[profile][]", "vip", false);
		request.setQueryParameter("require[profile][]", "sex", false);
		request.setQueryParameter("require[profile][]", "age", false);
		request.setQueryParameter("require[profile][]", "birthdate", false);
		request.setQueryParameter("require[profile][]", "city_id", false);
		request.setQueryParameter("require[profile][]", "city", false);
		request.setQueryParameter("require[profile][]", "country_id", false);
		request.setQueryParameter("require[profile][]", "marked", false);
		request.setQueryParameter("require[profile][]", "about", false);
		request.setQueryParameter("require[profile][]", "avatar_url", false);
		request.setQueryParameter("require[profile][]", "photos_confirmed_count", false);
		request.setQueryParameter("require[profile][]", "photos_count", false);
		request.setQueryParameter("require[profile][]", "online_status", false);
		request.setQueryParameter("require[profile_info]", "true");

		// Only Male maps to 1; every other gender, Unknown included, is sent as 2.
		request.setQueryParameter("q[sex]", "" + (searchData.gender == Gender.Male ? 1 : 2));
		switch (type)
		{
			case Cities:
			{
				// A Cities search takes the country from searchData.countryData, not from the
				// countryId passed to the constructor.
				request.setQueryParameter("q[country_id]", searchData.countryData.id + "");

				request.removeQueryParameter("q[cities]");

				// One q[cities][] entry per chosen city; an empty city list sends none.
				for (final IdNameData cityData : searchData.citiesDatas)
				{
					request.setQueryParameter("q[cities][]", cityData.id + "", false);
				}

				break;
			}
			case Country:
			{
				request.setQueryParameter("q[country_id]", "" + countryId);
				break;
			}
			case SelfCity:
			{
				request.setQueryParameter("q[country_id]", "" + countryId);
				// Restricts the search to the single city id given to the constructor.
				request.setQueryParameter("q[cities][]", "" + cityId, false);
				break;
			}
			case Near:
			{
				request.setQueryParameter("q[country_id]", "" + countryId);
				// Instead of city ids, the literal value near is sent under q[cities].
				request.setQueryParameter("q[cities]", "near");
				break;
			}
		}

		request.setQueryParameter("q[min_age]", "" + searchData.startAge);
		request.setQueryParameter("q[max_age]", "" + searchData.stopAge);
		request.setQueryParameter("q[photo]", (searchData.withPhoto ? "true" : "false"));
		request.setQueryParameter("q[online]", (searchData.nowOnline ? "true" : "false"));

		// Zero means the filter is not set, so the parameter is left out; the same rule holds for
		// each numeric filter below.
		if (searchData.orientation != 0)
			request.setQueryParameter("q[orientation]", String.valueOf(searchData.orientation), false);
		if (searchData.children != 0)
			request.setQueryParameter("q[child]", String.valueOf(searchData.children), false);

		// Multi-choice filters go through setRequestArray, which adds nothing when a collection is
		// empty.
		setRequestArray(request, "q[goals]", searchData.goals);
		setRequestArray(request, "q[families]", searchData.family);
		setRequestArray(request, "q[interestses]", searchData.interests);
		setRequestArray(request, "q[character_info]", searchData.character);

		if (searchData.zodiac != 0)
			request.setQueryParameter("q[zodiac]", String.valueOf(searchData.zodiac));
		if (searchData.body != 0)
			request.setQueryParameter("q[body]", String.valueOf(searchData.body));

		if (searchData.housing != 0)
			request.setQueryParameter("q[housing]", String.valueOf(searchData.housing));
		if (searchData.transport != 0)
			request.setQueryParameter("q[transport]", String.valueOf(searchData.transport));
		if (searchData.education != 0)
			request.setQueryParameter("q[education]", String.valueOf(searchData.education));
		if (searchData.finance != 0)
			request.setQueryParameter("q[finance]", String.valueOf(searchData.finance));

		setRequestArray(request, "q[partner_pris]", searchData.partnerPri);

		return request;
	}

	/**
	 * Appends [] to the name and adds one entry per value, in iteration order: q[goals] with
	 * values 3 and 5 yields q[goals][]=3 and q[goals][]=5.
	 */
	private void setRequestArray(TaborHttpRequest request, String parameterName, Collection<Integer> collection)
	{
		for (Integer value : collection)
		{
			request.setQueryParameter(String.format("%s[]", parameterName), String.valueOf(value), false);
		}
	}

	/**
	 * The reply must hold counter.page_count and an items array; each item carries an id, a
	 * profile object and, optionally, profile_info.
	 */
	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		final SafeJsonObject jo = new SafeJsonObject(response.getBody());

		// Collects the profiles for the single saveProfiles call at the end; it shadows the list
		// field, which receives the SearchResultData wrappers.
		final List<ProfileData> list = new ArrayList<>();

		pagesCount = jo.getJsonObject("counter").getInteger("page_count");

		final SafeJsonArray items = jo.getJsonArray("items");
		for (int i = 0; i < items.length(); i++)
		{
			final SafeJsonObject item = items.getJsonObject(i);

			final SafeJsonObject jpro = item.getJsonObject("profile");

			final SafeJsonObjectExtended jpro1 = new SafeJsonObjectExtended(jpro);

			// Starts from the profile ProfileDao returns for this id and overwrites only the
			// fields set below; all other fields are left as loadProfile returned them.
			final ProfileData profileData = profileDataRepository.loadProfile(item.getLong("id"));

			profileData.profileInfo.name = jpro.getString("username");
			profileData.profileInfo.gender = jpro1.gender("sex");
			profileData.profileInfo.age = jpro.getInteger("age");
			profileData.profileInfo.birthdate = jpro1.date("birthdate");
			profileData.profileInfo.city = jpro.getString("city");
			profileData.profileInfo.avatar = jpro1.avatar("avatar_url");
			profileData.profileInfo.country = jpro1.country("country_id");
			// marked and vip are read as strings; only a case-insensitive "true" sets them, and
			// any other value gives false.
			profileData.profileInfo.marked = jpro.getString("marked").equalsIgnoreCase("true");
			profileData.profileInfo.vip = jpro.getString("vip").equalsIgnoreCase("true");
			profileData.profileInfo.onlineStatus = jpro1.onlineStatus("online_status");

			// profile_info is optional; without it the look-for fields are not touched.
			final boolean has_profile_info = item.hasName("profile_info");
			if (has_profile_info)
			{
				final SafeJsonObject jprof = item.getJsonObject("profile_info");

				// A null look_for gives Unknown; otherwise the id is converted with Gender.fromId
				// and then flipped with opposite().
				final Gender gender = jprof.isNull("look_for") ? Gender.Unknown : Gender.fromId(jprof.getInteger("look_for")).opposite();
				final int ageStart = jprof.getInteger("age_from");
				final int ageStop = jprof.getInteger("age_to");

				profileData.profileInfo.lookForGender = gender;
				profileData.profileInfo.lookForAgeStart = ageStart;
				profileData.profileInfo.lookForAgeStop = ageStop;
			}

			final SearchResultData searchResultData = new SearchResultData();
			// page and position record where the entry came from: the third item on page 0 gets
			// page 0, position 2.
			searchResultData.page = page;
			searchResultData.position = i;
			searchResultData.profileData = profileData;

			// Warms the image cache with the small avatar variant for each result.
			imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
			list.add(profileData);
			this.list.add(searchResultData);
		}

		// All profiles of the page are saved in one call after the loop.
		profileDataRepository.saveProfiles(list);
	}

	// endregion

	// region SearchProperties

	/**
	 * Тип поиска.
	 */
	public enum Type
	{
		Cities,
		Country,
		SelfCity,
		Near
	}

	/**
	 * Возвращает тип команды.
	 *
	 * @return тип поиска команды.
	 */
	public Type type()
	{
		return type;
	}

	// endregion
}
