/*
 * Callback that reports a remove action with a type, name and integer id.
 */
package com.oblalio.marsus.callbacks;

public interface RemoveCallback {

	void removeClick(String type, String name, int id);
}
