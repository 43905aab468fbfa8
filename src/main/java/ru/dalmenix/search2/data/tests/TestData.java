/*
 * Carries one test together with its current question, answers, result and percentages, and is
 * Parcelable so it can travel between Android components. get fills every field. getForList and
 * getForUserList build lighter list entries with no question, an empty answers list, empty result
 * text and zero percentages. Each nullable Boolean is packed into one byte on write and unpacked
 * on read, so null, true and false all survive a round trip.
 */
package ru.dalmenix.search2.data.tests;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestData implements Parcelable {

    public long testId;
    public String title;
    public String description;
    public int questionCount;
    @Nullable
    public TestQuestion question;
    public List<TestAnswer> answers;
    public String result;
    public int resultPercents;
    @Nullable
    public Boolean isLiked;
    @Nullable
    public Boolean isPublic;
    public int statusPercents;

    /**
     * Being private, it is reached only through the static factories; each argument is stored as
     * given, including a null question and null flags.
     */
    private TestData(long testId, String title, String description, int questionCount, @Nullable TestQuestion question,
                     List<TestAnswer> answers, String result, int resultPercents,
                     @Nullable Boolean
                             isLiked, @Nullable Boolean isPublic, int statusPercents
    ) {

        this.testId = testId;
        this.title = title;
        this.description = description;
        this.questionCount = questionCount;
        this.question = question;
        this.answers = answers;
        this.result = result;
        this.resultPercents = resultPercents;
        this.isLiked = isLiked;
        this.isPublic = isPublic;
        this.statusPercents = statusPercents;
    }

    /**
     * Fields are read in the order writeToParcel writes them, question and answers included.
     */
    protected TestData(Parcel in) {
        testId = in.readLong();
        title = in.readString();
        description = in.readString();
        questionCount = in.readInt();
        // readValue pairs with writeValue, which writes a type tag before the data, so a null
        // question comes back as null; the class loader lets Parcel find TestQuestion's CREATOR.
        question = (TestQuestion) in.readValue(TestQuestion.class.getClassLoader());
        // readList fills an existing list, so a fresh ArrayList is created first; after
        // unparceling, answers is a mutable ArrayList even if the sender held
        // Collections.emptyList.
        answers = new ArrayList<>();
        in.readList(answers, TestAnswer.class.getClassLoader());
        result = in.readString();
        resultPercents = in.readInt();
        // 0 - null, 1 - true, otherwise false
        byte tmpIsLiked = in.readByte();
        // For example, byte 2 is neither 0 nor 1, so isLiked becomes false, while byte 0 gives
        // null.
        isLiked = tmpIsLiked == 0 ? null : tmpIsLiked == 1;
        byte tmpIsPublic = in.readByte();
        isPublic = tmpIsPublic == 0 ? null : tmpIsPublic == 1;
        statusPercents = in.readInt();
    }

    public static TestData get(
            long testId, String title, String description, int questionCount,
            TestQuestion question,
            List<TestAnswer> answers,
            String result,
            int resultPercents,
            @Nullable Boolean isLiked,
            @Nullable Boolean isPublic,
            int statusPercents
    ) {
        return new TestData(testId, title, description, questionCount, question, answers, result, resultPercents, isLiked, isPublic, statusPercents);
    }

    public static TestData getForList(long testId, String title, String description, int questionCount, @Nullable Boolean isPublic) {
        // Builds a list entry: question null, answers empty, result "", isLiked null and both
        // percentages 0; only id, title, description, questionCount and isPublic come from the
        // caller.
        return new TestData(testId, title, description, questionCount, null, Collections.<TestAnswer>emptyList(), "", 0, null, isPublic, 0);
    }

    public static TestData getForUserList(long testId, String title, @Nullable Boolean isPublic) {
        // Like getForList, but also sets description to "" and questionCount to 0, keeping only
        // id, title and isPublic.
        return new TestData(testId, title, "", 0, null, Collections.<TestAnswer>emptyList(), "", 0, null, isPublic, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true exactly when answers is empty, which holds for every instance built by
     * getForList or getForUserList.
     */
    public boolean isCompleted() {
        return answers.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(testId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(questionCount);
        dest.writeValue(question);
        dest.writeList(answers);
        dest.writeString(result);
        dest.writeInt(resultPercents);
        // Encodes the nullable Boolean in one byte: null gives 0, true gives 1 and false gives 2,
        // the values the Parcel constructor decodes.
        dest.writeByte((byte) (isLiked == null ? 0 : isLiked ? 1 : 2));
        dest.writeByte((byte) (isPublic == null ? 0 : isPublic ? 1 : 2));
        dest.writeInt(statusPercents);
    }

    /**
     * Android uses this CREATOR to rebuild TestData from a Parcel, for example when TestData is
     * passed between Android components.
     */
    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel in) {
            return new TestData(in);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };
}
