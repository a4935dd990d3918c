/*
 * Two-way outcome: success with a result bundle, or failure with a message.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

public interface ResultCallback {
	void onSuccess(Bundle result);

	void onFail(String msg);
}
