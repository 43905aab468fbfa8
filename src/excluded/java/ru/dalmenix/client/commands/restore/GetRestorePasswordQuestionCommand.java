/*
 * Fetches the secret question for restoring by phone number and year. Unlike the email lookup, the
 * values go in a JSON POST body on /restore_by_answers, not in query parameters. parseResponse
 * stores the reply's question, and hasQuestion and getQuestion then expose it.
 */
package ru.dalmenix.client.commands.restore;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class GetRestorePasswordQuestionCommand implements TaborCommand
{

    private final String phone;
    private final int year;

    /*
    Результат
    */
    private String question;

    public GetRestorePasswordQuestionCommand(String phone, int year)
    {
        this.phone = phone;
        this.year = year;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_answers");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("phone", phone);
        // Year is sent as a JSON string, e.g. 1985 becomes "1985", not as a number.
        jsonObject.setString("year", String.valueOf(year));
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // The field is overwritten on every parse with no null check, unlike the email command,
        // which keeps its old value when the reply field is null.
        question = jsonObject.getString("question");
    }

    public boolean hasQuestion()
    {
        return question != null && !question.isEmpty();
    }

    public String getQuestion()
    {
        return question;
    }

}
