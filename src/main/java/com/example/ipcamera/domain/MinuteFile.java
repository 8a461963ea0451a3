/*
 * A mutable grid row whose flags and time strings are set by callers; fileDomains starts as an
 * empty list, so it is never null on a new row.
 */
package com.example.ipcamera.domain;

import java.util.ArrayList;

/**
 * One row of a file grid: either a title row (the hour its files start in) or a file.
 */
public class MinuteFile {
    public boolean isTitle;
    public boolean isChecked;
    public boolean isTitleSelected;
    public String hourTime;
    /** "yyyy-MM-dd HH:mm" and "yyyy-MM-dd HH:mm:ss" of the row's first file. */
    public String minuteTime;
    public String time;
    public ArrayList<FileDomain> fileDomains = new ArrayList<>();
    /** Start of the half-hour section of a video row. */
    public String parentTime;
}
