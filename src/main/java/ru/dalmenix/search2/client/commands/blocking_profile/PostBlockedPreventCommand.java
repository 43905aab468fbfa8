/*
 * Submits the answers a user picked for the block-prevention questions and records whether the
 * server accepted them. Callers must call setQuestionListData before makeRequest. makeBody
 * collects the selected answer ids into {"answer_ids": [...]}, and parseResponse sets
 * isAnswersValid from the returned status.
 */
package ru.dalmenix.search2.client.commands.blocking_profile;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.QuestionListData;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostBlockedPreventCommand implements TaborCommand {
    private QuestionListData questionListData;
    private int questionsCount;
    /**
     * Stays false until parseResponse runs.
     */
    private boolean isAnswersValid;

    public PostBlockedPreventCommand() {
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonArray questions = new SafeJsonArray();
        // With no question data set, the body still goes out, carrying an empty answer_ids array.
        if (this.questionListData != null) {

            // Only the first min(questionsCount, getQuestionCount()) questions are sent. For
            // example, a count of 5 with 3 loaded questions checks 3, and questions with no
            // selected answer are skipped.
            for(int i = 0; i < Math.min(this.questionsCount, this.questionListData.getQuestionCount()); ++i) {
                QuestionListData.Answer answer = this.questionListData.getQuestion(i).getSelectedAnswer();
                if (answer != null) {
                    questions.addLong(answer.getId());
                }
            }
        }


        body.setObject("answer_ids", questions);
        return body.toBytes();
    }

    public boolean isAnswersValid() {
        return this.isAnswersValid;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/blocked_prevent", "POST");
        request.setBody(this.makeBody());
        return request;
    }

    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Only a status equal to "invalid", ignoring case, marks the answers invalid. Any other
        // value, such as "ok", counts as valid.
        this.isAnswersValid = !status.equalsIgnoreCase("invalid");
    }

    public void setQuestionListData(QuestionListData questionListData, int questionsCount) {
        this.questionListData = questionListData;
        this.questionsCount = questionsCount;
    }
}
