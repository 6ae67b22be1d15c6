package com.daltedex.smartdialer.v6.signInPackage.model.resultbean;

import java.io.Serializable;

/** One row of a wallet section: icon, title, a line below it (in its own colour) and where a tap leads. */
public class TaskItemBean implements Serializable {
    public String iconUrl;
    public String title;
    public String desc;
    public String color;
    public boolean needLogin;
    public String redirectType;
    public String redirectValue;
}
