package ru.dalmenix.search2.client.commands;

import org.joda.time.LocalDate;
import org.json.JSONObject;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.data.enums.OnlineStatus;

/**
 * Команда регистрации нового пользователя.
 */
public class RegistrationCommand implements TaborCommand
{
	// region Private

	/**
	 * Информация об устройстве.
	 */
	private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

	/**
	 * Хранилище данных профилей.
	 */
	private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);

	// endregion

	// region Attributes

	/**
	 * Логин.
	 */
	private String login;

	/**
	 * Признак необходимости активации аккаунта.
	 */
	private boolean mustActivate;

	/**
	 * Полученный профиль.
	 */
	private ProfileData profileData;

	/**
	 * Страна.
	 */
	private final int countryId;

	/**
	 * Город.
	 */
	private final int cityId;

	/**
	 * Имя создаваемого аккаунта.
	 */
	private final String userName;

	/**
	 * Пол создаваемого аккаунта.
	 */
	private final Gender gender;

	/**
	 * Дата рождения создаваемого аккаунта.
	 */
	private final LocalDate birthDate;

	/**
	 * Пароль создаваемого аккаунта
	 */
	private final String password;

	/**
	 * Полученный идентификатор зарегистрированного аккаунта.
	 */
	private long userId;

	/**
	 * Получить идентификатор пользователя.
	 *
	 * @return Возвращает идентификатор пользователя.
	 */
	public long getUserId()
	{
		return userId;
	}

	/**
	 * Получить логин.
	 *
	 * @return Возвращает логин.
	 */
	public String getLogin()
	{
		return login;
	}

	/**
	 * Получить признак необходимости активации аккаунта.
	 *
	 * @return Возвращает признак необходимости активации аккаунта.
	 */
	public boolean isMustActivate()
	{
		return mustActivate;
	}

	/**
	 * Конструктор.
	 *
	 * @param countryId Страна.
	 * @param cityId    Город.
	 * @param userName  Имя создаваемого аккаунта.
	 * @param gender    Пол создаваемого аккаунта.
	 * @param birthDate Дата рождения создаваемого аккаунта.
	 * @param password  Пароль создаваемого аккаунта.
	 */
	@Deprecated
	public RegistrationCommand(int countryId, int cityId, String userName, Gender gender, LocalDate birthDate, String password)
	{
		this.countryId = countryId;
		this.cityId = cityId;
		this.userName = userName;
		this.gender = gender;
		this.birthDate = birthDate;
		this.password = password;
	}
	
	/**
	 * Same as the id-based constructor, except that the country enum is turned into its id through
	 * CountryMap.
	 */
	public RegistrationCommand(Country country, int cityId, String userName, Gender gender, LocalDate birthDate, String password)
	{
		this.countryId = CountryMap.instance().idByCountry(country);
		this.cityId = cityId;
		this.userName = userName;
		this.gender = gender;
		this.birthDate = birthDate;
		this.password = password;
	}

	// endregion

	// region AsyncCommand

	@Override
	public TaborHttpRequest makeRequest()
	{
		final TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("POST");
		request.setPath("/user_register");

		try
		{
			final JSONObject user_profile_attributes = new JSONObject();
			user_profile_attributes.put("username", userName);
			// Any gender other than Male is sent as "2".
			user_profile_attributes.put("sex", gender == Gender.Male ? "1" : "2");
			user_profile_attributes.put("country_id", String.valueOf(countryId));
			user_profile_attributes.put("city_id", String.valueOf(cityId));
			// The birthdate goes out in three parts: (1i) the year, (2i) the month and (3i) the
			// day. 1990-03-07 becomes "1990", "3" and "7".
			user_profile_attributes.put("birthdate(3i)", String.valueOf(birthDate.getDayOfMonth()));
			user_profile_attributes.put("birthdate(2i)", String.valueOf(birthDate.getMonthOfYear()));
			user_profile_attributes.put("birthdate(1i)", String.valueOf(birthDate.getYear()));

			final JSONObject user = new JSONObject();
			user.put("password", password);

			user.put("profile_attributes", user_profile_attributes);

			// Top-level body: the device user agent and identifier, next to the user object.
			final JSONObject jsonWithAuthorization = new JSONObject();
			jsonWithAuthorization.put("user_agent", deviceInfo.getUserAgent());
			jsonWithAuthorization.put("user_imei", deviceInfo.getUniqueStringIdentifier());
			jsonWithAuthorization.put("user", user);

			// If building the body throws anywhere in this block, the request is returned without
			// a body.
			request.setBody(jsonWithAuthorization.toString().getBytes("UTF-8"));
		}
		catch (Exception ex)
		{}
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		try
		{
			// If any read fails, the fields set so far stay as they are and no profile is stored.
			final JSONObject json = new JSONObject(new String(response.getBody(), "UTF-8"));
			userId = json.getLong("id");
			login = json.getString("login");
			// Only "yes", in any letter case, means the account needs activation.
			mustActivate = json.getString("must_activate").equalsIgnoreCase("yes");

			// Apart from the id, the first profile record is built from the registration inputs,
			// not from the response.
			profileData = new ProfileData();
			profileData.id = userId;
			profileData.profileInfo.name = userName;
			profileData.profileInfo.birthdate = birthDate;
			profileData.profileInfo.gender = gender;
			profileData.profileInfo.country = CountryMap.instance().countryById(countryId);
			profileData.profileInfo.cityId = cityId;

			// The new account is marked as online from Android.
			profileData.profileInfo.onlineStatus = OnlineStatus.Android;

			//insert first profile data
			profileDataRepository.saveProfile(profileData);
		}
		catch (final Exception ex)
		{}
	}

	// endregion
}
