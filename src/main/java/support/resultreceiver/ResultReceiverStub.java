/*
 * Receives binder transactions for the descriptor android.support.v4.os.IResultReceiver and passes
 * each result to a wrapped ResultReceiver. Call code 1 is read as an int result code followed by
 * an optional Bundle. Other codes are handled by Binder.
 */
package support.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

/**
 * Implementation of ResultCallback.
 */
public final class ResultReceiverStub extends Binder implements ResultCallback {

    public static final int DEFAULT_CODE = 0;

    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver receiver) {
        this.receiver = receiver;
        // Registers this object under the descriptor so that in-process lookups get it back
        // directly.
        attachInterface(this, "android.support.v4.os.IResultReceiver");
    }

    @Override
    public void onReceiveResult(int code, Bundle resultData) {
        receiver.send(code, resultData);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return dispatchTransaction(code, data, reply, flags);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // Checks the interface token the caller wrote first; a mismatch makes enforceInterface
            // throw.
            data.enforceInterface("android.support.v4.os.IResultReceiver");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("android.support.v4.os.IResultReceiver");
            return true;
        }

        switch (code) {
            case 1:
                int _arg0 = data.readInt();
                Bundle _arg1;
                // A nonzero marker means a Bundle follows; 0 yields null.
                if (data.readInt() != 0) {
                    _arg1 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                onReceiveResult(_arg0, _arg1);
                return true;
            default:
                // Codes without their own case are passed to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

}
