package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;

public class CopyrightInfo implements Serializable {
    private static final long serialVersionUID = -8509047010361889637L;

    private String authorInfo;
    private String copyrightInfo;
    private String dmcaEmail;
    private boolean show;

    public String getAuthorInfo() {
        return authorInfo;
    }

    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    public String getDmcaEmail() {
        return dmcaEmail;
    }

    /**
     * The flag uses a get prefix instead of is, and stays false until setShow is called.
     */
    public boolean getShow() {
        return show;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public void setDmcaEmail(String dmcaEmail) {
        this.dmcaEmail = dmcaEmail;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
