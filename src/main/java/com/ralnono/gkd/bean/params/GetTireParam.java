/*
 * Parameter holder for a tire request, carrying only the access token.
 */
package com.ralnono.gkd.bean.params;

public class GetTireParam {
    public String access_token;
}
