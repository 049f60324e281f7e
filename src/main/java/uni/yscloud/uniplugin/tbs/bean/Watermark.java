/*
 * Watermark text and its colour string, as read from the page's JSON.
 */
package uni.yscloud.uniplugin.tbs.bean;

import java.io.Serializable;

public class Watermark implements Serializable {
    private String text;
    private String textcolor;

    public String getText() {
        return text;
    }

    public String getTextcolor() {
        return textcolor;
    }
}
