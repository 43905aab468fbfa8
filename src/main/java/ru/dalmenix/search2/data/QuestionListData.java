/*
 * Builds an ordered list of questions, each with an ordered list of answers, from put calls keyed
 * by id, and records one selected answer per question. A map from id to Question and a list in
 * first-seen order are filled together by prepareQuestion, so one id always resolves to the same
 * Question. Question and Answer keep references to their owners, which getIndexInList and
 * setSelected use to reach the parent lists.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class QuestionListData implements Serializable {
    private final HashMap<Long, Question> questionsIndex = new HashMap<>();
    private final ArrayList<Question> questions = new ArrayList<>();

    /**
     * Creates the question on first sight of its id, otherwise only replaces its text; its
     * position is fixed by the first put for that id.
     */
    public void putQuestion(long question_id, String text) {
        prepareQuestion(question_id).setText(text);
    }

    /**
     * May run before putQuestion for the same id; the question then exists with empty text until
     * putQuestion sets it.
     */
    public void putAnswer(long question_id, long answer_id, String text) {
        prepareQuestion(question_id).putAnswer(answer_id, text);
    }

    public int getQuestionCount() {
        return questions.size();
    }

    /**
     * Question does not override equals, so indexOf compares identity in a linear scan and gives
     * -1 for a Question not in this list.
     */
    private int getQuestionIndex(Question q) {
        return questions.indexOf(q);
    }

    private Question prepareQuestion(long question_id) {
        Question question = questionsIndex.get(question_id);
        if (question == null) {
            question = new Question(this, question_id);
            questionsIndex.put(question_id, question);
            questions.add(question);
        }

        return question;
    }

    /**
     * Position is 0-based in first-seen order; an out-of-range value makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public Question getQuestion(int position) {
        return questions.get(position);
    }

    public static class Question implements Serializable {
        private String text = "";
        private final HashMap<Long, Answer> answersIndex = new HashMap<>();
        private final ArrayList<Answer> answers = new ArrayList<>();
        private final QuestionListData questionListData;
        private final long id;
        /**
         * Null until setSelectedAnswer runs, directly or through Answer.setSelected; each question
         * holds one selection at a time.
         */
        private Answer selectedAnswer;
        private int gaveAnswerPosition = -1;

        Question(QuestionListData questionListData, long id) {
            this.questionListData = questionListData;
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getAnswerCount() {
            return answers.size();
        }

        public Answer getAnswer(int position) {
            return answers.get(position);
        }

        void setText(String text) {
            this.text = text;
        }

        /**
         * Each call appends a new Answer; a repeated id replaces the map entry but leaves both
         * Answers in the list, so getAnswerCount grows either way.
         */
        void putAnswer(long id, String text) {
            Answer answer = new Answer(this, id);
            answer.setText(text);
            answersIndex.put(id, answer);
            answers.add(answer);
        }

        /**
         * Accepts any Answer, including null or one belonging to another question.
         */
        public void setSelectedAnswer(Answer answer) {
            selectedAnswer = answer;
        }

        public int getIndexInList() {
            return questionListData.getQuestionIndex(this);
        }

        public QuestionListData getParentList() {
            return questionListData;
        }

        public Answer getSelectedAnswer() {
            return selectedAnswer;
        }

        public int getAnswerIndex(Answer a) {
            return answers.indexOf(a);
        }
    }

    public static class Answer implements Serializable {
        private String text = "";
        private final Question question;
        private final long id;

        Answer(Question question, long id) {
            this.question = question;
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        void setText(String text) {
            this.text = text;
        }

        /**
         * Replaces any earlier selection on the owning question.
         */
        public void setSelected() {
            question.setSelectedAnswer(this);
        }

        public int getIndexInList() {
            return question.getAnswerIndex(this);
        }
    }
}
