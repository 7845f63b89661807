/*
 * Pairs a File with an int part number; both are set once in the constructor and are only read
 * after that.
 */
package com.galvarel.app.news.information.ui.community.bean;

import java.io.File;

public class DepartFile {
    private File file;
    private int partNumber;

    public DepartFile(File file, int partNumber) {
        this.file = file;
        this.partNumber = partNumber;
    }

    public File getFile() {
        return file;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
