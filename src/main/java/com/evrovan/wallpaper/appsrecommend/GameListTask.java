/*
 * Fetches a JSON array of games from one url on a background thread. It reports to a
 * GameListCallback on the main thread: onStart before the fetch and onResult after it. Each entry
 * becomes a GameInfo holding a title and a url.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.Context;
import android.os.AsyncTask;

import com.evrovan.wallpaper.net.GameInfo;
import com.evrovan.wallpaper.net.HttpFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListTask extends AsyncTask<Void, Void, List<GameInfo>> {
    private static final String TAG = GameListTask.class.getSimpleName();

    private Context context;
    private String url;
    private GameListCallback listener;

    public GameListTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    protected List<GameInfo> fetchGames(Void... params) {
        HttpFetcher fetcher = new HttpFetcher();
        String data = fetcher.fetch(this.url);
        return parseGames(data);
    }

    /**
     * Must be set before execute, because onPreExecute reads it.
     */
    public void setListener(GameListCallback listener) {
        this.listener = listener;
    }

    protected void notifyListener(List<GameInfo> result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Never returns null. A parse failure keeps the entries read before it: for
     * [{title,url},{title}] the first game is returned and the second dropped. Unparseable data
     * gives an empty list, which AppListCallback shows as no data.
     */
    private static List<GameInfo> parseGames(String data) {
        List<GameInfo> result = new ArrayList<GameInfo>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                GameInfo info = new GameInfo();
                info.title = jo.getString("title");
                info.url = jo.getString("url");
                result.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected List<GameInfo> doInBackground(Void... params) {
        return fetchGames(params);
    }

    @Override
    protected void onPostExecute(List<GameInfo> result) {
        notifyListener(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }
}
