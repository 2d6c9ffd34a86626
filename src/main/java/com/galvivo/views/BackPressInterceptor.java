/*
 * Declares one back-press callback whose boolean result goes to the caller.
 */
package com.galvivo.views;

public interface BackPressInterceptor {

	boolean onBackPressed();
}
