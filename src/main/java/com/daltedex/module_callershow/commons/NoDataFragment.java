/*
 * Shows an empty-state screen inflated from cs_frag_no_data, with an image, a title and an action
 * label. Callers build it through one of two newInstance factories, which put a page name and
 * optional texts in the argument bundle; the longer factory also keeps a click listener in a
 * field. onCreateView attaches that listener to the action label, and onActivityCreated then makes
 * the root view transparent and copies the texts from the bundle. The texts are applied only when
 * the page name equals ShowListFragment's simple name.
 */
package com.daltedex.module_callershow.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showlist.ShowListFragment;

public class NoDataFragment extends Fragment {

    private static final String EXTRA_PNAME = "pageName";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUBTITLE = "subtitle";
    private static final String EXTRA_ACTION_TITLE = "action_title";

    private TextView tvTitle;
    private TextView tvAction;
    private ImageView mImage;

    private NoDataFragmentClickListener mListener;

    public static NoDataFragment newInstance(String pageName) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PNAME, pageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NoDataFragment newInstance(String pageName, String title, String subTitle,
                                             String actionTitle,
                                             NoDataFragmentClickListener listener) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PNAME, pageName);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_SUBTITLE, subTitle);
        bundle.putString(EXTRA_ACTION_TITLE, actionTitle);
        fragment.setArguments(bundle);
        // The listener lives in a field, not in the bundle, so only the instance this factory
        // returns carries it into onCreateView.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_frag_no_data, container, false);
        mImage = view.findViewById(R.id.cs_tv_no_data_image);
        tvTitle = view.findViewById(R.id.cs_tv_no_data_title);
        tvAction = view.findViewById(R.id.cs_tv_no_data_action);
        // With no listener, the action label gets no click handler and taps on it do nothing.
        if (mListener != null) {
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick();
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null)
            getView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        String pageName = bundle.getString(EXTRA_PNAME);
        if (pageName == null)
            return;
        // Any other page name, or a missing bundle or page name, keeps the title and action text
        // that the layout defines.
        if (pageName.equals(ShowListFragment.class.getSimpleName())) {
            tvTitle.setText(bundle.getString(EXTRA_TITLE));
            tvAction.setText(bundle.getString(EXTRA_ACTION_TITLE));
        }
    }
}
