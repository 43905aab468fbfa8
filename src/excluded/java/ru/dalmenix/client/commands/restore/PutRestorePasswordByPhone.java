/*
 * Finishes phone-based restoring with a JSON PUT to /restore_by_phones. The body carries phone,
 * year, the received code, an optional new password and answer, and the delivery method named by
 * quasaRex. The reply must carry status "updated" or "valid". When it is "updated" and a password
 * was sent, the CredentialsData held by SharedDataService gets that password, so saved credentials
 * follow the server's change.
 */
package ru.dalmenix.client.commands.restore;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.CredentialsData;
import ru.dalmenix.structures.enums.QuasaRex;

public class PutRestorePasswordByPhone implements TaborCommand
{

    /**
     * Resolved once, when the command is built, through ServiceLocator, and used only in
     * parseResponse.
     */
    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);

    private final String phone;
    private final int year;
    private final String code;
    private final String password;
    private final String answer;
    private final QuasaRex quasaRex;

    public PutRestorePasswordByPhone(String phone, int year, String code, String password, String answer, QuasaRex quasaRex)
    {
        this.phone = phone;
        this.year = year;
        this.code = code;
        this.password = password;
        this.answer = answer;
        this.quasaRex = quasaRex;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setMethod("PUT");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("phone", phone);
        jsonObject.setString("year", String.valueOf(year));
        jsonObject.setString("code", code);
        // Password and answer are each left out when null or empty, so the body may carry only
        // phone, year, code and method.
        if (password != null && !password.isEmpty())
        {
            jsonObject.setString("password", password);
        }
        if (answer != null && !answer.isEmpty())
        {
            jsonObject.setString("answer", answer);
        }
        // The method is always sent; getMethodStr turns the enum back into the same lowercase
        // strings that PostRestorePasswordByPhone maps from.
        jsonObject.setString("method", getMethodStr());
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        List<String> statuses = new ArrayList<>();
        statuses.add("updated");
        statuses.add("valid");

        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status").toLowerCase();
        // The status check runs first, so a rejected reply throws before any stored credentials
        // are touched.
        if (!statuses.contains(status))
        {
            throw new RuntimeException("Запрос не был отправлен из-за ошибки");
        }

        String stat = jsonObject.getString("status");
        // All four conditions must hold. A "valid" status, a missing or empty password, or no
        // CredentialsData yet stored leaves shared data untouched. For example, status "Updated"
        // with password "abc" and saved credentials replaces only the password field and saves the
        // object back.
        if (stat.equalsIgnoreCase("updated") && password != null && !password.isEmpty() && sharedDataService.hasData(CredentialsData.class))
        {
            CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
            credentialsData.password = password;
            sharedDataService.saveData(CredentialsData.class, credentialsData);
        }

    }

    /**
     * Miss and any unlisted value map to "miss". A null quasaRex makes the switch throw
     * NullPointerException.
     */
    private String getMethodStr()
    {
        switch (quasaRex)
        {
        case Sms:
            return "sms";
        case Voice:
            return "voice";
        case Viber:
            return "viber";
        default:
            return "miss";
        }
    }

}
