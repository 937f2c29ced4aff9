// Stand-in for the Baidu LocationClientOption: the settings of a LocationClient that the stand-in
// honours (use of GPS, address lookup, repeat interval; the coordinate type is only kept).
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private boolean needAddress;
    private String coorType = "gcj02";
    private int scanSpan;

    /**
     * "all" asks for the address (province, city, district...) with each fix.
     */
    public void setAddrType(String addrType) {
        needAddress = "all".equals(addrType);
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /**
     * @param scanSpan repeat interval in ms; below 1000 the client locates once per start or request
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
