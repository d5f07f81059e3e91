package support.resultreceiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL for ResultCallback.
 */
public interface ResultCallback extends IInterface {

    /**
     * Delivers a result code and its data.
     */
    void onReceiveResult(int paramInt1, Bundle paramBundle) throws RemoteException;

}
