/*
 * Checks login, registration and password input. Each validator returns a localized error message
 * for the first rule broken, or null when all pass. Messages and the forbidden-name list come from
 * the Resources given to the constructor. Checks run in a fixed order, so that order decides which
 * message the user sees when several rules fail.
 */
package ru.dalmenix.search.services;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;

import ru.dalmenix.search.R;
import ru.dalmenix.structures.AgeGroup;

public class ValidationService {

    private final String[] forbiddenUserNames;
    private Resources resources;

    public ValidationService(Resources resources) {
        this.resources = resources;
        this.forbiddenUserNames = resources.getStringArray(R.array.forbiddenUserNames);
    }

    /**
     * Expects non-null strings; when both are empty the combined message is returned rather than
     * either single one.
     */
    public String validateCredentials(String username, String password) {
        if (username.isEmpty() && password.isEmpty()) {
            return resources.getString(R.string.inputDataToLogin);
        }
        if (username.isEmpty()) {
            return resources.getString(R.string.inputEmailToLogin);
        }
        if (password.isEmpty()) {
            return resources.getString(R.string.inputPasswordToLogin);
        }
        return null;
    }

    public String validateUserName(String userName) {
        if (userName == null) {
            return resources.getString(R.string.emptyUserNameError);
        }
        if (userName.isEmpty()) {
            return resources.getString(R.string.emptyUserNameError);
        }
        // Accepted lengths are 2 to 16 characters.
        if (userName.length() < 2) {
            return resources.getString(R.string.minLengthUserNameError);
        }
        if (userName.length() > 16) {
            return resources.getString(R.string.maxLengthUserNameError);
        }
        // A digit anywhere rejects the name: "a1" passes the length checks and gets this message.
        if (userName.matches(".*[0-9].*")) {
            return resources.getString(R.string.onlyNumbersUserNameError);
        }
        if (containsSpecialCharacters(userName)) {
            return resources.getString(R.string.specialCharacterUserNameError);
        }
        // split keeps the empty piece between adjacent spaces, so "Anna  Maria" with two spaces
        // yields three pieces and is rejected here rather than by the letter pattern below.
        if (hasExceededWords(userName)) {
            return resources.getString(R.string.forbiddenUserNameManyWords);
        }
        // Only Latin or Cyrillic letters are allowed, with at most one single space splitting them
        // into two runs.
        if (!userName.matches("^[a-zA-Zа-яА-ЯЁё]* ?[a-zA-Zа-яА-ЯЁё]*$")) {
            return resources.getString(R.string.forbiddenLanguageUserNameError);
        }
        // Exact, case-sensitive match against the resource list.
        if (Arrays.asList(forbiddenUserNames).contains(userName)) {
            return resources.getString(R.string.forbiddenUserNameError);
        }
        return null;
    }

    private boolean hasExceededWords(String userName) {
        return userName.split(" ").length > 2;
    }

    private boolean containsSpecialCharacters(String userName) {
        // Pattern.quote makes each listed symbol literal inside the character class; space is not
        // in the set.
        final String qutedSymbols = Pattern.quote("!@#$%^&*()_{}[]?.,/\\|-=+\"''~:;<>");
        final Pattern symbolsPattern = Pattern.compile(".*[" + qutedSymbols + "].*");
        return userName.matches(symbolsPattern.pattern());
    }

    public String validateBirthDate(LocalDate birthDate) {
        if (birthDate == null) {
            return resources.getString(R.string.emptyBirthDateError);
        }
        // isAfter and isBefore are strict, so a birth date exactly AgeGroup.getMin() or
        // AgeGroup.getMax() years before today passes.
        if (birthDate.isAfter(LocalDate.now().minusYears(AgeGroup.getMin()))) {
            return resources.getString(R.string.youngManBirthDateError);
        }
        if (birthDate.isBefore(LocalDate.now().minusYears(AgeGroup.getMax()))) {
            return resources.getString(R.string.oldManBirthDateError);
        }
        return null;
    }

    public String validatePassword(String password) {
        if (password == null) {
            return resources.getString(R.string.emptyPasswordError);
        }
        if (password.length() < 6) {
            return resources.getString(R.string.minLengthPasswordError);
        }
        if (password.length() > 26) {
            return resources.getString(R.string.maxLengthPasswordError);
        }
        // Cyrillic letters are caught before the first-character rule, so such input gets this
        // message rather than that one.
        if (password.matches(".*[А-Яа-яёЁ].*")) {
            return resources.getString(R.string.switchLayoutPasswordError);
        }
        if (!password.matches("^[A-Za-z0-9](.*)")) {
            return resources.getString(R.string.firstCharacterPasswordError);
        }
        if (password.contains(" ")) {
            return resources.getString(R.string.spaceFoundPasswordError);
        }
        if (password.equalsIgnoreCase("qwerty")) {
            return resources.getString(R.string.dummyPasswordError);
        }
        if (containsSpecialCharacters(password)) {
            return resources.getString(R.string.specialCharacterPasswordError);
        }
        // A password that passes every earlier rule can still be rejected by the weakness checks
        // below.
        if (isWeak(password)) {
            return resources.getString(R.string.simplePasswordError);
        }
        return null;
    }

    private boolean isWeak(String password) {
        return hasSameCharacters(password) || hasIncrementedSequence(password) || hasMirrorValue(password);
    }

    /**
     * True when the string reads the same reversed, as in "aaaaaa" or "abccba".
     */
    private boolean hasSameCharacters(String password) {
        final String reversedPassword = new StringBuilder(password).reverse().toString();
        return reversedPassword.equals(password);
    }

    /**
     * Each character must be the digit one above the previous, as in "123456". A non-digit first
     * character makes Integer.valueOf throw, so the method returns false. "7890" fails at its last
     * step because 9 + 1 gives "10", not "0".
     */
    private boolean hasIncrementedSequence(String password) {
        try {
            char currentChar = password.charAt(0);
            for (int i = 1; i < password.length(); i++) {
                int expectedChar = Integer.valueOf(Character.toString(currentChar)) + 1;
                if (String.valueOf(expectedChar).equals(Character.toString(password.charAt(i)))) {
                    currentChar = password.charAt(i);
                } else {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean hasMirrorValue(String password) {
        StringBuilder stringBuilder = new StringBuilder(password);
        // For "abaxyx", midValue 3 splits it into "aba" and "xyx", both palindromes, so it counts
        // as weak; odd lengths put the extra character in the second half.
        final int midValue = password.length() / 2;
        String firstMidValue = stringBuilder.substring(0, midValue);
        String secondMidValue = stringBuilder.substring(midValue);
        return hasSameCharacters(firstMidValue) && hasSameCharacters(secondMidValue);
    }
}
