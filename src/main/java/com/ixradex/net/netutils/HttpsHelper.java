/*
 * Rewrites a URL by its prefix against the three host pairs in HOSTS; null comes back as null.
 */
package com.ixradex.net.netutils;

import com.ixradex.DevConfig;

/**
 * Turns an address on one of the DevConfig hosts into the same address on its https host. An
 * address on any other host stays as it is.
 */
public class HttpsHelper {

	private static final String[][] HOSTS = { { DevConfig.HOST_DEV, DevConfig.HOST_DEV_HTTPS },
			{ DevConfig.HOST_TEST, DevConfig.HOST_TEST_HTTPS },
			{ DevConfig.HOST_OFFICIAL, DevConfig.HOST_OFFICIAL_HTTPS } };

	public static String getHttpsUrl(String url) {
		if (url != null) {
			for (String[] host : HOSTS) {
				// Matching the host plus "/" keeps a longer host with the same prefix from
				// matching; a bare host without a path stays unchanged.
				if (url.startsWith(host[0] + "/"))
					return host[1] + url.substring(host[0].length());
			}
		}
		return url;
	}
}
