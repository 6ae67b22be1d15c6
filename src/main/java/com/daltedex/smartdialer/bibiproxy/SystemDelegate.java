package com.daltedex.smartdialer.bibiproxy;

import com.daltedex.andes.sdk.TPSDKClient;

/** The app's side of the Andes SDK's SystemDelegate. */
public class SystemDelegate implements TPSDKClient.SystemDelegate {
}
