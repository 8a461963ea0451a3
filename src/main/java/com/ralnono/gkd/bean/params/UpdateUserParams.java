/*
 * Parameter holder for a profile update: an image file plus text fields.
 */
package com.ralnono.gkd.bean.params;

import java.io.File;

public class UpdateUserParams {
    public File image;
    public String nickname;
    public String sex;
    public String signature;
    /** Location sharing: 1 on, 0 off. */
    public int is_opened;
}
