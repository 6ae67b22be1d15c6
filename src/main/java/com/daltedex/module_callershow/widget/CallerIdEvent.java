/*
 * Holds one mutable text value in a public field.
 */
package com.daltedex.module_callershow.widget;

public class CallerIdEvent {
    public String text;
}
