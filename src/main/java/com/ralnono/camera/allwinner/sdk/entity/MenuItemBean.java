package com.ralnono.camera.allwinner.sdk.entity;

import java.util.List;

/**
 * Menu definition reply. The repository keys each MenuBean by Cmd and uses MenuList to map a
 * status Index to the matching Id string.
 */
public class MenuItemBean {

    public List<MenuBean> Menu;

    public static class MenuBean {

        public String Name;
        public int Cmd;
        public List<MenuListBean> MenuList;

        public static class MenuListBean {

            public String Id;
            public int Index;

        }
    }
}
