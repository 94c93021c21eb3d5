/*
 * Forwards search callbacks to the fragment's own host: a clear becomes onDone, and each result
 * passes its title, url and id on unchanged.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.mainUiMechanism.MainUiCallback;

class MainUiDelegate implements MainUiCallback
{
    final SearchFragment host;
    
    MainUiDelegate(final SearchFragment host) {
        this.host = host;
    }
    
    @Override
    public void onCleared() {
        // host.host is the SearchFragment's host, one level above the fragment.
        this.host.host.onDone();
    }
    
    @Override
    public void onResult(final String title, final String url, final String id) {
        this.host.host.onResult(title, url, id);
    }
}
