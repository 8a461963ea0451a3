/*
 * Holds one integer success_num count, which serves as the data of RecordSinglePagebean.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class SucessNumBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int success_num;
}
