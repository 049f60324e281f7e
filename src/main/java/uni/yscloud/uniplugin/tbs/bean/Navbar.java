/*
 * Navbar options read from the page's JSON. Colours stay strings and are parsed later with
 * fallbacks, so an invalid colour doesn't fail this parse.
 */
package uni.yscloud.uniplugin.tbs.bean;

import java.io.Serializable;

public class Navbar implements Serializable {
    private String text;
    private String textcolor;
    private String background;
    private String backtext;

    public String getText() {
        return text;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public String getBackground() {
        return background;
    }

    public String getBacktext() {
        return backtext;
    }
}
