package com.daltedex.ots.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

public class PopupWebDialogFragment extends DialogFragment implements View.OnClickListener {
  protected static String KEY_IS_BACK = b.a("");

  private TextView btn_cancel;
  private TextView btn_close;

  public PopupWebDialogFragmentListener mListener;
  private boolean mIsBack = false;

  public static PopupWebDialogFragment newInstance(boolean isBack) {
    Bundle args = new Bundle();
    try {
      args.putBoolean(KEY_IS_BACK, isBack);
    } catch (Exception e) {
      ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
      return null;
    }

    PopupWebDialogFragment fragment = new PopupWebDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Window window = getDialog().getWindow();
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0x00000000));
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }
    View rootView = inflater.inflate(R.layout.activity_pop_up_web_dialog, container);

    btn_cancel = rootView.findViewById(R.id.btn_cancel);
    btn_close = rootView.findViewById(R.id.btn_close);
    TextView tv_title = rootView.findViewById(R.id.title);

    btn_cancel.setOnClickListener(this);
    btn_close.setOnClickListener(this);

    String title =  OtsEntry.getControllerResult(b.a(""));
    String yesText = OtsEntry.getControllerResult(b.a(""));
    String noText = OtsEntry.getControllerResult(b.a(""));
    if (!TextUtils.isEmpty(title)) {
      tv_title.setText(title);
    }
    if (!TextUtils.isEmpty(yesText)) {
      btn_cancel.setText(yesText);
    }
    if (!TextUtils.isEmpty(noText)) {
      btn_close.setText(noText);
    }
    mIsBack = getArguments().getBoolean(KEY_IS_BACK, false);
    return rootView;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_cancel) {
      if (mListener != null) {
        mListener.onDialogFragmentDismiss(0, mIsBack);
      }
      dismissAllowingStateLoss();
    } else if (id == R.id.btn_close) {
      if (mListener != null) {
        mListener.onDialogFragmentDismiss(1, mIsBack);
      }
      dismissAllowingStateLoss();
    }
  }

  /*
       * Called when the fragment is attached to an activity.
       * The framework will also call onAttach(Context) when appropriate
       */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Verify that the host activity implements the callback interface
    try {
      mListener = (PopupWebDialogFragmentListener) activity;

    } catch (ClassCastException e) {
      // The activity doesn't implement the interface, throw exception
      throw new ClassCastException(activity.toString()
          + b.a(""));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mListener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mListener = null;
  }

  public interface PopupWebDialogFragmentListener {
    void onDialogFragmentDismiss(int type, boolean isBack);
  }

}
