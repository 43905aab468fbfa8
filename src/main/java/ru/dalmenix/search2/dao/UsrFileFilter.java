/*
 * Accepts only files whose names end with ".usr" or ".usr-journal"; the match is case-sensitive.
 */
package ru.dalmenix.search2.dao;

import java.io.File;
import java.io.FileFilter;

public final class UsrFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".usr") || pathname.getName().endsWith(".usr-journal");
    }
}
