package com.daltedex.smartdialer.v6.ringtone.jiguang;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
