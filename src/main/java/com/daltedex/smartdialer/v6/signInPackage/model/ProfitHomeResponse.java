package com.daltedex.smartdialer.v6.signInPackage.model;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.InviteTypeBean;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.TaskItemBean;

import java.util.List;

/** The profit tab's page: the sign-in switch, the user's nickname, the invite ways and the task sections. */
public class ProfitHomeResponse extends BaseResponse<ProfitHomeResponse.Result> {

    public static class Result {
        public boolean signInSwitch;
        public UserInfo userInfo;
        public List<InviteTypeBean> inviteList;
        public List<Section> sections;
    }

    public static class UserInfo {
        public String nickName;
    }

    /** A titled group of task rows; sectionType names it (the share section is "share"). */
    public static class Section {
        public String sectionType;
        public String title;
        public List<TaskItemBean> items;
    }
}
