package com.daltedex.smartdialer.nearby;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.elrobex.night.R;

/** Asks whether to report a nearby person; the button sends the report at once. */
public class ReportNearbyDialogFragment extends DialogFragment implements View.OnClickListener {
    private NearbyPerson mPerson;

    public static ReportNearbyDialogFragment newInstance(NearbyPerson person) {
        ReportNearbyDialogFragment fragment = new ReportNearbyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("person", person);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPerson = getArguments().getParcelable("person");
        View view = inflater.inflate(R.layout.dialog_t_default, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.nearby_report_title);
        ((TextView) view.findViewById(R.id.msg)).setText(getString(R.string.nearby_report_hint, mPerson.nickName));
        TextView positive = (TextView) view.findViewById(R.id.positive_btn);
        positive.setText(R.string.nearby_report_title);
        positive.setOnClickListener(this);
        TextView negative = (TextView) view.findViewById(R.id.negative_btn);
        negative.setText(R.string.dialog_cancel);
        negative.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R.id.positive_btn) {
            NearbyManager.getInst().report(mPerson.userId);
            ToastUtil.showMessage(getActivity(), R.string.nearby_report_done);
        }
    }
}
