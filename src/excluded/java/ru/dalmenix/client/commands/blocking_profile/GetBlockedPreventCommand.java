/*
 * Fetches the question list shown when blocking a profile: a GET to /blocked_prevent whose JSON
 * body holds a "questions" array and an "answers" array. parseResponse reads both into one
 * QuestionListData, which callers read through getQuestionListData once the response is handled.
 */
package ru.dalmenix.client.commands.blocking_profile;

import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.QuestionListData;

/**
 * URL:	/blocked_prevent
 * HTTP method:	GET
 */
public class GetBlockedPreventCommand implements TaborCommand {
    /**
     * Created once per command and only ever added to, so it is empty until parseResponse has run.
     */
    private final QuestionListData questionListData = new QuestionListData();

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/blocked_prevent");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());

        // Questions are stored before answers, and each answer names its question through
        // question_id rather than by its place in the array.
        SafeJsonArray questionsJsonArray = jsonObject.getJsonArray("questions");

        for (int i = 0; i < questionsJsonArray.length(); ++i) {
            SafeJsonObject questionJsonObject = questionsJsonArray.getJsonObject(i);
            questionListData.putQuestion(questionJsonObject.getLong("question_id"), questionJsonObject.getString("question"));
        }

        SafeJsonArray answersJsonArray = jsonObject.getJsonArray("answers");
        for (int i = 0; i < answersJsonArray.length(); ++i) {
            SafeJsonObject answerJsonObject = answersJsonArray.getJsonObject(i);
            questionListData.putAnswer(answerJsonObject.getLong("question_id"), answerJsonObject.getLong("answer_id"), answerJsonObject.getString("answer"));
        }
    }

    public QuestionListData getQuestionListData() {
        return questionListData;
    }
}
