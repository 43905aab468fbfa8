package ru.dalmenix.search2.data;

import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.QuasaRex;

/**
 * Mutable state of the registration flow. String fields but the attempt pair at the end start
 * empty and id starts at 0L, so reads need no null check.
 */
public class RegistrationStageData {

    /**
     * registrationStage holds one of these plain int codes. It starts at STAGE_NO_REGISTERED (0).
     */
    public static final int STAGE_NO_REGISTERED = 0;
    public static final int STAGE_CONFIRMATION_PHONE = 1;
    public static final int STAGE_CONFIRMATION_CODE = 2;
    public static final int STAGE_REGISTERED = 3;
    public static final int STAGE_BLOCKED_PREVENT = 4;
    public static final int STAGE_BLOCKED = 5;
    public static final int STAGE_BLOCKED_CRIMINAL = 6;
    public static final int STAGE_CONFIRMATION_INFO = 7;


    public int registrationStage = STAGE_NO_REGISTERED;
    /**
     * Boxed Long set to 0L so that unboxing a fresh instance does not throw.
     */
    public Long id = 0L;
    public String login = "";
    public String password = "";
    public Country country = Country.Unknown;
    public String name = "";
    public PhoneFormatData phoneFormat = new PhoneFormatData();
    public String countryName = "";
    public String registrationPhone = "";
    public String receiveCallRequestId = "";
    public String receiveCallPhone = "";
    public int codeInputAttempts;
    public long codeRequestTime;
    public String loginForAutoFill = "";
    public boolean removedProfileState = false;
    public QuasaRex quasaRex = QuasaRex.Miss;
    public boolean autoLogin;
    /**
     * The registration attempt opened from the authorization screen and that screen's variant;
     * both null while no attempt is open.
     */
    public String registrationAttemptId;
    public String authorizationScreenVariant;

    public void clearRegistrationAttempt() {
        registrationAttemptId = null;
        authorizationScreenVariant = null;
    }
}
