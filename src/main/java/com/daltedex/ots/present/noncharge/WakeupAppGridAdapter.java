package com.daltedex.ots.present.noncharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_ots.R;

import java.util.List;

/**
 * The installed apps offered for a quick start, an icon and a name each.
 */
public class WakeupAppGridAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, WakeupAppModel item);
    }

    private final List<WakeupAppModel> mApps;
    private final Context mContext;
    private OnItemClickListener mListener;

    public WakeupAppGridAdapter(List<WakeupAppModel> apps, Context context) {
        mApps = apps;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public WakeupAppModel getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.popup_wakeup_item_layout, parent, false);
        final WakeupAppModel app = getItem(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(app.iconDrawable);
        ((TextView) view.findViewById(R.id.action)).setText(app.appName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, app);
                }
            }
        });
        return view;
    }
}
