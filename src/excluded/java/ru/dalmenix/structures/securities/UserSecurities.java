/*
 * Plain holder of recovery settings: flags for recovery by phone, email and answer, whether an
 * email is present, a list of SecurityAnswer questions and one SecurityAnswer answer.
 */
package ru.dalmenix.structures.securities;

import java.util.List;

public class UserSecurities {

    public boolean recoveryByPhone;
    public boolean recoveryByEmail;
    public boolean recoveryByAnswer;
    public boolean isEmailPresent;
    public List<SecurityAnswer> questions;
    public SecurityAnswer answer;

    public UserSecurities(boolean recoveryByPhone, boolean recoveryByEmail, boolean recoveryByAnswer, boolean isEmailPresent, List<SecurityAnswer> questions, SecurityAnswer answer) {
        this.recoveryByPhone = recoveryByPhone;
        this.recoveryByEmail = recoveryByEmail;
        this.recoveryByAnswer = recoveryByAnswer;
        this.isEmailPresent = isEmailPresent;
        // Keeps the caller's list reference, so later changes to that list show here.
        this.questions = questions;
        this.answer = answer;
    }

}
