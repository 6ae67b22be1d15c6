/*
 * Shows a single line built from a string resource with a contact name and a count, with the whole
 * line in one color and the name in a second color and in bold.
 */
package com.daltedex.module_callershow.showdetail.contactselect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

public class ContactHintView extends ConstraintLayout {

    private TextView mContentTv;

    public ContactHintView(Context context) {
        super(context);
        init(context);
    }

    public ContactHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cs_view_contact_hint_layout,this);
        mContentTv = (TextView) findViewById(R.id.content_tv);
    }

    public void bindContacts(String contactName,int count){
        int length = contactName.length();
        // Names longer than 10 characters keep their first 3 and last 3 characters around an
        // ellipsis; for example, a 12-character "ABCDEFGHIJKL" becomes "ABC⋯JKL", 7 characters
        // long.
        if (length > 10) {
            contactName = contactName.substring(0,3)+ "⋯" + contactName.substring(length - 3,length);
        }
        // The resource is formatted with the possibly shortened name and the count.
        SpannableString content = new SpannableString(getResources().getString(R.string.cs_ringtone_set_contact_select_hint,contactName,count));

        content.setSpan(new ForegroundColorSpan(Color.parseColor("#7c7fc1")),0,content.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The name highlight assumes the formatted text places the name starting at character 4;
        // the span length comes from the shortened name, so shortening keeps the span inside the
        // name.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#5e58ff")),4,contactName.length()+4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD),4,contactName.length()+4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv.setText(content);
    }
}
