/*
 * Presents a full-screen, bottom-anchored sheet where the user chooses whether a ringtone replaces
 * or keeps the original sound, and whether it applies to everyone or to picked contacts, then
 * reports that choice to a CallerSetDialogListener. bindView finds the views, applies the
 * transparent-theme flag that setGoneVideoRingtoneUI must have set before it runs, and builds a
 * one-time guide overlay. onViewCreated then wires the radio groups and the confirm button.
 * Choosing the special target launches ContactSelectActivity, and onActivityResult either stores
 * the returned contacts in mContactsSelect or falls back to the default target. On confirm the
 * dialog dismisses and passes mContactsSelect to the listener method that matches the source
 * choice.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.contactselect.ContactSelectActivity;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.contactselect.widget.ContactHintView;
import com.daltedex.module_callershow.util.CollectionUtils;

import java.util.ArrayList;

import me.samlss.lighter.a_2;
import me.samlss.lighter.b.a;
import me.samlss.lighter.b.b;

public class CallerSetBottomDialog extends BaseSlideInDialog {

    private static final String TAG = "CallerSetBottomDialog";

    /**
     * Request code used to start the contact picker and matched again in onActivityResult; results
     * for other request codes are only passed to the superclass.
     */
    private static final int CONTACT_SELECT_REQUEST = 0x2a;

    private RadioButton mRbRingtoneReplace, mRbRingtoneKeep;
    private RadioGroup mTargetRg, mSourceRg;
    private ContactHintView mContactHintView;
    private TextView mConfirmTv;
    private View mLayoutSpaceRing;
    private CallerSetDialogListener mListener;
    /**
     * Contacts picked for the special target. It starts empty, is replaced wholesale by each
     * picker result, is cleared when the default target is checked, and is handed as-is to the
     * listener on confirm.
     */
    private ArrayList<ContactModel> mContactsSelect = new ArrayList<>();
    /**
     * Set only when the guide overlay is built in bindView, so it stays null once the hint pref is
     * true; the back-key handler relies on that null.
     */
    private a_2 mLighter;
    /**
     * Read once in bindView, so it affects the layout only if setGoneVideoRingtoneUI is called
     * before bindView runs; it also switches the guide tap to the keep callback.
     */
    private boolean isTransparentTheme;

    /**
     * Optional: every callback site checks for null, so without a listener confirming only
     * dismisses.
     */
    public void setListener(CallerSetDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getDialogStyle() {
        return R.style.CSBottomSlideDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_caller_set_bottom_dialog_layout;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public int getWindowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindView(View view) {
        // Close glyph drawn with the icon typeface; tapping it dismisses without notifying the
        // listener.
        TextView iconTv = view.findViewById(R.id.cs_ringtone_bottom_set_close_itv);
        iconTv.setTypeface(TouchPalTypeface.ICON1_V6);
        iconTv.setText("G");
        iconTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mTargetRg = view.findViewById(R.id.cs_ringtone_bottom_set_target_rg);
        mSourceRg = view.findViewById(R.id.cs_ringtone_bottom_set_source_rg);
        mRbRingtoneReplace = view.findViewById(R.id.cs_ringtone_bottom_set_replace_rb);
        mRbRingtoneKeep = view.findViewById(R.id.cs_ringtone_bottom_set_keep_rb);
        mLayoutSpaceRing = view.findViewById(R.id.layout_space_ring);

        // The transparent theme leaves keep as the only visible source choice and checks it. The
        // other theme shows replace, and any initial check comes from the layout.
        if (isTransparentTheme) {
            if (mLayoutSpaceRing != null) {
                mLayoutSpaceRing.setVisibility(View.GONE);
            }
            if (mRbRingtoneKeep != null) {
                mRbRingtoneKeep.setChecked(true);
            }
            if (mRbRingtoneReplace != null) {
                mRbRingtoneReplace.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutSpaceRing != null) {
                mLayoutSpaceRing.setVisibility(View.VISIBLE);
            }
            if (mRbRingtoneReplace != null) {
                mRbRingtoneReplace.setVisibility(View.VISIBLE);
            }
        }

        mContactHintView = view.findViewById(R.id.cs_ringtone_bottom_set_contact_hint_view);
        // Stays hidden until the picker returns at least one contact.
        mContactHintView.setVisibility(View.GONE);

        mConfirmTv = view.findViewById(R.id.cs_ringtone_bottom_set_confirm_tv);

        //引导提示
        if (!PrefUtil.getKeyBoolean("PREF_HAVE_RINGTONE_HINT", false)) {
            // The guide overlay is shown only while the pref is false, and onShow sets it to true,
            // so it appears at most once. Tapping it fires replace (keep in the transparent theme)
            // with an empty contact list and closes the dialog.
            mLighter = a_2.a((ViewGroup) view).a(true).a(new me.samlss.lighter.a.a() {
                @Override
                public void onClick(View view) {
                    //铃声提示框点击，直接触发替换
                    if (mListener != null && isTransparentTheme) {
                        mListener.onKeepOriginClick(new ArrayList<>());
                    } else if (mListener != null) {
                        mListener.onReplaceSoundClick(new ArrayList<>());
                    }
                    dismissAllowingStateLoss();
                }
            }).a(getResources().getColor(R.color.cs_color_guide)).a(new me.samlss.lighter.a.b() {
                @Override
                public void onShow(int numberOfShow) {
                    PrefUtil.setKey("PREF_HAVE_RINGTONE_HINT", true);
                }

                @Override
                public void onDismiss() {
                }
            }).a(new a[]{
                    new a.a_2()
                            .a(R.id.cs_ringtone_bottom_set_confirm_tv)
                            .b(R.layout.cs_layout_bottom_dialog_hint)
                            .a(new me.samlss.lighter.c.b(DimentionUtil.dp2px(22), DimentionUtil
                                    .dp2px(22), 0))
                            .c(1)
                            .a(new b(-DimentionUtil
                                    .dp2px(328), 0, -DimentionUtil
                                    .dp2px(120), DimentionUtil.dp2px(0)))
                            .a()
            });
            mLighter.a();
            // Recorded each time the guide is built, which happens only while the hint pref is
            // still false.
            StatRecorder.record("path_matrix_caller_show",
                    "key_hai_wizard_ringtone", "1");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checking default discards any picked contacts and hides the hint. Checking special opens
        // the picker every time it becomes checked. The programmatic re-check of default in
        // onActivityResult also runs this path.
        mTargetRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cs_ringtone_bottom_set_default_rb) {
                    if (mContactsSelect != null) {
                        mContactsSelect.clear();
                    }
                    mContactHintView.setVisibility(View.GONE);
                } else if (checkedId == R.id.cs_ringtone_bottom_set_special_rb) {
                    startContactSelectForResult();
                }
            }
        });

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordEvent("path_matrix_caller_show", "set_btn_with_contact_click");
                // Dismissal is requested before the listener runs; the radio groups are still read
                // afterwards through the fields kept on this dialog.
                dismissAllowingStateLoss();
                // The callback depends only on the source group: keep maps to onKeepOriginClick
                // and replace to onReplaceSoundClick, and both receive mContactsSelect. The list
                // is normally empty for the default target, since checking default clears it. If
                // either group has no matching checked id, nothing is sent.
                if (mSourceRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_keep_rb) {
                    if (mListener != null) {
                        if (mTargetRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_special_rb) {
                            mListener.onKeepOriginClick(mContactsSelect);
                        } else if (mTargetRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_default_rb) {
                            mListener.onKeepOriginClick(mContactsSelect);
                        }
                    }
                } else if (mSourceRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_replace_rb) {
                    if (mListener != null) {
                        if (mTargetRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_special_rb) {
                            mListener.onReplaceSoundClick(mContactsSelect);
                        } else if (mTargetRg.getCheckedRadioButtonId() == R.id.cs_ringtone_bottom_set_default_rb) {
                            mListener.onReplaceSoundClick(mContactsSelect);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param isTransparent 视频铃声主题视为透明铃声主题，界面不需要替换按钮
     */
    public void setGoneVideoRingtoneUI(boolean isTransparent) {
        this.isTransparentTheme = isTransparent;
    }

    private void startContactSelectForResult() {
        // The current selection is sent as an extra, and the result is read back under a different
        // key in onActivityResult.
        Intent intent = new Intent(getContext(), ContactSelectActivity.class);
        intent.putExtra("CONTACT_TEMP_TAG", mContactsSelect);
        startActivityForResult(intent, CONTACT_SELECT_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 引导层显示时由引导层处理返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed only when the guide exists and its b() returns true;
                    // returning false lets the dialog handle back as usual.
                    return mLighter != null && mLighter.b();
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three outcomes fall back to the default target: OK with no data, OK with an empty list,
        // or a cancel while no contacts are held. A cancel after earlier picks keeps both the
        // special target and the previous list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONTACT_SELECT_REQUEST) {
                TLog.i(TAG, "result ok load contacts");
                if (data != null) {
                    // Replaces the list object entirely, so the list from the result intent is the
                    // one later handed to the listener.
                    mContactsSelect = data.getParcelableArrayListExtra("CONTACT_SELECT_TAG");
                    if (CollectionUtils.isEmpty(mContactsSelect)) {
                        // The target group's first child is taken as the default button. Checking
                        // it fires the change listener, which clears the list and hides the hint.
                        RadioButton rbDefault = (RadioButton) mTargetRg.getChildAt(0);
                        rbDefault.setChecked(true);
                    } else {
                        mContactHintView.setVisibility(View.VISIBLE);
                        // The hint gets the first contact's name and the total count; for example,
                        // three picks pass the first name and 3.
                        mContactHintView.bindContacts(mContactsSelect.get(0).getContactName(), mContactsSelect.size());
                        // Tapping the hint reopens the picker, sending the current list along.
                        mContactHintView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startContactSelectForResult();
                            }
                        });
                    }
                } else {
                    RadioButton rbDefault = (RadioButton) mTargetRg.getChildAt(0);
                    rbDefault.setChecked(true);
                }
            }
        } else {
            if (requestCode == CONTACT_SELECT_REQUEST && CollectionUtils.isEmpty(mContactsSelect)) {
                RadioButton rbDefault = (RadioButton) mTargetRg.getChildAt(0);
                rbDefault.setChecked(true);
            }
        }
    }

}
