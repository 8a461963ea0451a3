/*
 * File listing reply. FileManager logs total and converts each FileItem in List into a FileDomain,
 * parsing time with a 14-digit pattern.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class FileListBean {

    public int total;
    public java.util.List<FileItem> List;

    public class FileItem {

        public String name;
        public String fpath;
        public int type;
        public String time;
    }
}
