/*
 * Pulls the resultStatus and result values out of a raw payment result string. A null input leaves
 * both values null.
 */
package com.ixradex.fragment.owner.pay;

/**
 * Reads the payment result string "resultStatus={9000};memo={...};result={...}": each part is
 * key={value}, parts joined by ';'. A value may itself hold ';', so it runs to the "}" that ends
 * its part.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult != null) {
			resultStatus = getValue(rawResult, "resultStatus");
			result = getValue(rawResult, "result");
		}
	}

	private static String getValue(String content, String key) {
		String prefix = key + "={";
		// When the key is not at the start, indexOf(";" + prefix) returns -1 if it is missing, so
		// start becomes 0 and the next check returns null.
		int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix) + 1;
		if (start == 0 && !content.startsWith(prefix)) {
			return null;
		}
		start += prefix.length();
		// For "resultStatus={9000};memo={};result={ok}", resultStatus starts at 14 and ends at the
		// "};" at 18, giving "9000"; the last value has no "};" after it, so the final '}' ends
		// it, giving "ok".
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf('}');
		}
		// An end before the start, such as when no '}' follows the key, gives null rather than
		// throwing.
		return end < start ? null : content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
