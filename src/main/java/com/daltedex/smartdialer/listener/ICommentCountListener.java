package com.daltedex.smartdialer.listener;

/**
 * Told when a post's comment count changes, and of each comment event: action ("add", "delete"),
 * the post, the comment answered (null for a comment on the post), the new comment and its text.
 */
public interface ICommentCountListener {
    void onCommentChange(int commentCount, String tweetId);

    void onCommentEvent(String action, String tweetId, String commentId, String subCommentId, String content);
}
