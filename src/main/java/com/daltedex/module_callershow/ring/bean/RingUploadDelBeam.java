/*
 * Declares an empty class with no fields or methods.
 */
package com.daltedex.module_callershow.ring.bean;

public class RingUploadDelBeam {
}
