/*
 * Mutable holder for one user's registration state, with fields that start at non-null defaults
 * and have no accessors or validation. The registrationStage field takes one of the STAGE_ codes:
 * unregistered, phone and code confirmation, registered, or three blocked states.
 */
package ru.dalmenix.structures;

import ru.dalmenix.search2.data.PhoneFormatData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.QuasaRex;

@Deprecated
public class RegistrationStageData
{
    public static final int STAGE_NO_REGISTERED = 0;
    public static final int STAGE_CONFIRMATION_PHONE = 1;
    public static final int STAGE_CONFIRMATION_CODE = 2;
    public static final int STAGE_REGISTERED = 3;
    public static final int STAGE_BLOCKED_PREVENT = 4;
    public static final int STAGE_BLOCKED = 5;
    public static final int STAGE_BLOCKED_CRIMINAL = 6;

    /**
     * A plain int, so any value outside 0 to 6 can be stored without error.
     */
    public int registrationStage = STAGE_NO_REGISTERED;

    public Long id = 0L;
    public String login = "";
    public String password = "";
    public Country country = Country.Unknown;
    public String name = "";
    public PhoneFormatData phoneFormat = new PhoneFormatData();
    public String countryName = "";
    public String registrationPhone = "";
    public String loginForAutoFill = "";

    public QuasaRex quasaRex = QuasaRex.Miss;
    /**
     * Defaults to an empty array rather than null, so callers can iterate it without a null check.
     */
    public QuasaRex[] availableRegMethods = new QuasaRex[0];

    public boolean autoLogin;
    public boolean removedProfileState;

    public long codeRequestTime;
    public int codeInputAttempts;
}
