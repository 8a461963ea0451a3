/*
 * Builds the map fragment for the device language, places it in a container with a fragment
 * transaction and hands it back as an IMap. The choice rests on the default locale: mainland
 * Chinese gets the Baidu map and any other locale gets the Google map.
 */
package com.ralnono.gkdnavi.map;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnono.gkdnavi.fragment.BaseFragment;

import java.util.Locale;

public class MapFragmentFactory {

    public static IMap create(int layoutId,FragmentManager fm,MAPTYPE mapType){
        BaseFragment baseFragment;
        IMap iMap;
        FragmentTransaction transaction = fm.beginTransaction();
        // The type starts as GOOGLE and becomes BMAP only when the locale check passes.
        MAPTYPE type = MAPTYPE.GOOGLE;
        if (isMainlandChinaLanguage()){
            type = MAPTYPE.BMAP;
        }
        switch (type){
            case GOOGLE:
                GoogleMapFragment googleMapFragment = GoogleMapFragment.newInstance();
                iMap = googleMapFragment;
                baseFragment = googleMapFragment;
                break;
            case BMAP:
                BMapFragment bMapFragment = BMapFragment.newInstance();
                iMap = bMapFragment;
                baseFragment = bMapFragment;
                break;
            default:
                GoogleMapFragment googleMapFragment2 = GoogleMapFragment.newInstance();
                iMap = googleMapFragment2;
                baseFragment = googleMapFragment2;
                break;
        }
        transaction.replace(layoutId,baseFragment);
        // commit() only schedules the change, so the fragment's map may not be ready when the
        // caller first uses the returned IMap; its methods return early until then.
        transaction.commit();
        return iMap;
    }

    public static boolean isMainlandChinaLanguage() {

        String language = getLanguageEnv();
        String mainlandChinaLanguage = "zh-CN";
        if (language != null && language.trim().equals(mainlandChinaLanguage)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns "zh-CN" or "zh-TW" for Chinese in those countries and the bare language code
     * otherwise; for example, zh_HK gives "zh" and en_US gives "en". The country is lowercased so
     * that "CN" matches "cn".
     */
    private static String  getLanguageEnv(){
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        }
        return language;
    }

    public enum  MAPTYPE{
        GOOGLE,BMAP
    }
}
