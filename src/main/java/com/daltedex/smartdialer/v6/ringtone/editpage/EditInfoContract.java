package com.daltedex.smartdialer.v6.ringtone.editpage;

import com.daltedex.smartdialer.v6.ringtone.contact.group.module.UserMetaRingtoneInfo;

import java.io.File;

public interface EditInfoContract {

    public interface View extends BaseView<Presenter> {

        void requestPermissionSuccess();

        void requestPermissionFailed();

    }

    public interface Presenter extends BasePresenter {

        /**
         * 保存用户信息
         */
        void save(String nickname, File file, UserMetaRingtoneInfo userMetaRingtoneInfo);

        /**
         * 申请权限
         */
        void requestPermission();
    }

}
