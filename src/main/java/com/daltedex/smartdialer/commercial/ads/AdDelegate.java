package com.daltedex.smartdialer.commercial.ads;

import com.daltedex.andes.sdk.TPSDKClient;

/** The app's side of the Andes SDK's AdDelegate. */
public class AdDelegate implements TPSDKClient.AdDelegate {
}
