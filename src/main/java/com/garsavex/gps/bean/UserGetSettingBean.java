/*
 * Holds thirteen string setting values, each in a field named by an item number, and renders them
 * all as text in toString. It is Serializable, and UserGetSettingPagebean carries one as its data
 * payload.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class UserGetSettingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private and have no accessors, so only code in this package or
     * reflection can read or set them.
     */
    String item8073;
    String item9040;
    String item9041;
    String item9042;
    String item9043;
    String item9044;
    String item9045;
    String item9046;
    String item9047;
    String item9048;
    String item9049;
    String item9060;
    String item9061;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the word null, for
        // example item9040='null'.
        return "UserGetSettingBean{" +
                "item8073='" + item8073 + '\'' +
                ", item9040='" + item9040 + '\'' +
                ", item9041='" + item9041 + '\'' +
                ", item9042='" + item9042 + '\'' +
                ", item9043='" + item9043 + '\'' +
                ", item9044='" + item9044 + '\'' +
                ", item9045='" + item9045 + '\'' +
                ", item9046='" + item9046 + '\'' +
                ", item9047='" + item9047 + '\'' +
                ", item9048='" + item9048 + '\'' +
                ", item9049='" + item9049 + '\'' +
                ", item9060='" + item9060 + '\'' +
                ", item9061='" + item9061 + '\'' +
                '}';
    }
}
