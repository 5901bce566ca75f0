// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// the kind of the active network connection.
package au.com.dormefen.localdownloadmanager.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    public static final int CONNECTION_NONE = 0;
    public static final int CONNECTION_WIFI = 1;
    public static final int CONNECTION_MOBILE = 2;

    private final Context mContext;

    public NetworkHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /** CONNECTION_WIFI for Wi-Fi or ethernet, CONNECTION_MOBILE for any other connected network, else CONNECTION_NONE. */
    @SuppressWarnings("deprecation")
    public int getCurrentConnection() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CONNECTION_NONE;
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET
                ? CONNECTION_WIFI : CONNECTION_MOBILE;
    }
}
