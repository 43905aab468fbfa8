package app.links;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;

public final class DeleteFilesTask implements Runnable {
    public final File folder;

    public DeleteFilesTask(File file) {
        this.folder = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Bottom-up, so each folder's files are deleted before the folder itself.
        FileTreeWalk walk = FilesKt.walkBottomUp(this.folder);
        Iterator<File> iterator = walk.iterator();
        // every entry gets a delete attempt, even after an earlier failure
        boolean ok = true;
        while (iterator.hasNext()) {
            File file = iterator.next();
            // A file that is already gone counts as success; the order of deletion follows
            // the bottom-up walk.
            ok = (file.delete() || !file.exists()) && ok;
        }
    }
}
