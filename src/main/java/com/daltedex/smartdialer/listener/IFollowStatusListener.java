package com.daltedex.smartdialer.listener;

/** Told when the user follows or unfollows someone (0 none, 1 followed, 2 mutual). */
public interface IFollowStatusListener {
    void onFollowStatusChange(int followStatus, String userId);
}
