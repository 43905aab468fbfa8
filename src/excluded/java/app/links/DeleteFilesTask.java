package app.links;

import java.io.File;
import java.util.Iterator;

import app.files.FileWalk;

public final class DeleteFilesTask implements Runnable {
    public final File folder;

    public DeleteFilesTask(File file) {
        this.folder = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileWalk walk = new FileWalk(this.folder);
        Iterator iterator = walk.new WalkIterator();
        // every entry gets a delete attempt, even after an earlier failure
        boolean ok = true;
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            // A file that is already gone counts as success; the order of deletion follows
            // FileWalk's iterator.
            ok = (file.delete() || !file.exists()) && ok;
        }
    }
}
