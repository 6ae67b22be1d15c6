package com.daltedex.smartdialer.hometown.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartdialer.hometown.interfaces.ISheetItemClickListener;
import com.daltedex.smartdialer.hometown.module.SheetItem;
import com.elrobex.night.R;

import java.util.ArrayList;

/**
 * A sheet of choices with a cancel row. A chosen item goes to the listener that was set, else to the
 * host activity when it listens, and closes the sheet.
 */
public class SheetDialogFragment extends DialogFragment {
    private static final String ARG_ITEMS = "sheet_items";

    private ISheetItemClickListener mSheetItemClickListener;

    public static SheetDialogFragment newInstance(ArrayList<SheetItem> items) {
        SheetDialogFragment fragment = new SheetDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, items);
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    public void setSheetItemClickListener(ISheetItemClickListener listener) {
        mSheetItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_sheet_dialog, container, false);
        LinearLayout list = (LinearLayout) root.findViewById(R.id.sheet_items);
        ArrayList<SheetItem> items = (ArrayList<SheetItem>) getArguments().getSerializable(ARG_ITEMS);
        for (final SheetItem item : items) {
            View row = inflater.inflate(R.layout.item_sheet, list, false);
            ((TextView) row.findViewById(R.id.sheet_item_title)).setText(item.title);
            TextView sub = (TextView) row.findViewById(R.id.sheet_item_sub_title);
            sub.setText(item.subTitle);
            sub.setVisibility(TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ISheetItemClickListener listener = mSheetItemClickListener;
                    if (listener == null && getActivity() instanceof ISheetItemClickListener) {
                        listener = (ISheetItemClickListener) getActivity();
                    }
                    if (listener != null) {
                        listener.onSheetItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        root.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
