/*
 * Checks that ResultReceiverStub turns a raw transaction into a call on the wrapped
 * ResultReceiver, and that it answers the standard interface query with its descriptor. The
 * request parcel is built by hand in the IResultReceiver layout, which pins down the order in
 * which the stub reads.
 */
package support.resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverStubTest {
    private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    private final List<Object[]> received = new ArrayList<>();
    /**
     * The handler is null, and the assertions read received right after transact, so the result is
     * expected to be delivered before transact returns.
     */
    private final ResultReceiverStub stub = new ResultReceiverStub(new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int code, Bundle data) {
            received.add(new Object[] {code, data});
        }
    });

    /**
     * Writes the interface token, the result code, a 0/1 flag for whether a bundle follows, and
     * then the bundle. It rewinds so the stub reads from the start; code 1 is the first call code,
     * and no reply parcel is given.
     */
    private void send(int code, Bundle bundle) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(code);
        data.writeInt(bundle == null ? 0 : 1);
        if (bundle != null) {
            bundle.writeToParcel(data, 0);
        }
        data.setDataPosition(0);
        assertTrue(stub.transact(1, data, null, 0));
        data.recycle();
    }

    @Test
    public void transactionHandsCodeAndBundleToTheReceiver() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        send(7, bundle);
        send(9, null);
        assertEquals(7, received.get(0)[0]);
        assertEquals("v", ((Bundle) received.get(0)[1]).getString("k"));
        assertEquals(9, received.get(1)[0]);
        assertNull(received.get(1)[1]);

        Parcel reply = Parcel.obtain();
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
    }
}
