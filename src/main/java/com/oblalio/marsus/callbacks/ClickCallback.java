/*
 * Callback that reports a click by passing an integer id.
 */
package com.oblalio.marsus.callbacks;

public interface ClickCallback {

	void onClick(int id);
}
