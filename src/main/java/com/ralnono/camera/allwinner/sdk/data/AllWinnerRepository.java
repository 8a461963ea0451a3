/*
 * Caches camera state in one shared instance: the menu definition, the current value of each
 * setting, device info and storage card status. initDataSource loads the menu and then the card
 * status. getStatus loads device info along with the per-setting status, and getSdcardStatus
 * refreshes only the card status. Each of these writes its field inside the command callback
 * before notifying the SimpleCallback. The read methods return 0, empty strings or null until the
 * matching load has succeeded, and getStateValue joins the menu with the status map to turn a
 * stored index into a menu entry Id. setState edits the cached status without sending anything to
 * the camera.
 */
package com.ralnono.camera.allwinner.sdk.data;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.SimpleCallback;
import com.ralnono.camera.allwinner.sdk.entity.DeviceInfoBean;
import com.ralnono.camera.allwinner.sdk.entity.MenuItemBean;
import com.ralnono.camera.allwinner.sdk.entity.SdcardStatusBean;

import java.util.Iterator;
import java.util.List;

public class AllWinnerRepository {

    /**
     * Menu entries keyed by their Cmd. The map is rebuilt on every successful menu load, and when
     * two entries share a Cmd the later one wins.
     */
    private SparseArray<MenuItemBean.MenuBean> mMenuItemBeans;
    /**
     * Maps a setting's cmd to its current status index. It stays null until getStatus receives a
     * reply with a non-null info list.
     */
    private SparseIntArray mCurStatusMap;

    /**
     * Latest device info reply. It may be null, in which case the name and version getters return
     * empty strings.
     */
    private DeviceInfoBean mDeviceInfoBean;
    private SdcardStatusBean mSdcardStatusBean;


    /**
     * Creates an empty bean whenever the field is null, so callers always get an object. A later
     * card status load replaces that bean rather than filling it.
     */
    public SdcardStatusBean getmSdcardStatus() {
        if (mSdcardStatusBean == null)
            mSdcardStatusBean = new SdcardStatusBean();
        return mSdcardStatusBean;
    }

    /**
     * Private, so the only instance is the one created by the SingleTon holder.
     */
    private AllWinnerRepository() {

    }

    /**
     * The holder class is initialised on first access, so the instance is built once, when this is
     * first called.
     */
    public static AllWinnerRepository getInstance() {
        return SingleTon.ALL_WINNER_REPOSITORY;
    }

    /**
     * Sends the menu request first and the card status request only from inside its success
     * callback. A menu failure is reported through error() and ends the chain.
     */
    public void initDataSource(final SimpleCallback simpleCallback) {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GET_MENU_ITEM, MenuItemBean.class, new GetCallback<MenuItemBean>() {
            @Override
            public void onSuccess(int id, MenuItemBean menuItemBean) {
                // The map is reset before the reply is checked. A null reply or null Menu
                // therefore leaves getMenuItem returning null for every id, while the public Menu
                // field keeps any earlier list.
                mMenuItemBeans = new SparseArray<>();
                if (menuItemBean != null && menuItemBean.Menu != null) {
                    // Menu refers to the same list object that was decoded, not a copy.
                    Menu = menuItemBean.Menu;
                    for (MenuItemBean.MenuBean menuBean : menuItemBean.Menu) {
                        mMenuItemBeans.put(menuBean.Cmd, menuBean);
                    }
                }
                // This nested request runs only after the menu has loaded, so both fields are set
                // before success() is called on this path.
                AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETCDRCARD_STATUS, SdcardStatusBean.class, new GetCallback<SdcardStatusBean>() {
                    @Override
                    public void onSuccess(int id, SdcardStatusBean sdcardStatusBean) {
                        mSdcardStatusBean = sdcardStatusBean;
                        if (simpleCallback != null) {
                            simpleCallback.success();
                        }
                    }

                    @Override
                    public void onFailed(int id, String error) {
                        if (simpleCallback != null) {
                            simpleCallback.success();
                        }
                    }
                });
            }

            // Reached when the menu request fails; the card status is not requested and the cached
            // menu map is left untouched.
            @Override
            public void onFailed(int id, String error) {
                if (simpleCallback != null) {
                    simpleCallback.error(error);
                }
            }
        });
    }

    /**
     * Fetches device info and rebuilds the status map from its info list, then notifies the
     * caller. It must succeed before getStateId, getStateValue or setState have any data to work
     * with.
     */
    public void getStatus(final SimpleCallback simpleCallback) {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETDEVICEINFO, DeviceInfoBean.class, new GetCallback<DeviceInfoBean>() {
            @Override
            public void onSuccess(int id, DeviceInfoBean deviceInfoBean) {
                // Assigned even when the reply is null, which makes getDeviceName and
                // getCameraVersion fall back to "".
                mDeviceInfoBean = deviceInfoBean;
                if (mDeviceInfoBean != null && mDeviceInfoBean.info != null) {
                    // A fresh map is built only when info is present; otherwise the previous map
                    // stays in place.
                    mCurStatusMap = new SparseIntArray();
                    for (DeviceInfoBean.InfoBean info : mDeviceInfoBean.info) {
                        mCurStatusMap.put(info.cmd, info.status);
                    }
                }
                if (simpleCallback != null) {
                    simpleCallback.success();
                }
            }

            @Override
            public void onFailed(int id, String error) {
                if (simpleCallback != null) {
                    simpleCallback.error(error);
                }
            }
        });
    }

    public void getSdcardStatus(final SimpleCallback simpleCallback) {
        // Passes the literal 1013 as the command id rather than a named constant, then stores the
        // decoded bean.
        AllWinnerCommand.getCmd(1013, SdcardStatusBean.class, new GetCallback<SdcardStatusBean>() {
            @Override
            public void onSuccess(int id, SdcardStatusBean sdcardStatusBean) {
                // A null result is stored as null, and getmSdcardStatus then hands out a new empty
                // bean.
                mSdcardStatusBean = sdcardStatusBean;
                if (simpleCallback != null) {
                    simpleCallback.success();
                }
            }

            @Override
            public void onFailed(int id, String error) {
                if (simpleCallback != null) {
                    simpleCallback.error(error);
                }
            }
        });
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so an unknown id and a map that was never
     * loaded both yield 0.
     */
    public int getStateId(int id) {
        if (mCurStatusMap != null) {
            return mCurStatusMap.get(id);
        }
        return 0;
    }

    /**
     * Example: if the status map holds 1 for this id and MenuList has entries with Index 0 and
     * Index 1, the loop returns the Id of the Index 1 entry.
     */
    public String getStateValue(int id) {
        String stateValue = "";
        MenuItemBean.MenuBean menuItemBean = getMenuItem(id);
        // Returns "" when the menu was never loaded or has no options for this id.
        if (menuItemBean == null || menuItemBean.MenuList == null || menuItemBean.MenuList.size() == 0) {
            return stateValue;
        }
        int index = getStateId(id);
        for (MenuItemBean.MenuBean.MenuListBean menu : menuItemBean.MenuList) {
            // The first entry with a matching Index wins. When nothing matches, including the
            // default index 0 with no Index 0 entry, the result stays "".
            if (menu.Index == index) {
                stateValue = menu.Id;
                break;
            }
        }
        return stateValue;
    }

    /**
     * Updates only the local cache, and only once getStatus has created the map; before that the
     * call is ignored. A new key is simply added.
     */
    public void setState(int key, int value) {
        if (mCurStatusMap != null) {
            mCurStatusMap.put(key, value);
        }
    }

    /**
     * Null both before any menu load and for a cmd the menu does not contain.
     */
    public MenuItemBean.MenuBean getMenuItem(int id) {
        return mMenuItemBeans != null ? mMenuItemBeans.get(id) : null;
    }

    public String getDeviceName() {
        return mDeviceInfoBean != null ? mDeviceInfoBean.device_name : "";
    }


    public String getCameraVersion() {
        return mDeviceInfoBean != null ? mDeviceInfoBean.software : "";
    }


    /**
     * Public list of menu entries, shared with the decoded reply. It is null until a menu reply
     * arrives with a non-null Menu.
     */
    public List<MenuItemBean.MenuBean> Menu;


    /**
     * Lazy holder: the JVM creates the single instance when this class is first initialised.
     */
    private static final class SingleTon {
        private static final AllWinnerRepository ALL_WINNER_REPOSITORY = new AllWinnerRepository();
    }
}
