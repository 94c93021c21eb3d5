/*
 * Loads the game center title and page address off the main thread, then shows them in
 * PushWebViewActivity. doInBackground fetches JSON over HTTP and reads its title and url fields,
 * falling back to a built-in default on any failure. onPostExecute stores the result in the
 * activity's gameInfo and updates the title view and the web view.
 */
package com.evrovan.wallpaper;

import android.os.AsyncTask;

import com.evrovan.wallpaper.net.GameInfo;
import com.evrovan.wallpaper.net.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

class GameInfoTask extends
		AsyncTask<Void, Void, GameInfo>
{ // 用于游戏中心
	final PushWebViewActivity activity;

	GameInfoTask(PushWebViewActivity parent)
	{
		activity = parent;
	}

	private GameInfo parseGameInfo(String urlContent)
	{
		GameInfo gamecenter = null;
		try
		{
			JSONObject json = new JSONObject(urlContent);
			gamecenter = new GameInfo();
			gamecenter.title = json.getString("title");
			gamecenter.url = json.getString("url");
		}
		catch (JSONException e2)
		{
			e2.printStackTrace();
			gamecenter = null;
		}
		catch (Exception e)
		{
		}

		// 解析失败时使用默认的游戏中心
		if (gamecenter == null)
		{
			gamecenter = new GameInfo();
			gamecenter.title = "游戏中心";
			gamecenter.url = "http://games.example";
		}

		return gamecenter;
	}

	protected GameInfo fetchGameInfo(Void... params)
	{
		HttpFetcher http = new HttpFetcher();
		String urlContent = http.get("http://download.wallpaper.example/gamecenter.php");
		return parseGameInfo(urlContent);
	}

	protected void applyGameInfo(GameInfo gamecenter)
	{
		activity.gameInfo = gamecenter;

		// parseGameInfo never returns null, so this check only matters if applyGameInfo is called
		// with some other value.
		if (activity.gameInfo != null)
		{
			activity.titleView.setText(activity.gameInfo.title);
			activity.loadPage(activity.webView, activity.gameInfo.url);
		}

	}

	@Override
	protected GameInfo doInBackground(Void... params)
	{
		return fetchGameInfo(params);
	}

	@Override
	protected void onPostExecute(GameInfo result)
	{
		applyGameInfo(result);
	}
}
