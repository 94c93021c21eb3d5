/*
 * Holds URL format strings for wallpaper lists, with placeholders filled by callers.
 */
package com.evrovan.wallpaper.net;

public final class ListUrls {
	public static String getCateListUrl() {
		// Format arguments are category id (%s), page (%d) and t (%d).
		return "http://api.appserver.example/list_1.2.php?cate_id=%s&p=%d&t=%d";
	}

	public static String getLockskinsListUrl() {
		// The trailing & lets callers append further parameters.
		return "http://api.appserver.example/lockskins_list.php?t=%1$s&";
	}
}
