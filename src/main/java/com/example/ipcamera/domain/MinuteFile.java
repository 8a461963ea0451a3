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
    public ArrayList<FileDomain> fileDomains = new ArrayList<>();
}
