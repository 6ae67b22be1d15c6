package com.daltedex.smartdialer.hometown.utils;

import com.daltedex.andes.newchat.imgmsg.compress.event.MainAppTransision;

/** The app's side of the chat SDK's photo picker, handed in before the picker opens. */
public class AppSelectImageMethodInterface implements MainAppTransision.MainAppMethodInterface {
}
