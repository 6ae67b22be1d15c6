package com.elrobex.night.log;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.usage.UsageRecorder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The hidden debug view of the statistics: a click shows the usage records not yet sent, newest first. */
public class StatDebug implements View.OnClickListener {
    private static final String TAG = "stat_debug";
    private final FragmentManager mFragmentManager;

    public StatDebug(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        new RecordsDialog().show(mFragmentManager, TAG);
    }

    public static class RecordsDialog extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            List<UsageRecorder.Record> records = UsageRecorder.getRecords();
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
            StringBuilder text = new StringBuilder(records.size() + " stats");
            for (int i = records.size() - 1; i >= 0; i--) {
                UsageRecorder.Record record = records.get(i);
                text.append('\n').append(time.format(new Date(record.timestamp)))
                        .append(' ').append(record.path).append(' ').append(record.values);
            }
            TextView view = new TextView(inflater.getContext());
            view.setText(text);
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.addView(view);
            return scroll;
        }
    }
}
