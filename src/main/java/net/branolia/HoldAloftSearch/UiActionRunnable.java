/*
 * Runs one of three UI actions for a HoldAloftSearchTask against its activity. Type 0 reports, in
 * Japanese or English, that moving to an "@location/address" search got no API result. Type 1
 * blanks and shows statusText. Any other type moves the map to searchLatitude/searchLongitude and
 * drops the activity's locationTask reference.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.view.View;

public final class UiActionRunnable implements Runnable {
    public final int actionType;
    public final HoldAloftSearchTask owner;

    public UiActionRunnable(HoldAloftSearchTask owner0, int actionType0) {
        actionType = actionType0;
        owner = owner0;
    }

    @Override
    public final void run() {
        switch(actionType)
        {
            case 0:
                if (owner.activity.isJapanese)
                {
                    new AlertDialog.Builder(owner.activity)
                        .setTitle("メッセージ")
                        .setMessage("「@地名/駅名/住所」での移動に失敗しました。APIの戻り値がありませんでした。")
                        .setPositiveButton("OK", null)
                        .show();
                }
                else
                {
                    new AlertDialog.Builder(owner.activity)
                        .setTitle("Message")
                        .setMessage("Failed to move from \"@location/address\". No result of API searching.")
                        .setPositiveButton("OK", null)
                        .show();
                }
                break;
            case 1:
                // statusText may be null, and the clear is skipped in that case.
                if (owner.activity.statusText != null)
                {
                    owner.activity.statusText.setText("");
                    owner.activity.statusText.setVisibility(View.VISIBLE);
                    owner.activity.statusText.invalidate();
                }
                break;
            default:
                owner.activity.moveToLocation(owner.activity.searchLatitude, owner.activity.searchLongitude, true);
                // locationTask is cleared only after the move has been requested.
                owner.activity.locationTask = null;
                break;
        }
    }
}
