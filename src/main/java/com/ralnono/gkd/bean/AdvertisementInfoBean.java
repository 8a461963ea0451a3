/*
 * Serializable bean with an advertisement's id, title, cover, link and path, all public fields.
 */
package com.ralnono.gkd.bean;

import java.io.Serializable;

public class AdvertisementInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    public int id;
    public String title;
    public String cover;
    public String link;
    public String path;

    @Override
    public String toString() {
        return "AdvertisementInfoBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", link='" + link + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
