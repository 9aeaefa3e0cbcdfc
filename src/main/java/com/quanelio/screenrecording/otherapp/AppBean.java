package com.quanelio.screenrecording.otherapp;

/**
 * One app of the other-apps list: its name, icon URL and store id.
 */
public class AppBean {

    String appName;
    String img;
    String link;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
