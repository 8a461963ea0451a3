/*
 * Request body holding an access token and package name for deleting an account; unlike the other
 * param classes, it is not Serializable.
 */
package com.ralnono.gkd.bean.params;

public class DeleteAccountParam {
    public String access_token;
    public String packageName;

}
