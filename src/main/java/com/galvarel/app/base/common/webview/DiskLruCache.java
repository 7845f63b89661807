/*
 * Stores each key's values as plain files "key.index" in one directory, with no journal; an entry
 * exists only while all valueCount files are present. Editors write .tmp files that commit renames
 * into place. trimToSize then deletes whole files, oldest modification time first, until the total
 * fits maxSize, and get refreshes an entry's time to mark it as recently used. The cache's monitor
 * guards get, the renames in commit, and trimming.
 */
package com.galvarel.app.base.common.webview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A small disk cache: entry values are files "key.index" in one directory. Committing an edit
 * trims the directory to maxSize, dropping the least recently used files first (reads refresh an
 * entry's use time).
 */
public final class DiskLruCache {
    private final File directory;
    /**
     * The number of files that make up one entry, with indexes 0 to valueCount - 1.
     */
    private final int valueCount;
    /**
     * The byte limit for committed files. It is enforced only after a commit, so the directory can
     * go over it between commits.
     */
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Only makes sure the directory exists. Files already in it are kept and are counted at the
     * next trim.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /**
     * Keys are used directly in file names, so a key must be text that is valid in a file name.
     */
    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry of the key, or null when one of its values is missing. */
    public synchronized Snapshot get(String key) {
        // Every value must exist, so an entry that was partly trimmed reads as a miss.
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i).exists()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            // Setting the modification time to now is the only thing that marks an entry as
            // recently used for trimToSize.
            file(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    private synchronized void trimToSize() {
        // .tmp files still being written are left out of both the size total and deletion.
        File[] files = directory.listFiles(f -> !f.getName().endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Oldest first: with maxSize 100 and files of 60, 50 and 40 bytes from oldest to newest,
        // the total of 150 drops to 90 after the 60-byte file is deleted, and the loop stops.
        // Files are deleted one by one, so an entry can lose only some of its values.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        /**
         * The file is opened only when this is called, so a commit or trim after get changes or
         * removes what is read.
         */
        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(file(key, index));
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** Writes value index; it replaces the old value on commit. */
        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            // Writing under a .tmp name means readers keep seeing the committed file until commit
            // renames this one over it.
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        public void commit() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(directory, key + "." + i + ".tmp");
                    // Only indexes that were written are replaced; an index that was never opened
                    // keeps its old file.
                    if (tmp.exists()) {
                        tmp.renameTo(file(key, i));
                    }
                }
            }
            // Trimming runs after the renames release the monitor, and trimToSize takes it again.
            trimToSize();
        }
    }
}
