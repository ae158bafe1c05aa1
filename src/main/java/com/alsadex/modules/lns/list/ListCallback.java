/*
 * Declares two no-argument callbacks, a primary and a secondary action, for an implementer to
 * receive.
 */
package com.alsadex.modules.lns.list;

public interface ListCallback
{
	void onPrimaryAction();

	void onSecondaryAction();

}
