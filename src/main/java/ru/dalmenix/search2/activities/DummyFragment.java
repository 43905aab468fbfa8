/*
 * Concrete MainFragment with no members of its own, for instantiation.
 */
package ru.dalmenix.search2.activities;

public class DummyFragment extends MainFragment
{
}
