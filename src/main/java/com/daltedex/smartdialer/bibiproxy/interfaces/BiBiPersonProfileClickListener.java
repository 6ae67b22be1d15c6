package com.daltedex.smartdialer.bibiproxy.interfaces;

import com.daltedex.andes.sdk.TPSDKClient;

/** The app's side of the Andes SDK's PersonProfileClickListener. */
public class BiBiPersonProfileClickListener implements TPSDKClient.PersonProfileClickListener {
}
