/*
 * Shows a centered dialog for leaving a greeting to one nearby person. The person is read from the
 * fragment arguments in onCreate. Once the activity exists, the dialog shows that person's avatar,
 * nickname and a hint chosen by gender, next to a panda GIF loaded from assets. Tapping send opens
 * the chat panel for the person's user id, then an Rx chain records a "send_hi" occurrence on an
 * IO thread and closes the dialog whether that step succeeds or fails. Both close paths go through
 * the overridden dismissAllowingStateLoss, so the GIF is stopped as the dialog closes.
 */
package com.daltedex.smartdialer.nearby;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.voiceavtor.util.ChatUtil;
import com.elrobex.night.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LeaveMessageDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "LeaveMessageDialogFragment";

    /**
     * Set from the arguments in onCreate. If it is null, the views keep their layout defaults and
     * send only records the stat.
     */
    private NearbyPerson mPerson;

    private ContactPhotoView mAvatar;

    private TextView mNickName;

    private GifImageView mHello;

    private EditText mEdit;

    /**
     * Builds the dialog with the person stored as a Parcelable under "person", so it survives
     * fragment recreation where a constructor field would not.
     */
    public static LeaveMessageDialogFragment newInstance(final NearbyPerson person) {
        final LeaveMessageDialogFragment ret = new LeaveMessageDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("person", person);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written by newInstance.
        mPerson = getArguments().getParcelable("person");

        // Hands the person to NearbyManager as soon as the dialog is created, before any view
        // exists.
        NearbyManager.getInst().saveUserMultiple(mPerson);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // DialogFragment creates its dialog before calling onCreateView, so the window can be
        // styled here.
        final Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background removes the default dialog frame so only the inflated
            // layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // requestFeature has to run before the dialog's content is set, which happens after
            // onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog is full width, only as tall as its content, and centered on both axes.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }

        final View ret = inflater.inflate(R.layout.frag_leave_message, container, false);
        mEdit = (EditText) ret.findViewById(R.id.frag_leave_message_edit);
        mAvatar = (ContactPhotoView) ret.findViewById(R.id.frag_leave_message_avatar);
        mHello = (GifImageView) ret.findViewById(R.id.frag_leave_message_hello);
        mNickName = (TextView) ret.findViewById(R.id.frag_leave_message_nickname);

        ret.findViewById(R.id.frag_leave_message_send).setOnClickListener(this);
        ret.findViewById(R.id.frag_leave_message_cancel).setOnClickListener(this);
        // The edit text gets a click listener so a tap can reveal its cursor, which starts hidden.
        mEdit.setOnClickListener(this);

        mEdit.setCursorVisible(false);

        return ret;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every view field is already set here.
        if (mPerson != null) {
            // A null or empty avatar string falls back to the default image.
            if (TextUtils.isEmpty(mPerson.avatar)) {
                mAvatar.setDefaultAvatar();
            } else {
                mAvatar.setImage(mPerson.avatar);
            }

            mNickName.setText(mPerson.nickName);

            // Any gender other than exactly "male", including null, gets the female hint.
            if (TextUtils.equals(mPerson.gender, "male")) {
                mEdit.setHint(getString(R.string.nearby_leave_message_male));
            } else {
                mEdit.setHint(getString(R.string.nearby_leave_message_female));
            }
        }

        // The animation starts even when no person was supplied.
        startGifAnimation();
    }

    @Override
    public void onClick(final View v) {
        // Taps rejected by AppUtils.isNotFastClick are dropped entirely, including the cursor
        // reveal and the stats.
        if (!AppUtils.isNotFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.frag_leave_message_edit:
                mEdit.setCursorVisible(true);
                break;
            case R.id.frag_leave_message_cancel:
                dismissAllowingStateLoss();
                StatRecorder.record("path_nearby_person","nearby_person_behaviour", "click_leave_msg_cancel");
                break;
            case R.id.frag_leave_message_send:
                // The send stat is recorded even when there is no person.
                if (mPerson != null) {
                    sendMessage(mPerson);
                }
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_leave_msg_send");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat panel at once, then runs the bookkeeping chain. The dialog closes only when
     * that chain emits or fails.
     */
    private void sendMessage(final NearbyPerson person) {
        ChatUtil.enterChatPanel(person.userId, 8);

        Observable.just(person)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<NearbyPerson, NearbyPerson>() {
                    @Override
                    public NearbyPerson call(final NearbyPerson person) {
                        mEdit.getText().toString().trim();
                        return person;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<NearbyPerson, NearbyPerson>() {
                    @Override
                    public NearbyPerson call(final NearbyPerson person) {
                        // Each send records one "send_hi" occurrence keyed by the person's user
                        // id.
                        NearbyManager.getInst().recordOccurrence(person.userId, "send_hi");
                        return person;
                    }
                })
                .subscribe(new Subscriber<NearbyPerson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // A failure is only logged, and the dialog still closes.
                        TLog.e(TAG, "sendMessage : onError e=[%s]", e);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNext(final NearbyPerson person) {
                        TLog.i(TAG, "sendMessage : person=[%s]", person);
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        stopGifAnimation();
    }

    private void stopGifAnimation() {
        // The type check skips an image view whose drawable was never set, for example when
        // loading the asset failed.
        if (mHello.getDrawable() instanceof GifDrawable) {
            final GifDrawable gifDrawable = (GifDrawable) mHello.getDrawable();
            // Only an animation that is running is stopped and reset.
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
                gifDrawable.a(0);
            }
        }
    }

    private void startGifAnimation() {
        try {
            // Each call decodes a new GifDrawable from the asset. On IOException the error is
            // logged and the image view stays empty.
            final GifDrawable gifDrawable = new GifDrawable(getActivity().getAssets(), "panda_hello.gif");
            mHello.setImageDrawable(gifDrawable);
            if (mHello.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mHello.getDrawable()).start();
            }
        } catch (IOException e) {
            TLog.printStackTrace(e);
        }
    }
}
