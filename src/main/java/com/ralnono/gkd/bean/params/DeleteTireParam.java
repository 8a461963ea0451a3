/*
 * Parameters for deleting a tire: its id and the access token.
 */
package com.ralnono.gkd.bean.params;

public class DeleteTireParam {
    public String id;
    public String access_token;
}
