// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// a titled group of URLs downloaded together, known by a tag made unique when it is built. It is
// Serializable so that status intents carry it to the app's DownloadStatusService.
package au.com.dormefen.localdownloadmanager.model;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DownloadTask implements Serializable {
    private final String mTag;
    private final String mTitle;
    private final int mNotificationIcon;
    private final List<DownloadItem> mItems;

    private DownloadTask(Builder builder) {
        mTag = UUID.randomUUID().toString();
        mTitle = builder.mTitle;
        mNotificationIcon = builder.mNotificationIcon;
        mItems = Collections.unmodifiableList(new ArrayList<>(builder.mItems));
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getNotificationIcon() {
        return mNotificationIcon;
    }

    public List<DownloadItem> getDownloadItems() {
        return mItems;
    }

    public static class Builder {
        private final String mTitle;
        private int mNotificationIcon;
        private final List<DownloadItem> mItems = new ArrayList<>();

        public Builder(String title) {
            mTitle = title;
        }

        public Builder setNotificationIcon(@DrawableRes int icon) {
            mNotificationIcon = icon;
            return this;
        }

        public Builder addDownloadUrl(String url) {
            mItems.add(new DownloadItem(url));
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
