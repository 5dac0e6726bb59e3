// Stand-in for the outside Alipay SDK (not rebuilt), written from the app's callers
// (PayResultHandler reads the keys resultStatus, result and memo of the answer).
// There is no pay service here: every payment answers unpaid, resultStatus "4000" (failed).
// Only a test's own call to setNextResultPaid makes the next answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String nextPaidResult;

	/**
	 * The activity is ignored here, while Alipay's PayTask uses it to open its payment page.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: the next payV2 call answers "9000" with this result text, once. */
	public static synchronized void setNextResultPaid(String result) {
		nextPaidResult = result;
	}

	private static synchronized String takeNextPaidResult() {
		String result = nextPaidResult;
		nextPaidResult = null;
		return result;
	}

	/** Blocks like a payment would, so call it off the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		// This returns at once and ignores orderInfo and showPayLoading; Alipay's payV2 waits for
		// the user to finish paying.
		Map<String, String> answer = new HashMap<String, String>();
		String paidResult = takeNextPaidResult();
		if (paidResult != null) {
			answer.put("resultStatus", "9000");
			answer.put("result", paidResult);
			answer.put("memo", "");
		} else {
			answer.put("resultStatus", "4000");
			answer.put("result", "");
			answer.put("memo", "no pay service in this build");
		}
		return answer;
	}
}
