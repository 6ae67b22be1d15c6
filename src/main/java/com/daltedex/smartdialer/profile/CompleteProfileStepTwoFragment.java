package com.daltedex.smartdialer.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.R;

/**
 * Step two collects gender, age group and hometown; ensure saves them and finishes the activity,
 * which then opens the startup screen. "from" tells whether step one came first or this step was
 * opened directly.
 */
public class CompleteProfileStepTwoFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup mGender;
    private EditText mAgeGroup;
    private EditText mHometown;
    private UserMetaInfo mUserMetaInfo;
    private String mFrom;

    public static CompleteProfileStepTwoFragment newInstance(UserMetaInfo userMetaInfo, String from) {
        CompleteProfileStepTwoFragment fragment = new CompleteProfileStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userMetaInfo", userMetaInfo);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_complete_profile_step_two, container, false);
        mGender = (RadioGroup) view.findViewById(R.id.frag_complete_profile_step_two_gender);
        mAgeGroup = (EditText) view.findViewById(R.id.frag_complete_profile_step_two_age_group);
        mHometown = (EditText) view.findViewById(R.id.frag_complete_profile_step_two_hometown);
        view.findViewById(R.id.frag_complete_profile_step_two_ensure).setOnClickListener(this);
        mUserMetaInfo = (UserMetaInfo) getArguments().getSerializable("userMetaInfo");
        mFrom = getArguments().getString("from");
        if ("male".equals(mUserMetaInfo.userGender)) {
            mGender.check(R.id.frag_complete_profile_step_two_male);
        } else if ("female".equals(mUserMetaInfo.userGender)) {
            mGender.check(R.id.frag_complete_profile_step_two_female);
        }
        mAgeGroup.setText(mUserMetaInfo.agegroup);
        mHometown.setText(mUserMetaInfo.hometownAllSee);
        return view;
    }

    @Override
    public void onClick(View view) {
        int checked = mGender.getCheckedRadioButtonId();
        String ageGroup = mAgeGroup.getText().toString().trim();
        String hometown = mHometown.getText().toString().trim();
        if (checked == View.NO_ID || TextUtils.isEmpty(ageGroup) || TextUtils.isEmpty(hometown)) {
            return;
        }
        mUserMetaInfo.userGender = checked == R.id.frag_complete_profile_step_two_male ? "male" : "female";
        mUserMetaInfo.agegroup = ageGroup;
        mUserMetaInfo.hometownAllSee = hometown;
        ProfileManager.getInst().updateUserInfo(mUserMetaInfo);
        TLog.i(TAG, "onClick : from=[%s]", mFrom);
        StatRecorder.record("path_complete_profile_guide", "complete_profile_guide_behaviour", getString(R.string.complete_profile_page_guide_click_ensure, TAG + "_" + mFrom));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
