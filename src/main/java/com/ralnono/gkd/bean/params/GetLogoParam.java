/*
 * Parameter holder for a logo request by package, language and identity.
 */
package com.ralnono.gkd.bean.params;

public class GetLogoParam {
    public String packageName;
    public String languageCode;
    public String identity;
}
