/*
 * Serializable record of one user's map position as double longitude and latitude, with id,
 * portrait, nickname and username; UserLocationPageBean lists these.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class UserLocationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String portrait;
    public double longitude;
    public double latitude;
    public String nickname;
    public String username;
}
