package com.bradarel.LegoBoxes.Interface;

import android.view.View;

/**
 * Told by the template screens what the user picked: a view, a row position or a code.
 * notifyQuick comes first on every press, before the pick itself.
 */
public interface SelectListener {
	public void notifySelect(View v);

	public void notifySelect(int code);

	public void notifySelect(String code);

	public void notifyQuick();
}
