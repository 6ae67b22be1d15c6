/*
 * Declares an empty class with no fields or methods.
 */
package com.daltedex.module_callershow.showdetail;

public class SetUsingEvent {
}
