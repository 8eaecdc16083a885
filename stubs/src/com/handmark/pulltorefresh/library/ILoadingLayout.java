// Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (Chris Banes' Android-
// PullToRefresh, not served by a registry): the texts the pull indicator shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
