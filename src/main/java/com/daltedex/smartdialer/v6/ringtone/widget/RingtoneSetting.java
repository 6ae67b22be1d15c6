package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.OSUtil;
import com.daltedex.smartdialer.v6.ringtone.RingColorWebActivity;
import com.elrobex.night.R;
import com.elrobex.night.b;
import com.iflytek.lib.localringset.c.c;

import java.util.ArrayList;
import java.util.List;

public class RingtoneSetting {
    private Context context;
    private CustomDialog dialog;
    private OnChoiceAction action;
    private RingInfo ringInfo;
    private List<Choice> choiceList = new ArrayList<>();

    public void show() {
        dialog.show();
        StatRecorder.recordRingToneCore(b.a(""));
    }

    public void close() {
        dialog.dismiss();
    }

    public RingtoneSetting(Context context, final RingInfo ringInfo, OnChoiceAction action, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener) {
        this.context = context;
        this.action = action;
        this.ringInfo = ringInfo;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_set_ringtone_list, null);
        TextView close = (TextView) dialogView.findViewById(R.id.close);
        close.setText(b.a(""));
        close.setTypeface(TouchPalTypeface.ICON1_V6);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        dialog = new CustomDialog(context, context.getResources().getDimension(R.dimen.dialog_width), dialogView, R.style.BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        final TextView confirm = (TextView) dialogView.findViewById(com.daltedex.lottery.R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordRingToneCore(b.a(""));
                if (RingtoneSetting.this.action != null) {
                    RingtoneSetting.this.action.onSelect(ringInfo);
                }
                close();
            }
        });
        choiceList.clear();
        // Preselect the call ringtone when nothing is in use yet
        if (!ringInfo.isInUse()) {
            ringInfo.callStatus = true;
        }
        choiceList.add(new Choice(RINGTONE_CALL, context.getString(R.string.choice_call), R.drawable.ringtone_set_call, ringInfo.callStatus));

        if (OSUtil.isHuawei()) {
            choiceList.add(new Choice(RINGTONE_SMS, context.getString(R.string.choice_sms), R.drawable.ringtone_set_sms, ringInfo.smsStatus));
            choiceList.add(new Choice(RINGTONE_ALARM, context.getString(R.string.choice_alarm), R.drawable.ringtone_set_alarm, ringInfo.alarmStatus));
        }
        ringInfo.supportTone();

        ChoiceAdapter adapter = new ChoiceAdapter(context, R.layout.ringtone_set_item, choiceList, new OnItemStatusChanged() {
            @Override
            public void onChanged(int position, boolean status) {

            }

            @Override
            public void onNoneSelected() {
                confirm.setBackgroundResource(R.drawable.bg_disable_btn);
                confirm.setTextColor(confirm.getContext().getResources().getColor(R.color.white));
                confirm.setClickable(false);
            }

            @Override
            public void onSelected() {
                confirm.setBackgroundResource(R.drawable.bg_request_permission_start);
                confirm.setTextColor(confirm.getContext().getResources().getColor(R.color.white));
                confirm.setClickable(true);
            }
        });
        final ListView lv = (ListView) dialogView.findViewById(R.id.set_list);
        lv.setAdapter(adapter);
    }


    interface OnItemStatusChanged {
        void onChanged(int position, boolean status);

        void onNoneSelected();

        void onSelected();

    }

    public static class Choice {
        String title;
        int icon;
        boolean status;
        int type;


        Choice(int type, String title, int icon, boolean status) {
            this.type = type;
            this.title = title;
            this.icon = icon;
            this.status = status;
        }
    }


    class ChoiceAdapter extends ArrayAdapter<Choice> {
        int resId;
        List<Choice> choices;
        OnItemStatusChanged onItemStatusChanged;

        ChoiceAdapter(Context context, int textViewResourceId, List<Choice> objects, OnItemStatusChanged onItemStatusChanged) {
            super(context, textViewResourceId, objects);
            this.resId = textViewResourceId;
            this.choices = objects;
            this.onItemStatusChanged = onItemStatusChanged;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Choice choice = choices.get(position);

            VH holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(resId, null);
                holder = new VH();
                holder.title = (TextView) convertView.findViewById(R.id.name);
                holder.status = (ImageView) convertView.findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }

            holder.title.setText(choice.title);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(choice.icon), null, null, null);
            holder.status.setImageResource(choice.status ? R.drawable.ringtone_set_yes : R.drawable.ringtone_set_no);
            final VH finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choice.status = !choice.status;
                    switch (choice.type) {
                        case RINGTONE_ALARM:
                            ringInfo.alarmStatus = choice.status;
                            break;
                        case RINGTONE_CALL:
                            ringInfo.callStatus = choice.status;
                            break;
                        case RINGTONE_SMS:
                            ringInfo.smsStatus = choice.status;
                            break;
                        case RINGTONE_TONE:
                            ringInfo.toneStatus = choice.status;
                            break;
                    }
                    finalHolder.status.setImageResource(choice.status ? R.drawable.ringtone_set_yes : R.drawable.ringtone_set_no);
                    if (!ringInfo.isInUse()) {
                        onItemStatusChanged.onNoneSelected();
                    } else {
                        onItemStatusChanged.onSelected();
                    }
                }
            });

            return convertView;
        }


        class VH {
            TextView title;
            ImageView status;
        }
    }


    public static final int RINGTONE_CALL = 0;
    public static final int RINGTONE_SMS = 1;
    public static final int RINGTONE_ALARM = 2;
    public static final int RINGTONE_TONE = 4;

    public static final int COUNT_UNLOCK_RINGTONE_SET_TIMES_TODAY = 2;
    public static final String KEY_RINGTONE_CALL = b.a("");
    public static final String KEY_RINGTONE_SMS = b.a("");
    public static final String KEY_RINGTONE_ALARM = b.a("");
    public static final String KEY_RINGTONE_TONE = b.a("");

    public static final String KEY_RINGTONE_SET_TIMES_TODAY = b.a("");

    public static final String KEY_SHOW_DIALOG_BEFORE_RINGTONE_SET_TIMES_TODAY = b.a("");

    public interface OnChoiceAction {
        void onSelect(RingInfo ringInfo);
    }

    public static void setNotify(Context context, String ringUrl, String desc, com.iflytek.lib.localringset.b.b listener) {
        c.d(context, ringUrl, desc, true, listener);
    }

    public static void setAlarm(Context context, String ringUrl, String desc, com.iflytek.lib.localringset.b.b listener) {
        c.b(context, ringUrl, desc, true, listener);
    }

    public static void setSms(Context context, String ringUrl, String desc, com.iflytek.lib.localringset.b.b listener) {
        c.c(context, ringUrl, desc, true, listener);
    }

    public static void setRing(Context context, String ringUrl, String desc, com.iflytek.lib.localringset.b.b listener) {
        c.a(context, ringUrl, desc, true, listener);
    }


    private static String getH5UrlForTone(RingInfo ringInfo) {
        return ringInfo.supportTone() ? String.format(b.a(""), b.a(""), ringInfo.getToneSupportedId()) : null;
    }

    public static void gotoToneSetting(Context context, RingInfo ringInfo, int requestCode) {
        String url = getH5UrlForTone(ringInfo);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, RingColorWebActivity.class);
        intent.putExtra(RingColorWebActivity.RING_COLOR_URL, url);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static class RingInfo {
        String ringId;
        boolean callStatus;
        boolean smsStatus;
        boolean alarmStatus;
        boolean toneStatus;

        public RingInfo(String ringId, boolean callStatus, boolean smsStatus, boolean alarmStatus, boolean toneStatus) {
            this.ringId = ringId;
            this.callStatus = callStatus;
            this.smsStatus = smsStatus;
            this.alarmStatus = alarmStatus;
            this.toneStatus = toneStatus;
        }

        public boolean supportTone() {
            return ringId.startsWith(b.a(""));
        }

        public String getToneSupportedId() {
            return supportTone() ? ringId.substring(2) : null;
        }

        public String getRingId() {
            return ringId;
        }

        public boolean isCallStatus() {
            return callStatus;
        }

        public boolean isSmsStatus() {
            return smsStatus;
        }

        public boolean isAlarmStatus() {
            return alarmStatus;
        }

        public boolean isToneStatus() {
            return toneStatus;
        }

        public boolean isInUse() {
            return callStatus || smsStatus || alarmStatus || toneStatus;
        }

        @Override
        public String toString() {
            return b.a("") + ringId + '\'' +
                    b.a("") + callStatus +
                    b.a("") + smsStatus +
                    b.a("") + alarmStatus +
                    b.a("") + toneStatus +
                    '}';
        }
    }

}
