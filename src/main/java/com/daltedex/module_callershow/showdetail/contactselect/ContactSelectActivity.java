package com.daltedex.module_callershow.showdetail.contactselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactHeader;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactWrapperModel;
import com.daltedex.module_callershow.showdetail.contactselect.widget.SlideBarIconFontView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the contacts a caller show is set for. It opens with the contacts passed in
 * CONTACT_TEMP_TAG checked and answers RESULT_OK with the checked ones in CONTACT_SELECT_TAG.
 * The side bar jumps to a letter's group.
 */
public class ContactSelectActivity extends BaseAppCompatActivity {
    public static final String EXTRA_CONTACT_TEMP = "CONTACT_TEMP_TAG";
    public static final String EXTRA_CONTACT_SELECT = "CONTACT_SELECT_TAG";

    private final List<ContactWrapperModel> mItems = new ArrayList<>();
    private final ArrayList<ContactModel> mSelected = new ArrayList<>();
    private RecyclerView mList;
    private TextView mConfirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_contact_select);
        ArrayList<ContactModel> preselected = getIntent().getParcelableArrayListExtra(EXTRA_CONTACT_TEMP);
        if (preselected != null) {
            mSelected.addAll(preselected);
        }
        mItems.addAll(ContactUtils.loadContactNormal(this));

        findViewById(R.id.cs_contact_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mConfirmTv = findViewById(R.id.cs_contact_select_confirm);
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_CONTACT_SELECT, mSelected);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        mList = findViewById(R.id.cs_contact_select_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new ContactAdapter(this));

        SlideBarIconFontView slideBar = findViewById(R.id.cs_contact_select_slide_bar);
        List<SlideBarIconFontView.LetterItemModel> letters = new ArrayList<>();
        for (ContactWrapperModel item : mItems) {
            if (item instanceof ContactHeader) {
                SlideBarIconFontView.LetterItemModel letter = new SlideBarIconFontView.LetterItemModel();
                letter.setContent(((ContactHeader) item).getHeaderTitle());
                letters.add(letter);
            }
        }
        slideBar.setIndexs(letters);
        slideBar.setFlipListener(new SlideBarIconFontView.OnSlideBarIconFontViewFlipListener() {
            @Override
            public void onFlip(int position, String content, Typeface contactTypeFace, float posY) {
                scrollToLetter(content);
            }

            @Override
            public void onFlipUp() {
            }
        });
        updateConfirm();
    }

    private void scrollToLetter(String letter) {
        for (int i = 0; i < mItems.size(); i++) {
            ContactWrapperModel item = mItems.get(i);
            if (item instanceof ContactHeader && letter.equals(((ContactHeader) item).getHeaderTitle())) {
                mList.scrollToPosition(i);
                return;
            }
        }
    }

    private void updateConfirm() {
        mConfirmTv.setText(getString(R.string.cs_contact_select_confirm, mSelected.size()));
    }

    private class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater mInflater;

        ContactAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == ContactWrapperModel.TYPE_HEADER
                    ? R.layout.cs_item_contact_header : R.layout.cs_item_contact;
            return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContactWrapperModel item = mItems.get(position);
            if (item instanceof ContactHeader) {
                ((TextView) holder.itemView.findViewById(R.id.cs_contact_header_tv)).setText(((ContactHeader) item).getHeaderTitle());
                return;
            }
            final ContactModel contact = (ContactModel) item;
            ((TextView) holder.itemView.findViewById(R.id.cs_contact_name_tv)).setText(contact.getContactName());
            ((TextView) holder.itemView.findViewById(R.id.cs_contact_show_tv)).setText(contact.getCallerShowName());
            final CheckBox check = holder.itemView.findViewById(R.id.cs_contact_check);
            check.setChecked(mSelected.contains(contact));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelected.contains(contact)) {
                        mSelected.remove(contact);
                    } else {
                        mSelected.add(contact);
                    }
                    check.setChecked(mSelected.contains(contact));
                    updateConfirm();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
