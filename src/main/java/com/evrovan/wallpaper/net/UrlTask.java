/*
 * Sends a request to a preset URL and ignores the response.
 */
package com.evrovan.wallpaper.net;

public class UrlTask extends NetTask implements Runnable {

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		request(url);
	}

}
