// Stand-in for Baidu location SDK's LocationClientOption: the fix options the app sets (the stand-in reports Android's own coordinates and no address).
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    boolean isNeedAddress;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Whether GPS may be asked; without it only the other providers are. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
