/*
 * Starts phone-based restoring by POSTing a JSON body to /restore_by_phones. The body holds phone,
 * year, an optional answer and four true/false flags built from the caller's set of allowed
 * methods. The reply must carry status "sent", after which its method string is mapped to
 * quasaRex, the type PutRestorePasswordByPhone takes to name the method when the code is
 * confirmed.
 */
package ru.dalmenix.client.commands.restore;

import java.util.Set;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.enums.QuasaRex;

/**
 * Starts restoring by phone. The body lists which methods are allowed, and the response names the
 * method actually used, stored in quasaRex.
 */
public class PostRestorePasswordByPhone implements TaborCommand
{

    private final String phone;
    private final int year;
    private final String answer;
    /**
     * Only membership of Sms, Voice, Viber and Miss is read. The set is stored by reference, not
     * copied, so changes made to it before makeRequest show up in the body.
     */
    private final Set<QuasaRex> availableRegMethods;

    /*
    Результат
    */
    public QuasaRex quasaRex;

    public PostRestorePasswordByPhone(String phone, int year, String answer, Set<QuasaRex> availableRegMethods)
    {
        this.phone = phone;
        this.year = year;
        this.answer = answer;
        this.availableRegMethods = availableRegMethods;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("phone", phone);
        jsonObject.setString("year", String.valueOf(year));
        // The answer is added only when it is non-null and non-empty, the same rule the email
        // lookup uses for its query parameter.
        if (answer != null && !answer.isEmpty())
        {
            jsonObject.setString("answer", answer);
        }
        // Возможные способы регистрации
        jsonObject.setString("sms", availableRegMethods.contains(QuasaRex.Sms) ? "true" : "false");
        // Like sms above, each flag is the string "true" or "false", not a JSON boolean. For
        // example, a set of {Sms, Viber} yields sms "true", voice "false", viber "true", miss
        // "false".
        jsonObject.setString("voice", availableRegMethods.contains(QuasaRex.Voice) ? "true" : "false");
        jsonObject.setString("viber", availableRegMethods.contains(QuasaRex.Viber) ? "true" : "false");
        jsonObject.setString("miss", availableRegMethods.contains(QuasaRex.Miss) ? "true" : "false");
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // Status is checked before the method is read, so quasaRex stays unset when the request
        // fails.
        if (!status.equalsIgnoreCase("sent"))
        {
            throw new RuntimeException("Запрос не был отправлен из-за ошибки");
        }
        // The method is read only after the status has passed, and the string is matched exactly
        // against lowercase names.
        String rMethod = jsonObject.getString("method");
        switch (rMethod)
        {
        case "sms":
            quasaRex = QuasaRex.Sms;
            break;
        case "voice":
            quasaRex = QuasaRex.Voice;
            break;
        case "viber":
            quasaRex = QuasaRex.Viber;
            break;
        case "miss":
            quasaRex = QuasaRex.Miss;
            break;
        // Any other method string, including a different case such as "SMS", falls back to Miss.
        default:
            quasaRex = QuasaRex.Miss;
        }
    }

}
