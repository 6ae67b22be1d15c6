/*
 * Declares an empty model type with no fields or methods.
 */
package com.daltedex.module_callershow.net.models;

public class ShowListRingModel {
}
