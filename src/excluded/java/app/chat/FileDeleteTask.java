/*
 * Runnable that deletes one file when run; ShowAnimationAction posts it with a delay for
 * recordings that are too short.
 */
package app.chat;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        file.delete();
    }
}
