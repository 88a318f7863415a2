/*
 * Keeps a file's name, path, type and a File object side by side; the setters are independent, so
 * filePath and the path of file can differ unless the caller keeps them aligned.
 */
package com.galvatro.sales.models;

import java.io.File;

public class FileModel {

    private String fileName;
    private String filePath;
    private File file;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
