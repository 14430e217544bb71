package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.albelix.utils.UrlUtils;

/**
 * Registered by App for android.net.conn.CONNECTIVITY_CHANGE on the application context, for the
 * life of the process. On each change it records whether the device is connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public final Context context;
    public boolean isConnected;

    public ConnectivityReceiver(Context context) {
        this.context = context;
        this.isConnected = UrlUtils.isConnected(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.isConnected = UrlUtils.isConnected(this.context);
    }
}
