/*
 * Holds a file's name, path and length as a plain value object. The constructor logs the length.
 * The getters and setters read or replace each field with no checks, so any value, including null,
 * is kept as given.
 */
package com.quanelio.screenrecording.bean;

import android.util.Log;

public class FileBean {

    String file;
    String filePath;
    long fileLength;

    public FileBean(String file, String filePath, long fileLength) {
        this.file = file;
        this.filePath = filePath;
        this.fileLength = fileLength;
        Log.i("file length","file length "+this.fileLength);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public String getFile() {
        return file;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
