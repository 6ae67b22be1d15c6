/*
 * Implementers report through getType whether they are a header or normal entry.
 */
package com.daltedex.module_callershow.showdetail.contactselect.model;

public interface ContactWrapperModel {
	int TYPE_HEADER = 1;
	int TYPE_NORMAL = 2;

	int getType();
}
