/*
 * Applies page requests to the hosting AppsRecommendActivity: finishing it or setting its title.
 * Tab switching is ignored. The title cast requires the fragment to sit in that activity.
 */
package com.evrovan.wallpaper.appsrecommend;

class GamePageListenerImpl implements GamePageListener {
    final GameRecommendFragment parent;
    
    GamePageListenerImpl(GameRecommendFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onFinishPage() {
        parent.getActivity().finish();
    }

    @Override
    public void onTitleChanged(String title) {
        ((AppsRecommendActivity)parent.getActivity()).setTitleText(title);
    }

    @Override
    public void onSwitchTab() {
        
    }

}
