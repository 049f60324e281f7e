/*
 * Reader options that fastjson fills from the page's JSON, Serializable along with its nested
 * beans; the initial values are the defaults for omitted keys.
 */
package uni.yscloud.uniplugin.tbs.bean;

import java.io.Serializable;

public class TBSSetting implements Serializable {
    private Watermark watermark;
    private Navbar navbar;
    private boolean enableshot = true;
    /**
     * Counts from 1: the tests expect 3 to reach the reader as progress 2, and 1 to make no jump.
     */
    private int startposition = 1;
    private boolean enableselect;
    private boolean pagemodel;

    public Watermark getWatermark() {
        return watermark;
    }

    public Navbar getNavbar() {
        return navbar;
    }

    public boolean getEnableshot() {
        return enableshot;
    }

    public int getStartposition() {
        return startposition;
    }

    public boolean getEnableselect() {
        return enableselect;
    }

    public boolean getPagemodel() {
        return pagemodel;
    }
}
