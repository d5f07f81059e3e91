/*
 * Runnable with two modes chosen by type. Mode 0 swaps a MapFragment into the map2 container of a
 * HoldAloftSearchActivity. Any other value waits for the activity's static mapViewCreated flag and
 * then posts a HoldAloftTask to that activity's UI thread. owner must be that activity in both
 * modes, and argument is read only in mode 0.
 */
package net.branolia.HoldAloftSearch;

import android.app.FragmentTransaction;

import com.google.android.gms.maps.MapFragment;

public final class MapFragmentTask implements Runnable {

    public final int type;
    public final Object owner;
    public final Object argument;

    public MapFragmentTask(int type, Object owner, Object argument) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FragmentTransaction fragmentTransaction = ((HoldAloftSearchActivity) owner).getFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.map2, (MapFragment) argument);
                // commit schedules the replacement rather than running it at once, so the new
                // fragment is not attached when run returns.
                fragmentTransaction.commit();
                return;
            }
            default: {
                // Wait for the map view before continuing on the UI thread
                int retry = 0;
                // The current thread sleeps 100 ms per check, and retry is counted after each
                // sleep. After the 101st sleep retry reaches 101 and the loop breaks, so the task
                // goes on after about 10.1 s even if the flag never turns true.
                while (!HoldAloftSearchActivity.mapViewCreated) {
                    try {
                        // An interrupt is swallowed and polling continues.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    if (++retry > 100) { // 10 seconds
                        break;
                    }
                }

                ((HoldAloftSearchActivity) owner).runOnUiThread(new HoldAloftTask(this, 10));
                return;
            }
        }
    }

}
