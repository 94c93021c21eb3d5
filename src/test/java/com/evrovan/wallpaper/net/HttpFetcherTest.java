/*
 * After StandIn.start(), calls HttpFetcher.get on the test thread: a page that answers gives back
 * its body, which must parse as JSON, while an unknown endpoint must give null.
 */
package com.evrovan.wallpaper.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evrovan.wallpaper.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {

    @Test
    public void fetchesThroughTheProxySettingAndAnswersNullOnFailure() throws Exception {
        StandIn.start();
        HttpFetcher fetcher = new HttpFetcher();
        JSONObject welcome = new JSONObject(fetcher.get("http://welcome.example/welcome_1.1.php?channel=0000"));
        assertEquals(1, welcome.getInt("is_activity"));
        assertNull(fetcher.get("http://api.appserver.example/no_such_endpoint.php"));
    }
}
