/*
 * Holds a tab's index and display name as public fields.
 */
package com.galvarel.app.base.common.widget;

public class HomeTabEntity {
	public int tabIndex;
	public String tabName;
}
