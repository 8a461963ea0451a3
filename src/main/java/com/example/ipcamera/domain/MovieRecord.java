/*
 * A parsed command reply filled through setters; status and value stay null until set, and the
 * file list is created empty once.
 */
package com.example.ipcamera.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's reply to a command: its status ("0" = done), its value and the files it lists.
 */
public class MovieRecord {
    private String status;
    private String value;
    private final List<FileDomain> files = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the live list, not a copy, so callers add files straight into the record.
     */
    public List<FileDomain> getFiles() {
        return files;
    }
}
