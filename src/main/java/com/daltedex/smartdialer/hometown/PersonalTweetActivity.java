package com.daltedex.smartdialer.hometown;

import com.daltedex.smartdialer.TPBaseAppCompatActivity;

/**
 * A user's own tweets. The first commit holds only its name, which the task centre gives its
 * loading and error pages; no page here opens it.
 */
public class PersonalTweetActivity extends TPBaseAppCompatActivity {
}
