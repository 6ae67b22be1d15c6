package com.daltedex.module_idiomhero.crosswords.title.datasource;

import android.text.TextUtils;

import com.daltedex.module_idiomhero.common.IdiomConstants;
import com.elrobex.night.b;

import java.io.File;

public class TitleBean {
    private String nick_name;

    private int level_index;

    /**
     * Relative to {@link IdiomConstants#EXTERNAL_FILES_DIR}.
     */
    private String lottie_path;

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setLevel_index(int level_index) {
        this.level_index = level_index;
    }

    public int getLevel_index() {
        return level_index;
    }

    public String getLottie_path() {
        if (TextUtils.isEmpty(lottie_path)) {
            return "";
        }
        return IdiomConstants.EXTERNAL_FILES_DIR + File.separator + lottie_path;
    }

    public void setLottie_path(String lottie_path) {
        this.lottie_path = lottie_path;
    }

    @Override
    public String toString() {
        return b.a("") + nick_name + '\'' +
                b.a("") + level_index +
                b.a("") + lottie_path +
                "'}";
    }
}
