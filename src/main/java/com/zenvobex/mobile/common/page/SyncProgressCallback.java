/*
 * Lets a list row ask the page to start syncing its type.
 */
package com.zenvobex.mobile.common.page;

import com.zenvobex.mobile.common.vo.SyncConfig;

public interface SyncProgressCallback {

	public void startProgress(SyncConfig syncConfig, int i);

}
