/*
 * Presenter for a container that only shows a loading indicator, backed by a LoadMoreView built in
 * the constructor. The lifecycle callbacks switch the indicator on or off.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.view.View;

import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.view.loadmore.LoadMoreView;

import java.util.List;

public class LoadMorePresenter extends BaseItemPresenter {
    private LoadMoreView loadMoreView = null;

    public LoadMorePresenter(Context context) {
        super(context);
        loadMoreView = new LoadMoreView(context);
    }

    /**
     * Receives the containers loaded for the next page.
     */
    public interface LoadMoreCallback{
        public void onDataLoaded(List<Container> result);
    }
    public interface LoadMoreLoader{
        /**
         * Takes the callback to report to, the container id, the offset to load from and extra
         * append data.
         */
        public void load(LoadMoreCallback callback, String container_id, int offset, AppendData appendData);
    }


    @Override
    public void onResume() {
        // The indicator is shown on resume and on stop, and hidden on start, pause, destroy and
        // release.
        loadMoreView.showLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        loadMoreView.showLoading();
    }

    @Override
    public void onStart() {
        loadMoreView.dismissLoading();
        super.onStart();
    }

    @Override
    public void onPause() {
        loadMoreView.dismissLoading();
    }

    @Override
    public void onDestroy() {
        loadMoreView.dismissLoading();
    }

    @Override
    public void onRelease() {
        loadMoreView.dismissLoading();
    }

    @Override
    public View getView() {
        return loadMoreView;
    }
}
