package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.hometown.handler.HometownTweetManager;
import com.daltedex.smartdialer.hometown.module.CommentBean;
import com.elrobex.night.R;

/**
 * The comment input under a post: it answers the comment set by setCommentInfo (a reply shows
 * "reply name" as its hint) and sends the trimmed text through HometownTweetManager.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {
    private final EditText mInput;
    private CommentBean mCommentBean;
    private int mSourceType;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hometown_comment_view, this, true);
        mInput = (EditText) findViewById(R.id.comment_view_input);
        findViewById(R.id.comment_view_send).setOnClickListener(this);
    }

    public void setCommentInfo(CommentBean commentBean, int sourceType) {
        mCommentBean = commentBean;
        mSourceType = sourceType;
        mInput.setHint(TextUtils.isEmpty(commentBean.mCommentName) ? getContext().getString(R.string.hometown_comment_hint)
                : getContext().getString(R.string.hometown_comment_reply_hint, commentBean.mCommentName));
    }

    public void doShowKeyboard() {
        mInput.requestFocus();
        imm().showSoftInput(mInput, 0);
    }

    public void doHideKeyboard() {
        imm().hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        String text = mInput.getText().toString().trim();
        if (mCommentBean == null) {
            return;
        }
        if (text.isEmpty()) {
            ToastUtil.showMessage(getContext(), R.string.hometown_comment_empty);
            return;
        }
        HometownTweetManager.getInst().publishTweetComment(getContext(), mCommentBean.mTweetId, mCommentBean.mCommentId, text, mSourceType);
        mInput.setText("");
        doHideKeyboard();
    }
}
