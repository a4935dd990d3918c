/*
 * Three-way outcome for actions: success, failure, or cancel, each with its own data.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

public interface SdkActionCallback {
	void onSuccess(Bundle bundle);

	void onFailed(String msg);

	void onCancel(String msg);
}
