// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// one URL of a DownloadTask and the file it is downloaded to (set when the task is queued).
package au.com.dormefen.localdownloadmanager.model;

import java.io.File;
import java.io.Serializable;

public class DownloadItem implements Serializable {
    private final String mUrl;
    private File mFile;

    DownloadItem(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }
}
