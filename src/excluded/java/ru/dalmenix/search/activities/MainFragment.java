/*
 * Abstract CoreFragment subtype that adds no members of its own.
 */
package ru.dalmenix.search.activities;

public abstract class MainFragment extends CoreFragment {

}
