/*
 * Progress callback that receives whole percentages and a completion signal.
 */
package com.torbebex.lobby.pmn;

/**
 * 下载进度回调，由UpdateManager通知。
 */
public interface UpdateInterface {
	void downloading(int persent);

	void downloadEnd();
}
