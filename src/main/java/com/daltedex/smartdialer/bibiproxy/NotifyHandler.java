package com.daltedex.smartdialer.bibiproxy;

import com.daltedex.andes.sdk.TPSDKClient;

/** The app's side of the Andes SDK's NotificationListener. */
public class NotifyHandler implements TPSDKClient.NotificationListener {
}
