package com.daltedex.smartdialer.hometown.interfaces;

import com.daltedex.smartdialer.hometown.module.CommentBean;

/** Told when the user starts a comment or a reply. */
public interface ICommentListener {
    void onCommentClicked(CommentBean commentBean);
}
