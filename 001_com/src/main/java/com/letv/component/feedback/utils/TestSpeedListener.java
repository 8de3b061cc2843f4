package com.letv.component.feedback.utils;

/**
 * TestSpeedTask 的回调
 */
public interface TestSpeedListener {
	void onTestSpeedStart();

	/**
	 * @param result 速度 (字节/毫秒)
	 * @param param 创建任务时传入的参数
	 */
	void onFinish(String result, Long param);

	void onTestError(Throwable tr);
}
