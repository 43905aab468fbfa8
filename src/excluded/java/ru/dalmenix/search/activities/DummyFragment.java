/*
 * Concrete MainFragment with no members, for wherever an instance is needed.
 */
package ru.dalmenix.search.activities;

public class DummyFragment extends MainFragment {

}
