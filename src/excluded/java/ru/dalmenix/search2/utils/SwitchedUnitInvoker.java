package ru.dalmenix.search2.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import photos.PhotosViewModel;

/** Function0 whose result is selected by {@code kind}. */
public final class SwitchedUnitInvoker implements Function0<Object> {
    public final int kind;

    public SwitchedUnitInvoker(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return RefillAnalytics.getLedgerInstance();
            default: {
                // Only reads the static field; the value itself is unused
                KProperty<Object>[] properties = PhotosViewModel.delegatedProperties;
                // Reading the field forces PhotosViewModel's class initialisation before Unit is
                // returned.
                return Unit.INSTANCE;
            }
        }
    }
}
