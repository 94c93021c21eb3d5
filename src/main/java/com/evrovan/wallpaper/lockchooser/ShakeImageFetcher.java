/*
 * Holds two blocking HTTP GET helpers that add UiUtils.getCommonParams to an id-based URL. One
 * returns the response body as a single string, and the other returns the raw bytes of an image.
 * Both use 12-second connect and read timeouts, print and swallow exceptions, and return null on
 * failure. Android forbids network calls on the main thread, so callers must run them elsewhere.
 */
package com.evrovan.wallpaper.lockchooser;

import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShakeImageFetcher {
	private static final String TAG = ShakeImageFetcher.class.getSimpleName();

	public static String fetchShakeInfo(final String labelId) {
		URL url;
		HttpURLConnection conn;
		BufferedReader bufReader = null;
		InputStream inputStr = null;
		StringBuffer stringBuf;
		String urlPre = "http://download.wallpaper.example/shake_new.php?class_id=";
		String shakeimageurl = urlPre + labelId + "&"
				+ UiUtils.getCommonParams();
		SilentLog.logWarn(TAG, "Shake image id and info url is: " + shakeimageurl);
		try {
			url = new URL(shakeimageurl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(12000);
			inputStr = conn.getInputStream();
			if (inputStr != null) {
				bufReader = new BufferedReader(new InputStreamReader(inputStr));
				stringBuf = new StringBuffer();
				String line = "";
				// readLine drops line terminators, so the lines are joined with no separator.
				while ((line = bufReader.readLine()) != null) {
					stringBuf.append(line);
				}
				// Returning here still runs the finally block, which closes both readers.
				return stringBuf.toString();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != inputStr) {
					inputStr.close();
				}
				if (null != bufReader) {
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached after an exception or when no stream was obtained.
		return null;
	}

	public static byte[] downloadImage(String imageId) {
		URL url;
		HttpURLConnection conn;
		InputStream inputStr = null;
		String largImageUrlPre = "http://download.wallpaper.example/download_1.1.php?id=";
		String largImageUrl = largImageUrlPre + imageId + "&"
				+ UiUtils.getCommonParams();
		SilentLog.logWarn("TAG", "[largImageUrl][" + largImageUrl + "]");

		byte[] bmp = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			url = new URL(largImageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(12000);
			inputStr = conn.getInputStream();

			if (null != inputStr) {
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = inputStr.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// Reached only after a full read, so an error partway leaves bmp null and drops
				// any partial data.
				bmp = out.toByteArray();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != inputStr) {
					inputStr.close();
				}
				if (null != out) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}
}
