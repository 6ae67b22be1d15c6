/*
 * Shows a centred dialog that introduces one nearby person, taken from the fragment arguments,
 * with their avatar, nickname and a gender-dependent title. Either option button opens the chat
 * panel for that person, closes the dialog and records a send event in the background. The close
 * button only dismisses. Creating the fragment saves the person through NearbyManager and records
 * a show statistic. The lifecycle sets the order: onCreate reads the person, onCreateView builds
 * the views, onActivityCreated fills them and onResume sizes the window.
 */
package com.daltedex.smartdialer.nearby;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.voiceavtor.util.ChatUtil;
import com.elrobex.night.R;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SincereSelectDialogFragment extends DialogFragment implements View.OnClickListener{

    private final static String TAG = SincereSelectDialogFragment.class.getSimpleName();

    private TextView mTitle;
    private ContactPhotoView mAvatar;
    private TextView mNickName;
    /**
     * Read from the arguments in onCreate; a null value makes onActivityCreated skip filling the
     * views.
     */
    private NearbyPerson mPerson;

    /**
     * Use this factory rather than the constructor, because onCreate reads the person back from
     * the arguments under the "person" key and would find nothing otherwise.
     */
    public static SincereSelectDialogFragment newInstance(NearbyPerson person) {
        SincereSelectDialogFragment fragment = new SincereSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("person", person);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPerson = getArguments().getParcelable("person");
        // Runs on every creation, including re-creation after a configuration change, so the
        // person may be saved more than once.
        NearbyManager.getInst().saveUserMultiple(mPerson);
        StatRecorder.record("path_sincere", "sincere_behaviour", "show_sincere_select_dialer");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The plain ColorDrawable gives the window a transparent background, so only the inflated
        // layout is drawn. The no-title feature must be requested here, before the dialog receives
        // its content view, because requestFeature throws once content has been added.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        View root = inflater.inflate(R.layout.frag_sincere_select, container, false);

        TextView close = (TextView) root.findViewById(R.id.frag_sincere_select_dismiss);
        close.setTypeface(TouchPalTypeface.ICON1_V6);
        close.setOnClickListener(this);

        mTitle = (TextView) root.findViewById(R.id.frag_sincere_select_title);
        mAvatar = (ContactPhotoView) root.findViewById(R.id.frag_sincere_select_avatar);
        mNickName = (TextView) root.findViewById(R.id.frag_sincere_select_nickname);

        root.findViewById(R.id.frag_sincere_select_normal).setOnClickListener(this);
        root.findViewById(R.id.frag_sincere_select_sensitivity).setOnClickListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The width is the full screen width minus a 40 dp margin on each side. If dp2px(40)
            // returns 120 on a 1080 px wide screen, the width is 1080 - 240 = 840 px. This runs in
            // onResume, when the dialog window is shown, so these attributes are applied to the
            // live window.
            params.width = DimentionUtil.getFullWidth() - DimentionUtil.dp2px(40) * 2;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a person the dialog keeps the layout's default avatar, nickname and title.
        if (mPerson == null) return;

        if (TextUtils.isEmpty(mPerson.avatar)) {
            mAvatar.setDefaultAvatar();
        } else {
            mAvatar.setImage(mPerson.avatar);
        }
        mNickName.setText(mPerson.nickName);
        // Only the exact string "male" selects the male title; null or any other value, including
        // a missing gender, selects the female one.
        mTitle.setText(getString(TextUtils.equals(mPerson.gender, "male") ?
                R.string.sincere_play_with_male : R.string.sincere_play_with_female));
    }

    @Override
    public void onClick(View v) {
        // Returns without acting while AppUtils.isFastClick(500) reports true, so a second tap in
        // that window cannot open the chat twice.
        if (AppUtils.isFastClick(500)) return;

        switch (v.getId()) {
            case R.id.frag_sincere_select_dismiss:
                // dismissAllowingStateLoss does not throw if the host has already saved its state,
                // which a plain dismiss would.
                dismissAllowingStateLoss();
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_sincere_select_dialer_dismiss");
                break;
            // The normal and sensitivity options do the same work: open the chat panel with mode
            // 8, dismiss, and record the send. They differ only in the statistic event name.
            case R.id.frag_sincere_select_normal:
                ChatUtil.enterChatPanel(mPerson.userId, 8);
                dismissAllowingStateLoss();
                recordSendSincere(mPerson.userId);
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_sincere_select_dialer_normal");
                break;
            case R.id.frag_sincere_select_sensitivity:
                ChatUtil.enterChatPanel(mPerson.userId, 8);
                dismissAllowingStateLoss();
                recordSendSincere(mPerson.userId);
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_sincere_select_dialer_sensitivity");
                break;
        }
    }

    /**
     * Runs recordOccurrence on an io thread so the click handler does not block. The subscription
     * is not kept, so the work continues after the dialog closes. Success and failure are only
     * logged.
     */
    private void recordSendSincere(String userId) {
        Observable.just(userId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        NearbyManager.getInst().recordOccurrence(s, "send_sincere");
                        return s;
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "recordSendSincere : onError e=[%s]", e);
                    }

                    @Override
                    public void onNext(String s) {
                        TLog.i(TAG, "recordSendSincere : userId=[%s]", s);
                    }
                });
    }
}
