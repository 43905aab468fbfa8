/*
 * Sends the answers chosen in a QuestionListData to /blocked_prevent as a POST and reads back
 * whether the server accepted them. Callers set the data with setQuestionListData before
 * makeRequest builds the body, and read isAnswersValid only after parseResponse.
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
 * HTTP method:	POST
 */
public class PostBlockedPreventCommand implements TaborCommand {
    /**
     * Stays false until parseResponse runs.
     */
    private boolean isAnswersValid;

    private QuestionListData questionListData;
    private int questionsCount;

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/blocked_prevent");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        SafeJsonObject safeJsonObject = new SafeJsonObject();

        SafeJsonArray answersJsonArray = new SafeJsonArray();

        // Without data the body still carries an empty answer_ids array. Only the first
        // questionsCount questions are read, capped by the list size: asking for 3 of 5 questions
        // reads indexes 0 to 2. A question with no selected answer adds nothing, so the array can
        // be shorter than the count.
        if (questionListData != null) {
            for (int i = 0; i < Math.min(questionsCount, questionListData.getQuestionCount()); ++i) {
                QuestionListData.Answer selectedAnswer = questionListData.getQuestion(i).getSelectedAnswer();
                if (selectedAnswer != null) {
                    answersJsonArray.addLong(selectedAnswer.getId());
                }
            }
        }

        safeJsonObject.setObject("answer_ids", answersJsonArray);

        return safeJsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Any status other than "invalid", in any letter case, counts as valid.
        isAnswersValid = !jsonObject.getString("status").equalsIgnoreCase("invalid");
    }

    public void setQuestionListData(QuestionListData questionListData, int questionsCount) {
        this.questionListData = questionListData;
        this.questionsCount = questionsCount;
    }

    public boolean isAnswersValid() {
        return isAnswersValid;
    }
}
