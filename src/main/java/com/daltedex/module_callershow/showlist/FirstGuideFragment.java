/*
 * Full-screen, frameless guide dialog that offers four items and reports which one was tapped. The
 * caller builds it with newInstance, which passes in the listener that onClick calls after
 * dismissing. onCreateView stretches the transparent window over the screen, sizes a top spacer,
 * and wires the four items and the key handler. onKey swallows Back, so the dialog closes only
 * through a tap. The listener is held only in a field, and when it is null a tap just dismisses.
 */
package com.daltedex.module_callershow.showlist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.daltedex.module_callershow.R;

public class FirstGuideFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener{

    private FirstGuideClickListener mListener;

    /**
     * The only place the listener is set, so an instance made with the default constructor keeps
     * it null.
     */
    public static FirstGuideFragment newInstance(FirstGuideClickListener listener){
        FirstGuideFragment fragment = new FirstGuideFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame. onCreateView later makes the window transparent and full-size.
        setStyle(STYLE_NO_FRAME,  android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        //let window full screen
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP);

        View view = inflater.inflate(R.layout.cs_first_guide_fragment, null);
        View topSpace = view.findViewById(R.id.top_space);
        ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
        // The spacer height is the function-bar height minus dimen_4, each cut to int first: for
        // example, 48.6 and 4.2 give 48 - 4 = 44 pixels.
        layoutParams.height = (int)getContext().getResources().getDimension(R.dimen.funcbar_height)-(int)getContext().getResources().getDimension(R.dimen.dimen_4);
        topSpace.setLayoutParams(layoutParams);

        view.findViewById(R.id.item1).setOnClickListener(this);
        view.findViewById(R.id.item2).setOnClickListener(this);
        view.findViewById(R.id.item3).setOnClickListener(this);
        view.findViewById(R.id.item4).setOnClickListener(this);
        getDialog().setOnKeyListener(this);
        return view;
    }

    @Override
    public void onClick( View v) {
        // Stays 0 when the clicked view is none of the four items, and the listener then receives
        // 0.
        int which = 0;
        if(v.getId() == R.id.item1){
            which = 1;
        }else if(v.getId() == R.id.item2){
            which = 2;
        }else if(v.getId() == R.id.item3){
            which = 3;
        }else if(v.getId() == R.id.item4){
            which = 4;
        }

        // Dismisses first, allowing state loss so it still works after the host saved its state,
        // then notifies the listener.
        dismissAllowingStateLoss();
        // click
        if (null != mListener) {
            mListener.click(which);
        }
    }

    @Override
    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every Back event, down and up, so Back never closes the dialog. All other keys
        // return false and get default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    /**
     * click receives 1 to 4 for the tapped item, or 0 for any other view.
     */
    interface FirstGuideClickListener {
        public void click(int which);
    }
}
