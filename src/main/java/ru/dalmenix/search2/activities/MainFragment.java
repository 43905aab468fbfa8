/*
 * Abstract CoreFragment subtype adding nothing; DummyFragment extends it.
 */
package ru.dalmenix.search2.activities;

public abstract class MainFragment extends CoreFragment { }
