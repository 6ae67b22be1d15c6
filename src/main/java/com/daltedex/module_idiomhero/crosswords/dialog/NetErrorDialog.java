package com.daltedex.module_idiomhero.crosswords.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.view.StrokeGradientColorFontTextView;
import com.daltedex.module_idiomhero.utils.TypefaceManager;
import com.elrobex.night.b;

public class NetErrorDialog extends Dialog {

    public interface NetErrorDialogListener {
        void onCancel();

        void onReconnect();
    }

    private Context mContext = null;

    private NetErrorDialogListener mListener = null;

    public NetErrorDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        initDialog();
    }

    public void setOnListener(NetErrorDialogListener listener) {
        mListener = listener;
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_neterror, null);

        Typeface typeface = TypefaceManager.getInstance().getGameTypeface();

        TextView title = view.findViewById(R.id.neterr_dialog_title);
        if (typeface != null) {
            title.setTypeface(typeface);
        }

        StrokeGradientColorFontTextView cancelbtn = view.findViewById(R.id.neterr_dialog_cancelbtn);
        cancelbtn.setFontTextColor(mContext.getResources().getColor(R.color.idiom_level_name_start), mContext.getResources().getColor(R.color.idiom_level_name_end));
        cancelbtn.setBorderColor(R.color.idiom_level_name_border);

        StrokeGradientColorFontTextView reconnectbtn = view.findViewById(R.id.neterr_dialog_reconnectbtn);
        reconnectbtn.setFontTextColor(mContext.getResources().getColor(R.color.idiom_level_name_start), mContext.getResources().getColor(R.color.idiom_level_name_end));
        reconnectbtn.setBorderColor(R.color.idiom_level_name_border);

        view.findViewById(R.id.neterr_dialog_cancelcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""),
                        Integer.valueOf(1));

                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        view.findViewById(R.id.neterr_dialog_reconncon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""),
                        Integer.valueOf(1));

                if (mListener != null) {
                    mListener.onReconnect();
                }
            }
        });

        setContentView(view);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""),
                Integer.valueOf(1));
    }

}
