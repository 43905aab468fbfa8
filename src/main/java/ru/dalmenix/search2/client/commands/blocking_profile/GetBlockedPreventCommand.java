/*
 * Fetches the question-and-answer set the server shows before a profile block and collects it into
 * a QuestionListData. parseResponse reads the "questions" array and then the "answers" array, each
 * answer tied to its question by question_id. Callers read the result through getQuestionListData
 * after the response is parsed.
 */
package ru.dalmenix.search2.client.commands.blocking_profile;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.QuestionListData;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetBlockedPreventCommand implements TaborCommand {
    /**
     * Created once per command and filled in place, so parsing a second response adds to the same
     * object rather than replacing it.
     */
    private final QuestionListData questionListData = new QuestionListData();

    public GetBlockedPreventCommand() {
    }

    public QuestionListData getQuestionListData() {
        return this.questionListData;
    }

    public TaborHttpRequest makeRequest() {
        return TaborHttpRequestFactory.create("/blocked_prevent");
    }

    public void parseResponse(TaborHttpResponse response) {

        SafeJsonObject rsp = new SafeJsonObject(response.getBody());
        SafeJsonArray questions = rsp.getJsonArray("questions");

        // Questions are stored before any answers, so each answer's question_id can refer to a
        // question already put.
        for(int i = 0; i < questions.length(); ++i) {
            SafeJsonObject question = questions.getJsonObject(i);
            this.questionListData.putQuestion(question.getLong("question_id"), question.getString("question"));
        }

        SafeJsonArray answers = rsp.getJsonArray("answers");

        // The answer loop runs separately from the question loop, so answers are matched only by
        // question_id and not by their position in the array.
        for(int i = 0; i < answers.length(); ++i) {
            SafeJsonObject answer = answers.getJsonObject(i);
            this.questionListData.putAnswer(answer.getLong("question_id"), answer.getLong("answer_id"), answer.getString("answer"));
        }

    }
}
