// Stand-in for Chris Banes' Android-PullToRefresh (not on Maven Central): the labels of the loading header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
