/*
 * Renders one permission row: an icon, a description and a state marker, inflated from a layout
 * into this ConstraintLayout. bindModel supplies the icons and text and resets the row to its
 * normal look. bindState then switches among four visual states, taking the normal or active icon
 * from the bound model and the matching text colour.
 */
package com.daltedex.module_callershow.showdetail.dialog.permissions;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.dialog.permissions.model.PermissionWrapperModel;

public class PermissionItemView extends ConstraintLayout {
    private static final String TAG = "PermissionItemView";
    /**
     * Visual states for bindState. STATE_NORMAL and STATE_ERROR look the same, and so does any
     * unknown value.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_PROGRESSING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_DONE = 4;

    private ImageView mPermissionIconIv;
    private TextView mDescTv;
    private ImageView mStateIv;
    private PermissionWrapperModel mPermissionWrapperModel;
    /**
     * Colour strings are parsed with Color.parseColor on each bindState call. The normal colour
     * pairs with the normal icon and the active colour with the active icon.
     */
    private String mNormalDescColor = "#1a1a1a";
    private String mActiveDescColor = "#5b62ff";

    public PermissionItemView(Context context) {
        super(context);
        init(context);
    }

    public PermissionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so every instance has its child views found before
     * bindModel is called.
     */
    private void init(Context context) {
        inflate(context, R.layout.cs_view_permission_item, this);
        mPermissionIconIv = findViewById(R.id.permission_item_icon_iv);
        mDescTv = findViewById(R.id.permission_item_desc_tv);
        mStateIv = findViewById(R.id.permission_item_state_iv);
    }

    /**
     * Must be called before any bindState call, because every branch of bindState reads an icon
     * resource from the stored model.
     */
    public void bindModel(@NonNull PermissionWrapperModel permissionWrapperModel) {
        mPermissionWrapperModel = permissionWrapperModel;
        TLog.d(TAG,"permission model is : " +mPermissionWrapperModel);
        mDescTv.setText(permissionWrapperModel.getDescription());
        bindState(STATE_NORMAL);
    }

    public void bindState(int state) {
        // Progressing and done both use the active icon and colour, and differ only in the state
        // marker. Normal, error and the default branch all use the normal icon, the normal colour
        // and the error marker.
        switch (state) {
            case STATE_NORMAL:
                mStateIv.setImageResource(R.drawable.cs_permission_state_error);
                mPermissionIconIv.setImageResource(mPermissionWrapperModel.getNormalIconDrawRes());
                mDescTv.setTextColor(Color.parseColor(mNormalDescColor));
                break;
            case STATE_PROGRESSING:
                mStateIv.setImageResource(R.drawable.cs_permission_state_progressing);
                mPermissionIconIv.setImageResource(mPermissionWrapperModel.getActiveIconDrawRes());
                mDescTv.setTextColor(Color.parseColor(mActiveDescColor));
                break;
            case STATE_ERROR:
                mStateIv.setImageResource(R.drawable.cs_permission_state_error);
                mPermissionIconIv.setImageResource(mPermissionWrapperModel.getNormalIconDrawRes());
                mDescTv.setTextColor(Color.parseColor(mNormalDescColor));
                break;
            case STATE_DONE:
                mStateIv.setImageResource(R.drawable.cs_permission_state_done);
                mPermissionIconIv.setImageResource(mPermissionWrapperModel.getActiveIconDrawRes());
                mDescTv.setTextColor(Color.parseColor(mActiveDescColor));
                break;
            default:
                mStateIv.setImageResource(R.drawable.cs_permission_state_error);
                mPermissionIconIv.setImageResource(mPermissionWrapperModel.getNormalIconDrawRes());
                mDescTv.setTextColor(Color.parseColor(mNormalDescColor));
                break;
        }
    }
}
