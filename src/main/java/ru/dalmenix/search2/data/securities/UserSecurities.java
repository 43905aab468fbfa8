/*
 * Holds a user's account-recovery settings. Three flags say whether recovery by phone, by email or
 * by answer is on, and one says whether an email is present. It also holds a list of
 * SecurityAnswer entries named questions and a chosen answer that may be null. The constructor
 * stores each argument unchanged.
 */
package ru.dalmenix.search2.data.securities;

import androidx.annotation.Nullable;

import java.util.List;

public class UserSecurities {

    public boolean recoveryByPhone;
    public boolean recoveryByEmail;
    public boolean recoveryByAnswer;
    public boolean isEmailPresent;
    public List<SecurityAnswer> questions;
    @Nullable
    public SecurityAnswer answer;

    public UserSecurities(boolean recoveryByPhone, boolean recoveryByEmail, boolean recoveryByAnswer, boolean isEmailPresent,
                          List<SecurityAnswer> questions,
                          @Nullable SecurityAnswer answer) {
        this.recoveryByPhone = recoveryByPhone;
        this.recoveryByEmail = recoveryByEmail;
        this.recoveryByAnswer = recoveryByAnswer;
        this.isEmailPresent = isEmailPresent;
        this.questions = questions;
        this.answer = answer;
    }

}
