/*
 * Runs one of several numbered jobs against a shared HoldAloftSearchActivity, chosen by the task
 * number fixed at construction. Most jobs show a Japanese or English dialog or toast, show or hide
 * the loading indicator, or clear flags such as menuLocked and urlLaunchPending. Task 21 loads
 * nearby places from per-cell data files, task 13 syncs saved places with the device address book,
 * and task 1 rebuilds the list rows from the activity's page state. All state lives in the
 * activity's public fields: the two loaders clear cancelRequested, set searchPending and hold
 * loading false, poll cancelRequested between steps, and set loading and loaded true on every way
 * out. Task 13 ends with pageState 4, which task 1 then draws as a place list with back entries.
 */
package net.branolia.HoldAloftSearch;

import util.PathUtils;
import app.video.DialogBuilderUtils;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * One instance runs one job. Only cases 0 and 5 hand follow-up work to runOnUiThread, so the code
 * that posts an instance decides which thread the file and contact loads block. The dialog, toast
 * and view cases need the UI thread, as Android requires for those calls.
 */
public final class ActivityTask implements Runnable {
    /**
     * Branch selector for run(). Values 0 to 28 have their own cases, and any other value falls to
     * the default, which calls showPage(0).
     */
    public final int taskId;

    /**
     * Owner of all state that the jobs read and write; no job keeps state in this object.
     */
    public final HoldAloftSearchActivity activity;

    public ActivityTask(HoldAloftSearchActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    /**
     * Dispatches on taskId. Several numbers share identical bodies (3 and 4; 14, 22 and 24; 15 and
     * 18; 16 and 19; 17 and 20; 26 to 28). The pairs 7/8, 9/10 and 11/12 are fixed Japanese and
     * English variants that ignore isJapanese, so the poster picks the language by the number it
     * passes.
     */
    @Override
    public void run() {
        HoldAloftSearchActivity activity1 = this.activity;
        switch (this.taskId) {
            case 0: {
                // Finds the marker whose pinct equals selectedPlaceId. The scan has no break, so
                // with duplicate pinct values the last match wins, and with no match selected
                // stays 0 and the first marker is saved. It walks itemCount entries, so itemCount
                // must not exceed the size of the markers list.
                int selected = 0;
                for (int i = 0; i < activity1.itemCount; i++) {
                    if (activity1.selectedPlaceId == activity1.markers.get(i).pinct) {
                        selected = i;
                    }
                }
                HoldAloftSearchActivity.Place place = activity1.markers.get(selected);
                // On failure only favoriteSaved is cleared and no UI task is posted. On success
                // selectedIndex is stored before HoldAloftTask 0 is queued on the UI thread.
                if (!activity1.saveFavorite(place.ctitle, place.caddress, place.clat, place.clng, place.cphone, place.curl)) {
                    activity1.favoriteSaved = false;
                } else {
                    activity1.selectedIndex = selected;
                    activity1.runOnUiThread(new HoldAloftTask(this, 0));
                }
                return;
            }
            case 1:
                refreshMenu();
                return;
            case 2: {
                // Swaps the activity's contentFragment into the R.id.contentFragment container.
                // commit() only schedules the change, and Android rejects a commit made after the
                // activity has saved its instance state.
                FragmentTransaction transaction = activity1.getFragmentManager().beginTransaction();
                transaction.replace(R.id.contentFragment, activity1.contentFragment);
                transaction.commit();
                return;
            }
            case 3:
                // Does nothing while statusText is null. The text starts with two newlines, and
                // the view is made visible only after the text is set.
                if (activity1.statusText != null) {
                    if (activity1.isJapanese) {
                        activity1.statusText.setText("\n\n現在地を取得しています");
                    } else {
                        activity1.statusText.setText("\n\nNow trying to get present location");
                    }
                    activity1.statusText.setVisibility(View.VISIBLE);
                }
                return;
            case 4:
                if (activity1.statusText != null) {
                    if (activity1.isJapanese) {
                        activity1.statusText.setText("\n\n現在地を取得しています");
                    } else {
                        activity1.statusText.setText("\n\nNow trying to get present location");
                    }
                    activity1.statusText.setVisibility(View.VISIBLE);
                }
                return;
            case 5:
                // Does no work itself; it forwards to HoldAloftTask 5 on the UI thread.
                activity1.runOnUiThread(new HoldAloftTask(this, 5));
                return;
            case 6:
                // Picks the language from isJapanese, unlike cases 7 to 12 below.
                if (activity1.isJapanese) {
                    new AlertDialog.Builder(activity1).setTitle("メッセージ").setMessage("APIの一日の利用量が最大に達したため、お気に入り場所の詳細の保存に失敗しました。").setPositiveButton("OK", null).show();
                } else {
                    new AlertDialog.Builder(activity1).setTitle("Message").setMessage("Failed to save the details of favorite place reason by API over query limit in 1 day.").setPositiveButton("OK", null).show();
                }
                return;
            case 7:
                new AlertDialog.Builder(activity1).setTitle("メッセージ").setMessage("お気に入り場所の詳細の保存に失敗しました。ネットワーク接続を確認してください。").setPositiveButton("OK", null).show();
                return;
            case 8:
                new AlertDialog.Builder(activity1).setTitle("Message").setMessage("Failed to save the details of favorite place. Please check your network connection.").setPositiveButton("OK", null).show();
                return;
            case 9:
                new AlertDialog.Builder(activity1).setTitle("メッセージ").setMessage("お気に入り場所の登録件数が最大値に達しました。登録したい場合は既存のお気に入り場所を削除してください。").setPositiveButton("OK", null).show();
                return;
            case 10:
                new AlertDialog.Builder(activity1).setTitle("Message").setMessage("Registered Favorite place is full. Please delete some of them.").setPositiveButton("OK", null).show();
                return;
            case 11: {
                // The message joins favoriteName and existingNames[0], so existingNames must hold
                // at least one entry or this throws. appendMessage receives the partial text,
                // existingNames[0] again and the closing text, and the builder it returns is shown
                // with a single OK button.
                AlertDialog.Builder dBuilder = DialogBuilderUtils.titledDialog(activity1, "メッセージ");
                DialogBuilderUtils.appendMessage(new StringBuilder("お気に入り場所\"").append(activity1.favoriteName).append("\"と\"").append(activity1.existingNames[0]).append("\"は同じ緯度・経度です。新しい\""), activity1.existingNames[0], "\"で上書きしました。", dBuilder).setPositiveButton("OK", null).show();
                return;
            }
            case 12: {
                AlertDialog.Builder dBuilder = DialogBuilderUtils.titledDialog(activity1, "Message");
                DialogBuilderUtils.appendMessage(new StringBuilder("Favorite place \"").append(activity1.favoriteName).append("\" and \"").append(activity1.existingNames[0]).append("\" is same latitude and longitude. The place was overwritten new as \""), activity1.existingNames[0], "\".", dBuilder).setPositiveButton("OK", null).show();
                return;
            }
            case 13:
                loadContactPlaces();
                return;
            case 14:
                if (activity1.isJapanese) {
                    Toast.makeText(activity1, "SDカードをマウントできませんでした", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity1, "Failed to mount a SD card.", Toast.LENGTH_LONG).show();
                }
                return;
            case 15:
                if (activity1.isJapanese) {
                    Toast.makeText(activity1, "KMLファイルをDL中…", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity1, "Downloading KML...", Toast.LENGTH_LONG).show();
                }
                return;
            case 16:
                // This case and the next both clear menuLocked; they differ only in whether the
                // loading indicator is hidden or shown.
                activity1.dismissLoading();
                activity1.menuLocked = false;
                return;
            case 17:
                activity1.showLoading();
                activity1.menuLocked = false;
                return;
            case 18:
                if (activity1.isJapanese) {
                    Toast.makeText(activity1, "KMLファイルをDL中…", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity1, "Downloading KML...", Toast.LENGTH_LONG).show();
                }
                return;
            case 19:
                activity1.dismissLoading();
                activity1.menuLocked = false;
                return;
            case 20:
                activity1.showLoading();
                activity1.menuLocked = false;
                return;
            case 21: {
                // Uses the same start-up flags as loadContactPlaces: cancel cleared, search
                // pending, and loading held false until this case ends. searchPending is not reset
                // anywhere in this case.
                activity1.cancelRequested = false;
                activity1.searchPending = true;
                activity1.loading = false;
                // tileIds[mainIndex] picks which data set folder is read, so mainIndex must be a
                // valid index into tileIds.
                int tileId = activity1.tileIds[activity1.mainIndex];
                // Tile data lives under getDataDir(0), in a five-digit, zero-padded tile id folder
                // followed by "/data/". For example, tile 42 becomes "00042/data/".
                String dirPath = PathUtils.joinPath(HoldAloftSearchActivity.getDataDir(0), String.format("%05d", Integer.valueOf(tileId)), "/data/");
                // The search centre is fixed once from centerLat and centerLng, so later moves of
                // the centre do not affect this run. Every range test below uses searchLat and
                // searchLng.
                activity1.searchLat = activity1.centerLat;
                activity1.searchLng = activity1.centerLng;
                // 0.2度ごとの区画番号
                int lngCell = (int) ((activity1.searchLng + 180.0) * 5.0);
                int latCell = (int) ((activity1.searchLat + 90.0) * 5.0);
                // counts[k] will hold the number of places strictly inside a square of half-width
                // (30 - k) × 0.02 degrees around the centre. counts[0] covers 0.6 degrees and
                // counts[29] covers 0.02. The squares are nested, so the values never increase as
                // k grows.
                int[] counts = new int[30];
                for (int i = 0; i < 30; i++) {
                    counts[i] = 0;
                }
                // total counts every complete four-field record read from the 25 cells, whatever
                // its distance from the centre.
                int total = 0;
                // Labelled block. A cancel, or the end of the sparse-area widening, breaks out of
                // it straight to the final flag updates and skips the remaining passes.
                search:
                {
                    // 周辺5x5区画の地点数を範囲ごとに数える
                    for (int dy = -2; dy < 3; dy++) {
                        // Scans the 5 × 5 block of cells centred on the centre cell, about one
                        // degree on each side.
                        for (int dx = -2; dx < 3; dx++) {
                            int x = lngCell + dx;
                            // Longitude wraps across the 180th meridian, so column -1 becomes 1799
                            // and column 1800 becomes 0. One wrap is enough while the centre lies
                            // within -180 to 180, and the range check below drops any column still
                            // out of bounds.
                            if (x < 0) {
                                x += 1800;
                            }
                            if (x >= 1800) {
                                x -= 1800;
                            }
                            if (x >= 0 && x < 1800) {
                                int y = latCell + dy;
                                // Latitude does not wrap; rows past either pole are skipped.
                                if (y >= 0 && y < 900) {
                                    // Cell files are named by the row-major cell index, padded to
                                    // eight digits. For row 628 and column 1598 the index is 628 ×
                                    // 1800 + 1598 = 1131998, which gives 01131998.dat.
                                    String filePath = PathUtils.resolvePath(dirPath, String.format("%08d.dat", Integer.valueOf(y * 1800 + x)));
                                    File file = new File(filePath);
                                    // A missing file means the cell has no places; it is skipped
                                    // without any message.
                                    if (file.exists()) {
                                        String textTmpString = "";
                                        BufferedReader reader = null;
                                        try {
                                            reader = new BufferedReader(new FileReader(file));
                                            String line;
                                            while ((line = reader.readLine()) != null) {
                                                // Lines are joined with no separator, so line breaks
                                                // in the file vanish and the content is read as one
                                                // comma-separated stream. A read error keeps
                                                // whatever text was read before it.
                                                textTmpString = textTmpString + line;
                                            }
                                        } catch (FileNotFoundException e) {
                                            // 読めた分だけ使う
                                        } catch (IOException e) {
                                            // 読めた分だけ使う
                                        } catch (Exception e) {
                                            // 読めた分だけ使う
                                        } finally {
                                            if (reader != null) {
                                                try {
                                                    reader.close();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // The -1 limit keeps trailing empty fields. Records are
                                        // runs of four fields: title, latitude, longitude and
                                        // address. An empty file splits into one empty field and
                                        // yields no record.
                                        String[] splitedCsv = textTmpString.split(",", -1);
                                        int ch = 0;
                                        while (splitedCsv.length > ch) {
                                            // Each of these breaks stops at a record with fewer
                                            // than four fields left. A latitude or longitude that
                                            // does not parse stays 0.0 instead of causing the
                                            // record to be skipped.
                                            if (splitedCsv.length <= ch + 1) {
                                                break;
                                            }
                                            double tmpLat = 0.0d;
                                            try {
                                                tmpLat = Double.parseDouble(splitedCsv[ch + 1]);
                                            } catch (Exception e) {
                                            }
                                            if (splitedCsv.length <= ch + 2) {
                                                break;
                                            }
                                            double tmpLng = 0.0d;
                                            try {
                                                tmpLng = Double.parseDouble(splitedCsv[ch + 2]);
                                            } catch (Exception e) {
                                            }
                                            if (splitedCsv.length <= ch + 3) {
                                                break;
                                            }
                                            // ch advances by a whole record only after its fourth
                                            // field is known to exist.
                                            ch += 4;
                                            total++;
                                            // Walks from the widest square (k 0, 0.6 degrees)
                                            // inward and stops at the first square that misses the
                                            // point, since every narrower one would miss it too.
                                            // Edges are strict, so a point exactly on an edge
                                            // counts as outside. Example: a point 0.05 degrees
                                            // north of the centre fits squares up to k 27 (0.06)
                                            // and fails at k 28 (0.04), so counts[0] to counts[27]
                                            // go up.
                                            for (int k = 0; k < 30; k++) {
                                                double range = (30 - k) * 0.02d;
                                                if (!(activity1.searchLat - range < tmpLat) || !(activity1.searchLat + range > tmpLat)) {
                                                    break;
                                                }
                                                if (!(activity1.searchLng - range < tmpLng) || !(activity1.searchLng + range > tmpLng)) {
                                                    break;
                                                }
                                                counts[k]++;
                                            }
                                            // This check comes after the counting, so a record
                                            // that ends on the last field is still counted.
                                            if (splitedCsv.length <= ch) {
                                                break;
                                            }
                                        }
                                        // Cancellation is checked only between files, so a file
                                        // that has been started is always parsed in full.
                                        if (activity1.cancelRequested) {
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 件数に応じて読み込む範囲を決める
                    int rangeIndex = 29;
                    // level is only tested for being 31 or more below; its other values do not
                    // change what is loaded. rangeIndex ends as the index of the square to load,
                    // or -1 for no distance filter.
                    int level;
                    // More than 80 places within 0.02 degrees keeps rangeIndex 29. Otherwise the
                    // downward scan stops at the narrowest square holding more than 80 places. For
                    // example, with counts[21] to counts[28] all at most 80 and counts[20] = 95,
                    // rangeIndex becomes 20, a half-width of 0.2 degrees.
                    if (counts[29] <= 80) {
                        rangeIndex = 28;
                        while (rangeIndex >= 0 && counts[rangeIndex] <= 80) {
                            rangeIndex--;
                        }
                        if (rangeIndex >= 0) {
                            // When the chosen square is crowded, with 490 or more places, loading
                            // moves one square inward if that smaller square still holds more than
                            // 40. Example: counts[20] = 500 and counts[21] = 60 give rangeIndex
                            // 21, a half-width of 0.18 degrees.
                            if (counts[rangeIndex] >= 490 && counts[rangeIndex + 1] > 40) {
                                level = 28 - rangeIndex;
                                rangeIndex++;
                            } else {
                                level = 29 - rangeIndex;
                            }
                        } else {
                            // No square holds more than 80 places. All places in the 25 cells are
                            // then loaded with no filter, with two exceptions. A total of 490 or
                            // more, with over 40 inside the widest square, limits loading to that
                            // square (rangeIndex 0). A total below 40 sets level 31 for the
                            // widening search below.
                            rangeIndex = -1;
                            level = 30;
                            if (total > 80) {
                                if (total >= 490 && counts[0] > 40) {
                                    rangeIndex = 0;
                                    level = 29;
                                }
                            } else if (total < 40) {
                                level = 31;
                            }
                        }
                    } else {
                        level = 0;
                    }

                    // Sparse area: reads outward ring by ring instead of reading the 5 × 5 block.
                    // Ring 1 covers the full 3 × 3 block around the centre, and each later ring r
                    // adds only the cells on the border of the (2r + 1) square, so no cell is read
                    // twice. Places are added with no distance test.
                    if (level >= 31) {
                        // 地点が少ない場合は区画を外側へ広げながら読み込む
                        int found = 0;
                        // The widening stops after the first full ring that lifts found above 40,
                        // after ring 29 (a 59 × 59 block, about 11.8 degrees across), or on
                        // cancel. It always ends with break search, so the 5 × 5 pass below never
                        // runs in this case.
                        expand:
                        for (int ring = 1; ring < 30; ring++) {
                            for (int dy = -ring; dy < ring + 1; dy++) {
                                for (int dx = -ring; dx < ring + 1; dx++) {
                                    // ring <= 1 lets the ring-1 pass take all nine cells,
                                    // including the centre. From ring 2 onward only cells with dy
                                    // or dx equal to ±ring are read.
                                    if (ring <= 1 || dy == -ring || dy == ring || dx == -ring || dx == ring) {
                                        int x = lngCell + dx;
                                        if (x < 0) {
                                            x += 1800;
                                        }
                                        if (x >= 1800) {
                                            x -= 1800;
                                        }
                                        if (x >= 0 && x < 1800) {
                                            int y = latCell + dy;
                                            if (y >= 0 && y < 900) {
                                                String filePath = PathUtils.resolvePath(dirPath, String.format("%08d.dat", Integer.valueOf(y * 1800 + x)));
                                                File file = new File(filePath);
                                                if (file.exists()) {
                                                    String textTmpString = "";
                                                    BufferedReader reader = null;
                                                    try {
                                                        reader = new BufferedReader(new FileReader(file));
                                                        String line;
                                                        while ((line = reader.readLine()) != null) {
                                                            textTmpString = textTmpString + line;
                                                        }
                                                    } catch (FileNotFoundException e) {
                                                        // 読めた分だけ使う
                                                    } catch (IOException e) {
                                                        // 読めた分だけ使う
                                                    } catch (Exception e) {
                                                        // 読めた分だけ使う
                                                    } finally {
                                                        if (reader != null) {
                                                            try {
                                                                reader.close();
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                    String[] splitedCsv2 = textTmpString.split(",", -1);
                                                    int ch = 0;
                                                    while (splitedCsv2.length > ch) {
                                                        // The literal token in the title and address fields
                                                        // is turned back into a comma, so these fields can
                                                        // carry commas without breaking the split.
                                                        String tmpTitle = splitedCsv2[ch].replaceAll("\\[\\[\\[#CANNMA#\\]\\]\\]", ",");
                                                        if (splitedCsv2.length <= ch + 1) {
                                                            break;
                                                        }
                                                        double tmpLat2 = 0.0d;
                                                        try {
                                                            tmpLat2 = Double.parseDouble(splitedCsv2[ch + 1]);
                                                        } catch (Exception e) {
                                                        }
                                                        if (splitedCsv2.length <= ch + 2) {
                                                            break;
                                                        }
                                                        double tmpLng2 = 0.0d;
                                                        try {
                                                            tmpLng2 = Double.parseDouble(splitedCsv2[ch + 2]);
                                                        } catch (Exception e) {
                                                        }
                                                        if (splitedCsv2.length <= ch + 3) {
                                                            break;
                                                        }
                                                        String tmpAddr = splitedCsv2[ch + 3].replaceAll("\\[\\[\\[#CANNMA#\\]\\]\\]", ",");
                                                        ch += 4;
                                                        if (splitedCsv2.length <= ch) {
                                                            break;
                                                        }
                                                        activity1.addPlace(tmpTitle, tmpAddr, tmpLat2, tmpLng2);
                                                        found++;
                                                    }
                                                    if (activity1.cancelRequested) {
                                                        break expand;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Checked only after a whole ring, so the last ring is always read in
                            // full even if the threshold is crossed partway through it.
                            if (found > 40) {
                                break;
                            }
                        }
                        break search;
                    }

                    // 決めた範囲内の地点だけを周辺5x5区画から読み込む
                    for (int dy = -2; dy < 3; dy++) {
                        // Final pass over the same 25 cells. The files are read and parsed again,
                        // and places are added if they fall inside the chosen square, or all of
                        // them when rangeIndex is -1.
                        for (int dx = -2; dx < 3; dx++) {
                            int x = lngCell + dx;
                            if (x < 0) {
                                x += 1800;
                            }
                            if (x >= 1800) {
                                x -= 1800;
                            }
                            if (x >= 0 && x < 1800) {
                                int y = latCell + dy;
                                if (y >= 0 && y < 900) {
                                    String filePath = PathUtils.resolvePath(dirPath, String.format("%08d.dat", Integer.valueOf(y * 1800 + x)));
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        String textTmpString = "";
                                        BufferedReader reader = null;
                                        try {
                                            reader = new BufferedReader(new FileReader(file));
                                            String line;
                                            while ((line = reader.readLine()) != null) {
                                                textTmpString = textTmpString + line;
                                            }
                                        } catch (FileNotFoundException e) {
                                            // 読めた分だけ使う
                                        } catch (IOException e) {
                                            // 読めた分だけ使う
                                        } catch (Exception e) {
                                            // 読めた分だけ使う
                                        } finally {
                                            if (reader != null) {
                                                try {
                                                    reader.close();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        String[] splitedCsv3 = textTmpString.split(",", -1);
                                        int ch = 0;
                                        while (splitedCsv3.length > ch) {
                                            String tmpTitle2 = splitedCsv3[ch].replaceAll("\\[\\[\\[#CANNMA#\\]\\]\\]", ",");
                                            if (splitedCsv3.length <= ch + 1) {
                                                break;
                                            }
                                            double tmpLat3 = 0.0d;
                                            try {
                                                tmpLat3 = Double.parseDouble(splitedCsv3[ch + 1]);
                                            } catch (Exception e) {
                                            }
                                            if (splitedCsv3.length <= ch + 2) {
                                                break;
                                            }
                                            double tmpLng3 = 0.0d;
                                            try {
                                                tmpLng3 = Double.parseDouble(splitedCsv3[ch + 2]);
                                            } catch (Exception e) {
                                            }
                                            if (splitedCsv3.length <= ch + 3) {
                                                break;
                                            }
                                            String tmpAddr2 = splitedCsv3[ch + 3].replaceAll("\\[\\[\\[#CANNMA#\\]\\]\\]", ",");
                                            ch += 4;
                                            if (splitedCsv3.length <= ch) {
                                                break;
                                            }
                                            if (rangeIndex >= 0) {
                                                // Same strict square test as the counting pass. For
                                                // example, rangeIndex 20 keeps places whose latitude
                                                // and longitude are both less than 0.2 degrees from
                                                // the centre.
                                                double range = (30 - rangeIndex) * 0.02d;
                                                if (activity1.searchLat - range < tmpLat3 && activity1.searchLat + range > tmpLat3) {
                                                    if (activity1.searchLng - range < tmpLng3 && activity1.searchLng + range > tmpLng3) {
                                                        activity1.addPlace(tmpTitle2, tmpAddr2, tmpLat3, tmpLng3);
                                                    }
                                                }
                                            } else {
                                                activity1.addPlace(tmpTitle2, tmpAddr2, tmpLat3, tmpLng3);
                                            }
                                        }
                                        if (activity1.cancelRequested) {
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // After a cancel the search and list controls are left as they were and no zoom is
                // set. Otherwise both controls are enabled and setZoom receives 80.
                if (!activity1.cancelRequested) {
                    activity1.setSearchEnabled(true);
                    activity1.setListEnabled(true);
                    activity1.setZoom(80);
                }
                // loading and loaded are set true on every way out of this case, whether it was
                // cancelled or not.
                activity1.loading = true;
                activity1.loaded = true;
                return;
            }
            case 22:
                if (activity1.isJapanese) {
                    Toast.makeText(activity1, "SDカードをマウントできませんでした", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity1, "Failed to mount a SD card.", Toast.LENGTH_LONG).show();
                }
                return;
            case 23:
                if (activity1.isJapanese) {
                    new AlertDialog.Builder(activity1).setTitle("メッセージ").setMessage("KMLファイルのダウンロードに失敗しました。時間をずらして再度ダウンロードしてみてください。").setPositiveButton("OK", null).show();
                } else {
                    new AlertDialog.Builder(activity1).setTitle("Message").setMessage("This KML file failed to download. Please try again later.").setPositiveButton("OK", null).show();
                }
                return;
            case 24:
                if (activity1.isJapanese) {
                    Toast.makeText(activity1, "SDカードをマウントできませんでした", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity1, "Failed to mount a SD card.", Toast.LENGTH_LONG).show();
                }
                return;
            case 25:
                // A new ProgressDialog is created on each run and stored in progressDialog,
                // replacing the earlier reference.
                activity1.progressDialog = new ProgressDialog(activity1);
                if (activity1.isJapanese) {
                    activity1.progressDialog.setMessage("URLスキームから起動中...");
                } else {
                    activity1.progressDialog.setMessage("Launching by url scheme...");
                }
                activity1.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity1.progressDialog.show();
                return;
            case 26:
                // Cases 26 to 28 end the URL-launch state: the loading indicator is dismissed, the
                // menu is unlocked and urlLaunchPending is cleared.
                activity1.dismissLoading();
                activity1.menuLocked = false;
                activity1.urlLaunchPending = false;
                return;
            case 27:
                activity1.dismissLoading();
                activity1.menuLocked = false;
                activity1.urlLaunchPending = false;
                return;
            case 28:
                activity1.dismissLoading();
                activity1.menuLocked = false;
                activity1.urlLaunchPending = false;
                return;
            default:
                // Any taskId without its own case shows page 0.
                activity1.showPage(0);
                return;
        }
    }

    /**
     * Rebuilds the list rows from the activity's state and pushes them to the adapter. Each layout
     * writes rows 0 to n - 1 through setMenuItem and then sets the count n with setMenuCount.
     * pageState -1 or 0 selects the search layouts, 8 a loading screen, 11 the alternate menu, and
     * 2, 4, 6 and 10 a place list. Any other value rebuilds nothing but still refreshes the view.
     * resetSelection decides whether the list jumps back to its first row.
     */
    private void refreshMenu() {
        HoldAloftSearchActivity hoAc = this.activity;
        // historyIndex is read once. List layouts set historyEntryId to one past it, while status
        // and menu layouts use the fixed value 502.
        int savedHistoryIdx = hoAc.historyIndex;
        int pageState = hoAc.pageState;
        boolean resetSelection;
        menu:
        {
            // The nested tests let pages 2, 4, 6 and 10 fall through to the shared place-list code
            // after this block. Pages 8 and 11 build their own layouts and leave through break
            // menu.
            if (pageState != -1 && pageState != 0) {
                if (pageState != 2 && pageState != 4 && pageState != 6) {
                    if (pageState == 8) {
                        // 読み込み中の表示
                        hoAc.pageType = 1;
                        // Three rows: a Loading header, a Cancel row and a footer row with a fixed
                        // marker title. The selection is reset to the top.
                        hoAc.historyEntryId = 502;
                        EntryItem barItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            barItem.setTitle("読み込み中");
                            barItem.setSubtitle("お待ちください...");
                        } else {
                            barItem.setTitle("Loading");
                            barItem.setSubtitle("Please wait...");
                        }
                        hoAc.setMenuItem(0, barItem);
                        EntryItem cancelItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            cancelItem.setTitle("キャンセル");
                        } else {
                            cancelItem.setTitle("Cancel");
                        }
                        cancelItem.setSubtitle("");
                        hoAc.setMenuItem(1, cancelItem);
                        EntryItem footerItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            footerItem.setTitle("###[PBGImage]###");
                        } else {
                            footerItem.setTitle("###[PBGImage]###");
                        }
                        footerItem.setSubtitle("");
                        hoAc.setMenuItem(2, footerItem);
                        hoAc.setMenuCount(3);
                        resetSelection = true;
                        break menu;
                    }
                    if (pageState != 10) {
                        if (pageState != 11) {
                            resetSelection = false;
                            break menu;
                        }
                        // 別メニューの一覧
                        hoAc.pageType = 1;
                        // Rows are a back entry at 0, one entry per menuTitlesAlt item at 1 to n,
                        // and a second back entry at n + 1, for a count of n + 2. menuAltDetails
                        // must be at least as long as menuTitlesAlt. Title and subtitle choose
                        // between the two arrays by language and showAlternate.
                        hoAc.historyEntryId = 502;
                        EntryItem backItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            backItem.setTitle("###[PBGImage]###");
                            backItem.setSubtitle("メニューに戻る ←");
                        } else {
                            backItem.setTitle("###[PBGImage]###");
                            backItem.setSubtitle("Back to menu ←");
                        }
                        hoAc.setMenuItem(0, backItem);
                        int menuIdx = 0;
                        while (menuIdx < hoAc.menuTitlesAlt.length) {
                            EntryItem menuItem = new EntryItem(hoAc);
                            if (hoAc.isJapanese) {
                                if (hoAc.showAlternate) {
                                    menuItem.setTitle(hoAc.menuTitlesAlt[menuIdx]);
                                    menuItem.setSubtitle("");
                                } else {
                                    menuItem.setTitle(hoAc.menuAltDetails[menuIdx]);
                                    menuItem.setSubtitle(hoAc.menuTitlesAlt[menuIdx]);
                                }
                            } else if (hoAc.showAlternate) {
                                menuItem.setTitle(hoAc.menuTitlesAlt[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuAltDetails[menuIdx]);
                            } else {
                                menuItem.setTitle(hoAc.menuAltDetails[menuIdx]);
                                menuItem.setSubtitle("");
                            }
                            // menuIdx is raised before setMenuItem, so each entry lands one row
                            // below its array index, after the back entry.
                            menuIdx++;
                            hoAc.setMenuItem(menuIdx, menuItem);
                        }
                        EntryItem backItem2 = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            backItem2.setTitle("###[PBGImage]###");
                            backItem2.setSubtitle("メニューに戻る ←");
                        } else {
                            backItem2.setTitle("###[PBGImage]###");
                            backItem2.setSubtitle("Back to menu ←");
                        }
                        hoAc.setMenuItem(menuIdx + 1, backItem2);
                        hoAc.setMenuCount(menuIdx + 2);
                        resetSelection = false;
                        break menu;
                    }
                }
                // 地点一覧（前後に戻るボタン）
                hoAc.pageType = 1;
                // Shared place list: a back entry at row 0, marker i at row i + 1, and another
                // back entry after the last marker. With itemCount 3 the rows are 0 to 4 and the
                // count is 5. With itemCount 0 only the two back entries remain, for a count of 2.
                int itemCount = hoAc.itemCount;
                hoAc.historyEntryId = savedHistoryIdx + 1;
                EntryItem backItem = new EntryItem(hoAc);
                if (hoAc.isJapanese) {
                    backItem.setTitle("###[PBGImage]###");
                    backItem.setSubtitle("メニューに戻る ←");
                } else {
                    backItem.setTitle("###[PBGImage]###");
                    backItem.setSubtitle("Back to menu ←");
                }
                hoAc.setMenuItem(0, backItem);
                int count;
                // Unless useMiles is set, the distance is shown as whole metres. Otherwise it is
                // shown in miles at 1609.3 metres per mile. For example, cdist 3219 gives
                // "2.00mile".
                if (!hoAc.useMiles) {
                    for (count = 0; count < hoAc.itemCount; count++) {
                        HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                        EntryItem poiItem = new EntryItem(hoAc);
                        poiItem.setIconId(placeItem.pinct);
                        String title = placeItem.ctitle;
                        poiItem.setTitle(placeItem.ctitle);
                        // cgymf is read as three bits: bit 0 gives G, bit 1 gives Y and bit 2
                        // gives M, each shown as a blank when clear. For example, cgymf 5 gives [G
                        // M] and 7 gives [GYM]. That tag and a space go through
                        // PathUtils.buildLabel, and the distance is appended to the builder it
                        // returns.
                        String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                        StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                        poiItem.setSubtitle(builder.append(Integer.toString(placeItem.cdist)).append("m").toString());
                        hoAc.setMenuItem(count + 1, poiItem);
                    }
                } else {
                    for (count = 0; count < hoAc.itemCount; count++) {
                        HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                        EntryItem poiItem = new EntryItem(hoAc);
                        poiItem.setIconId(placeItem.pinct);
                        String title = placeItem.ctitle;
                        poiItem.setTitle(placeItem.ctitle);
                        String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                        StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                        double dist = placeItem.cdist;
                        Object format = HoldAloftSearchActivity.placeholder;
                        // String.format uses the default locale here, so in a locale with a
                        // decimal comma the value prints as 2,00mile.
                        poiItem.setSubtitle(builder.append(String.format("%.2fmile", Double.valueOf(dist / 1609.3))).toString());
                        hoAc.setMenuItem(count + 1, poiItem);
                    }
                }
                EntryItem backItem2 = new EntryItem(hoAc);
                if (hoAc.isJapanese) {
                    backItem2.setTitle("###[PBGImage]###");
                    backItem2.setSubtitle("メニューに戻る ←");
                } else {
                    backItem2.setTitle("###[PBGImage]###");
                    backItem2.setSubtitle("Back to menu ←");
                }
                // count equals itemCount after the loop, so the trailing back entry sits at
                // itemCount + 1.
                hoAc.setMenuItem(count + 1, backItem2);
                hoAc.setMenuCount(count + 2);
                resetSelection = false;
            } else if (!hoAc.searchActive) {
                // Search not active. Zero items shows a failure header above the main menu; any
                // items are shown under an error back entry. pageState is rewritten to 0 or -1,
                // and the selection is reset in both cases.
                if (hoAc.itemCount == 0) {
                    // 検索失敗とメニューを表示
                    hoAc.pageType = 2;
                    // Rows are the failure header at 0, a footer at 1 and menu items at 2 to n +
                    // 1, for a count of n + 2. menuTitlesEn and menuDetailsEn are indexed up to
                    // menuTitlesJa.length, so all three must be at least that long.
                    hoAc.pageState = 0;
                    hoAc.historyEntryId = 502;
                    EntryItem barItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        barItem.setTitle("\"" + hoAc.searchQuery + "\"を検索中");
                        barItem.setSubtitle("検索失敗");
                    } else {
                        barItem.setTitle("Search for \"" + hoAc.searchQuery + "\"");
                        barItem.setSubtitle("Search unsuccessful");
                    }
                    hoAc.setMenuItem(0, barItem);
                    EntryItem footerItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("検索orメニュー選択");
                    } else {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("Select from the menu below");
                    }
                    hoAc.setMenuItem(1, footerItem);
                    int menuIdx = 0;
                    while (menuIdx < hoAc.menuTitlesJa.length) {
                        EntryItem menuItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            if (hoAc.showAlternate) {
                                menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                            } else {
                                menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuTitlesJa[menuIdx]);
                            }
                        } else if (hoAc.showAlternate) {
                            menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuTitlesEn[menuIdx]);
                        } else {
                            menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                        }
                        hoAc.setMenuItem(menuIdx + 2, menuItem);
                        menuIdx++;
                    }
                    hoAc.setMenuCount(menuIdx + 2);
                } else {
                    // エラー表示付きの地点一覧
                    hoAc.pageState = -1;
                    // Same rows as the shared place list, except that row 0 carries the error
                    // subtitle.
                    hoAc.pageType = 1;
                    hoAc.historyEntryId = savedHistoryIdx + 1;
                    EntryItem backItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        backItem.setTitle("メニューに戻る");
                        backItem.setSubtitle("[Error] 検索失敗\u3000←");
                    } else {
                        backItem.setTitle("Back to menu");
                        backItem.setSubtitle("[Error] Search unsuccessful\u3000<-");
                    }
                    hoAc.setMenuItem(0, backItem);
                    int count;
                    if (!hoAc.useMiles) {
                        for (count = 0; count < hoAc.itemCount; count++) {
                            HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                            EntryItem poiItem = new EntryItem(hoAc);
                            poiItem.setIconId(placeItem.pinct);
                            String title = placeItem.ctitle;
                            poiItem.setTitle(placeItem.ctitle);
                            String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                            StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                            poiItem.setSubtitle(builder.append(Integer.toString(placeItem.cdist)).append("m").toString());
                            hoAc.setMenuItem(count + 1, poiItem);
                        }
                    } else {
                        for (count = 0; count < hoAc.itemCount; count++) {
                            HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                            EntryItem poiItem = new EntryItem(hoAc);
                            poiItem.setIconId(placeItem.pinct);
                            String title = placeItem.ctitle;
                            poiItem.setTitle(placeItem.ctitle);
                            String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                            StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                            double dist = placeItem.cdist;
                            Object format = HoldAloftSearchActivity.placeholder;
                            poiItem.setSubtitle(builder.append(String.format("%.2fmile", Double.valueOf(dist / 1609.3))).toString());
                            hoAc.setMenuItem(count + 1, poiItem);
                        }
                    }
                    EntryItem backItem2 = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        backItem2.setTitle("###[PBGImage]###");
                        backItem2.setSubtitle("メニューに戻る ←");
                    } else {
                        backItem2.setTitle("###[PBGImage]###");
                        backItem2.setSubtitle("Back to menu ←");
                    }
                    hoAc.setMenuItem(count + 1, backItem2);
                    hoAc.setMenuCount(count + 2);
                }
                resetSelection = true;
            } else if (hoAc.itemCount == 0) {
                // Active search with no items yet. A pending search shows the waiting screen. With
                // nothing pending, a non-empty query shows No Results above the menu, and an empty
                // query shows the plain main menu.
                if (hoAc.searchPending) {
                    // 検索中の表示
                    hoAc.pageType = -3;
                    // Sets pageType -3 and builds three rows: a header quoting searchQuery, a
                    // Cancel row and a footer. searchQuery must not be null.
                    hoAc.pageState = 0;
                    hoAc.historyEntryId = 502;
                    EntryItem barItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        barItem.setTitle("\"" + hoAc.searchQuery + "\"を検索中");
                        barItem.setSubtitle("お待ちください...");
                    } else {
                        barItem.setTitle("Searching for \"" + hoAc.searchQuery + "\"");
                        barItem.setSubtitle("Please wait...");
                    }
                    hoAc.setMenuItem(0, barItem);
                    EntryItem cancelItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        cancelItem.setTitle("キャンセル");
                    } else {
                        cancelItem.setTitle("Cancel");
                    }
                    cancelItem.setSubtitle("");
                    hoAc.setMenuItem(1, cancelItem);
                    EntryItem footerItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        footerItem.setTitle("###[PBGImage]###");
                    } else {
                        footerItem.setTitle("###[PBGImage]###");
                    }
                    footerItem.setSubtitle("");
                    hoAc.setMenuItem(2, footerItem);
                    hoAc.setMenuCount(3);
                    resetSelection = true;
                } else if (hoAc.searchQuery.length() != 0) {
                    // 検索結果なしとメニューを表示
                    hoAc.pageType = 2;
                    // Same rows as the failure screen above (header, footer, then menu items from
                    // row 2), with No Results as the header subtitle.
                    hoAc.pageState = 0;
                    hoAc.historyEntryId = 502;
                    EntryItem barItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        barItem.setTitle("\"" + hoAc.searchQuery + "\"を検索中");
                        barItem.setSubtitle("検索結果無し");
                    } else {
                        barItem.setTitle("Search for \"" + hoAc.searchQuery + "\"");
                        barItem.setSubtitle("No Results");
                    }
                    hoAc.setMenuItem(0, barItem);
                    EntryItem footerItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("検索orメニュー選択");
                    } else {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("Select from the menu below");
                    }
                    hoAc.setMenuItem(1, footerItem);
                    int menuIdx = 0;
                    while (menuIdx < hoAc.menuTitlesJa.length) {
                        EntryItem menuItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            if (hoAc.showAlternate) {
                                menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                            } else {
                                menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuTitlesJa[menuIdx]);
                            }
                        } else if (hoAc.showAlternate) {
                            menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuTitlesEn[menuIdx]);
                        } else {
                            menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                        }
                        hoAc.setMenuItem(menuIdx + 2, menuItem);
                        menuIdx++;
                    }
                    hoAc.setMenuCount(menuIdx + 2);
                    resetSelection = true;
                } else {
                    // メインメニュー表示
                    hoAc.pageType = 1;
                    // Main menu: a footer at row 0 and menu items at 1 to n, for a count of n + 1.
                    // The selection is not reset.
                    hoAc.pageState = 0;
                    hoAc.historyEntryId = 502;
                    EntryItem footerItem = new EntryItem(hoAc);
                    if (hoAc.isJapanese) {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("検索orメニュー選択");
                    } else {
                        footerItem.setTitle("###[PBGImage]###");
                        footerItem.setSubtitle("Select from the menu below");
                    }
                    hoAc.setMenuItem(0, footerItem);
                    int menuIdx = 0;
                    while (menuIdx < hoAc.menuTitlesJa.length) {
                        EntryItem menuItem = new EntryItem(hoAc);
                        if (hoAc.isJapanese) {
                            if (hoAc.showAlternate) {
                                menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                            } else {
                                menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                                menuItem.setSubtitle(hoAc.menuTitlesJa[menuIdx]);
                            }
                        } else if (hoAc.showAlternate) {
                            menuItem.setTitle(hoAc.menuTitlesJa[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuTitlesEn[menuIdx]);
                        } else {
                            menuItem.setTitle(hoAc.menuTitlesEn[menuIdx]);
                            menuItem.setSubtitle(hoAc.menuDetailsEn[menuIdx]);
                        }
                        menuIdx++;
                        hoAc.setMenuItem(menuIdx, menuItem);
                    }
                    hoAc.setMenuCount(menuIdx + 1);
                    resetSelection = false;
                }
            } else {
                // 検索結果の地点一覧
                hoAc.pageType = -1;
                // Active search with results: the shared place-list rows, but with pageType -1,
                // and the selection is kept.
                hoAc.historyEntryId = savedHistoryIdx + 1;
                EntryItem backItem = new EntryItem(hoAc);
                if (hoAc.isJapanese) {
                    backItem.setTitle("###[PBGImage]###");
                    backItem.setSubtitle("メニューに戻る ←");
                } else {
                    backItem.setTitle("###[PBGImage]###");
                    backItem.setSubtitle("Back to menu ←");
                }
                hoAc.setMenuItem(0, backItem);
                int count;
                if (!hoAc.useMiles) {
                    for (count = 0; count < hoAc.itemCount; count++) {
                        HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                        EntryItem poiItem = new EntryItem(hoAc);
                        poiItem.setIconId(placeItem.pinct);
                        String title = placeItem.ctitle;
                        poiItem.setTitle(placeItem.ctitle);
                        String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                        StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                        poiItem.setSubtitle(builder.append(Integer.toString(placeItem.cdist)).append("m").toString());
                        hoAc.setMenuItem(count + 1, poiItem);
                    }
                } else {
                    for (count = 0; count < hoAc.itemCount; count++) {
                        HoldAloftSearchActivity.Place placeItem = hoAc.markers.get(count);
                        EntryItem poiItem = new EntryItem(hoAc);
                        poiItem.setIconId(placeItem.pinct);
                        String title = placeItem.ctitle;
                        poiItem.setTitle(placeItem.ctitle);
                        String flags = DialogBuilderUtils.appendChar(placeItem.cgymf % 2 == 1 ? "[G" : "[ ", ((placeItem.cgymf / 2) % 2) == 1 ? 'Y' : ' ');
                        StringBuilder builder = PathUtils.buildLabel("", DialogBuilderUtils.appendChar(DialogBuilderUtils.appendChar(flags, ((placeItem.cgymf / 4) % 2) == 1 ? 'M' : ' '), ']'), " ");
                        double dist = placeItem.cdist;
                        Object format = HoldAloftSearchActivity.placeholder;
                        poiItem.setSubtitle(builder.append(String.format("%.2fmile", Double.valueOf(dist / 1609.3))).toString());
                        hoAc.setMenuItem(count + 1, poiItem);
                    }
                }
                EntryItem backItem2 = new EntryItem(hoAc);
                if (hoAc.isJapanese) {
                    backItem2.setTitle("###[PBGImage]###");
                    backItem2.setSubtitle("メニューに戻る ←");
                } else {
                    backItem2.setTitle("###[PBGImage]###");
                    backItem2.setSubtitle("Back to menu ←");
                }
                hoAc.setMenuItem(count + 1, backItem2);
                hoAc.setMenuCount(count + 2);
                resetSelection = false;
            }
        }
        // A focusPosition that differs from lastFocusPosition queues HoldAloftTask 6 on the list
        // view and sets scrollPosition one past it, the same offset the place lists use for marker
        // rows. View.post only queues the task, so when this runs on the UI thread the task runs
        // after this method returns.
        if (hoAc.focusPosition >= 0 && hoAc.focusPosition != hoAc.lastFocusPosition) {
            hoAc.listView.post(new HoldAloftTask(this, 6));
            hoAc.scrollPosition = hoAc.focusPosition + 1;
        }
        // notifyDataSetChanged makes the list reread the adapter's rows and count, and the
        // invalidate calls then force a redraw.
        hoAc.listAdapter.notifyDataSetChanged();
        hoAc.listView.invalidate();
        hoAc.listView.invalidateViews();
        if (resetSelection) {
            // Scrolls back to the first row for the status, failure and error layouts. The plain
            // place lists, the alternate menu and the main menu keep their scroll position.
            hoAc.listView.setSelectionAfterHeaderView();
        }
    }


    /**
     * Syncs the saved place table with the device address book. The table is a set of parallel
     * arrays (placeNames, placeAddresses, placeLats, placeLngs, placeStates and placeFlags)
     * holding placeCount entries, with new entries added only below 500. Contacts are read into
     * temporary arrays and matched by name, and places are added, updated or removed. Places that
     * no contact matched are dropped, failed lookups are retried, and one marker is added per
     * place. Every early exit on cancel calls refreshList and sets loading and loaded true.
     */
    private void loadContactPlaces() {
        HoldAloftSearchActivity activity1 = this.activity;
        int index = 0;

        activity1.cancelRequested = false;
        activity1.searchPending = true;
        activity1.loading = false;

        // Mode 0 loads the saved data first, trying loadSavedPlaces(false) and then
        // loadSavedPlaces(true). When both fail the list is cleared and the sync ends with loading
        // and loaded set true.
        if (activity1.placeLoadMode == 0) {
            // 保存済みの地点データを読み込む
            if (!activity1.loadSavedPlaces(false)) {
                if (!activity1.loadSavedPlaces(true)) {
                    activity1.clearList();
                    activity1.loading = true;
                    activity1.loaded = true;
                    return;
                }
            }
            // placeLoadMode 1 stops the saved data from being reloaded on the next run.
            activity1.placeLoadMode = 1;
        }

        // Every place starts this run with flag 0. A place that is matched, updated or added below
        // gets 1, and the removal pass later drops those still at 0.
        for (int i = 0; i < activity1.placeCount; i++) {
            // アドレス帳保存データのflagを0に初期化（削除データ抽出用）
            activity1.placeFlags[i] = 0;
        }

        if (activity1.cancelRequested) {
            activity1.refreshList();
            activity1.loading = true;
            activity1.loaded = true;
            return;
        }

        // listChanged becomes 1 on any add, address change or removal, and only then is rebuildMap
        // called near the end.
        activity1.listChanged = 0;

        // アドレス帳読み込み
        activity1.contactNames = new String[10000];
        // Room for 10000 contacts, pre-filled with empty strings so that no slot is null.
        activity1.contactAddresses = new String[10000];
        for (int i = 0; i < 10000; i++) {
            activity1.contactNames[i] = "";
            activity1.contactAddresses[i] = "";
        }
        ContentResolver resolver = activity1.getContentResolver();
        // Reads every contact. If the query returns null, no contacts are read, index stays 0, and
        // the removal pass below drops every place, since none of them gets flag 1.
        Cursor personCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
        if (personCursor != null) {
            try {
                while (personCursor.moveToNext()) {
                    String contactId = personCursor.getString(personCursor.getColumnIndex("_id"));
                    String name = personCursor.getString(personCursor.getColumnIndex("display_name"));
                    if (name == null) {
                        name = "";
                    }
                    String name2 = name.trim();
                    // Postal addresses are queried one contact at a time, with the contact's _id
                    // passed as the contact_id argument.
                    Cursor addressCursor = resolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, (String[]) null, "contact_id = ?", new String[]{contactId}, (String) null);
                    String addr = "";
                    if (addressCursor.moveToFirst()) {
                        // 空でない最初の住所を使う
                        while (true) {
                            // Takes the first address whose data1, with newlines removed and
                            // trimmed, is not empty; if all are blank, addr ends up empty. A null
                            // data1 throws inside the try and becomes an empty address through the
                            // catch.
                            try {
                                String addrTmp = addressCursor.getString(addressCursor.getColumnIndex("data1")).replaceAll("\n", "");
                                if (addrTmp == null) {
                                    addrTmp = "";
                                }
                                addr = addrTmp;
                            } catch (Exception e) {
                                addr = "";
                            }
                            addr = addr.trim();
                            if (addr.length() != 0) {
                                break;
                            } else if (!addressCursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                    addressCursor.close();
                    // Contacts with a blank display name are skipped. A named contact is kept even
                    // when it has no address.
                    if (name2.length() != 0) {
                        activity1.contactNames[index] = name2;
                        activity1.contactAddresses[index] = addr;
                        index++;
                        // Reading stops at 9999 stored contacts, which leaves the last of the
                        // 10000 slots unused, or on cancel. Both conditions are checked only after
                        // a named contact is stored.
                        if (index >= 9999 || activity1.cancelRequested) {
                            break;
                        }
                    }
                }
            } finally {
                personCursor.close();
            }
        }

        // On cancel the temporary arrays are released and the list is refreshed, and the place
        // table is left unchanged apart from the flag reset.
        if (activity1.cancelRequested) {
            activity1.refreshList();
            for (int i2 = 0; i2 < 10000; i2++) {
                activity1.contactNames[i2] = null;
                activity1.contactAddresses[i2] = null;
            }
            activity1.contactNames = null;
            activity1.contactAddresses = null;
            System.gc();
            activity1.loading = true;
            activity1.loaded = true;
            return;
        }

        // 同名の連絡先は末尾に空白を付けて区別する
        int i4 = 1;
        // Makes names unique before matching. Each name is compared with all earlier names, and
        // each equal one gets a space appended through concatParts. When any change happened, i4
        // is stepped back so the same name is compared again until it matches none. For example,
        // three contacts named Ann become Ann, Ann with one space and Ann with two spaces.
        while (i4 < index) {
            boolean flag = false;
            for (int i5 = 0; i5 < i4; i5++) {
                if (activity1.contactNames[i4].equals(activity1.contactNames[i5])) {
                    activity1.contactNames[i4] = PathUtils.concatParts(new StringBuilder(), activity1.contactNames[i4], " ");
                    flag = true;
                }
            }
            if (flag) {
                i4--;
            }
            i4++;
        }

        for (int i3 = 0; i3 < index; i3++) {
            String name3 = activity1.contactNames[i3];
            String addr2 = activity1.contactAddresses[i3];
            // 0: 未登録, 1: 住所一致, 2: 住所変更, 3: 住所なし
            int mode = 0;
            // The place scan has no break, so if several places share the name, the last one
            // decides mode and matchIdx.
            int matchIdx = 0;
            for (int idx = 0; idx < activity1.placeCount; idx++) {
                if (activity1.placeNames[idx].equals(name3)) {
                    if (addr2.length() == 0) {
                        matchIdx = idx;
                        mode = 3;
                    } else if (activity1.placeAddresses[idx].equals(addr2)) {
                        matchIdx = idx;
                        mode = 1;
                    } else {
                        matchIdx = idx;
                        mode = 2;
                    }
                }
            }
            // An unmatched contact is added only when it has an address and the table holds fewer
            // than 500 places; otherwise nothing is stored for it. updatePlaceAddress receives the
            // new slot index after the name and address are stored there.
            if (mode == 0) {
                if (addr2.length() != 0) {
                    if (activity1.placeCount < 500) {
                        activity1.placeNames[activity1.placeCount] = name3;
                        activity1.placeAddresses[activity1.placeCount] = addr2;
                        activity1.updatePlaceAddress(activity1.placeCount, addr2);
                        activity1.listChanged = 1;
                        activity1.placeFlags[activity1.placeCount] = 1;
                        activity1.placeCount++;
                    }
                }
            } else if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        // A matched contact that lost its address removes its place. Entries above
                        // matchIdx shift down one slot, flags with them, and slot 499 gets an
                        // empty name and address while its coordinates, state and flag keep their
                        // old values.
                        for (int i6 = matchIdx; i6 < 499; i6++) {
                            activity1.placeNames[i6] = activity1.placeNames[i6 + 1];
                            activity1.placeAddresses[i6] = activity1.placeAddresses[i6 + 1];
                            activity1.placeLats[i6] = activity1.placeLats[i6 + 1];
                            activity1.placeLngs[i6] = activity1.placeLngs[i6 + 1];
                            activity1.placeStates[i6] = activity1.placeStates[i6 + 1];
                            activity1.placeFlags[i6] = activity1.placeFlags[i6 + 1];
                        }
                        activity1.placeNames[499] = "";
                        activity1.placeAddresses[499] = "";
                        activity1.placeCount--;
                        activity1.listChanged = 1;
                    }
                } else {
                    // Address changed: the new address is stored and passed to updatePlaceAddress
                    // for that slot, and the place is kept.
                    activity1.placeAddresses[matchIdx] = addr2;
                    activity1.updatePlaceAddress(matchIdx, addr2);
                    activity1.placeFlags[matchIdx] = 1;
                    activity1.listChanged = 1;
                }
            } else {
                // Same name and same address: the place is only marked as kept.
                activity1.placeFlags[matchIdx] = 1;
            }

            // Cancel is checked after each contact. The break leads to the array cleanup and then
            // to the cancel exit below.
            if (activity1.cancelRequested) {
                break;
            }
        }

        // The temporary contact arrays are cleared and dropped on both the cancel path and the
        // normal path, and System.gc() is requested afterwards.
        for (int i7 = 0; i7 < 10000; i7++) {
            activity1.contactNames[i7] = null;
            activity1.contactAddresses[i7] = null;
        }
        activity1.contactNames = null;
        activity1.contactAddresses = null;
        System.gc();

        if (activity1.cancelRequested) {
            activity1.refreshList();
            activity1.loading = true;
            activity1.loaded = true;
            return;
        }

        // アドレス帳から消えた地点を削除する
        for (int i8 = 0; i8 < activity1.placeCount; i8++) {
            // Removes places whose flag is still 0. After a removal i8 is stepped back, so the
            // entry shifted into that slot is tested too. Example: flags 1, 0, 0, 1 with
            // placeCount 4 remove slot 1 twice and leave two places, both flagged 1.
            if (activity1.placeFlags[i8] == 0) {
                for (int j = i8; j < 499; j++) {
                    activity1.placeNames[j] = activity1.placeNames[j + 1];
                    activity1.placeAddresses[j] = activity1.placeAddresses[j + 1];
                    activity1.placeLats[j] = activity1.placeLats[j + 1];
                    activity1.placeLngs[j] = activity1.placeLngs[j + 1];
                    activity1.placeStates[j] = activity1.placeStates[j + 1];
                    activity1.placeFlags[j] = activity1.placeFlags[j + 1];
                }
                activity1.placeNames[499] = "";
                activity1.placeAddresses[499] = "";
                activity1.placeCount--;
                activity1.listChanged = 1;
                i8--;
            }
        }

        if (activity1.cancelRequested) {
            activity1.refreshList();
            activity1.loading = true;
            activity1.loaded = true;
            return;
        }

        // Places with state 1 get updatePlaceAddress again with their stored address. Those still
        // at state 1 afterwards are shown with the failure prefix below.
        for (int i9 = 0; i9 < activity1.placeCount; i9++) {
            if (activity1.placeStates[i9] == 1) {
                activity1.updatePlaceAddress(i9, activity1.placeAddresses[i9]);
            }

            if (activity1.cancelRequested) {
                break;
            }
        }

        if (activity1.cancelRequested) {
            activity1.refreshList();
            activity1.loading = true;
            activity1.loaded = true;
            return;
        }

        // rebuildMap(false) runs only when the table changed during this sync.
        if (activity1.listChanged == 1) {
            activity1.rebuildMap(false);
        }

        // Adds one marker per place. Places with state 1 get the failure prefix and the fixed
        // coordinates 35.658625, 139.745415 instead of their stored ones.
        for (int i10 = 0; i10 < activity1.placeCount; i10++) {
            if (activity1.placeStates[i10] == 1) {
                if (activity1.isJapanese) {
                    activity1.addPlaceMarker("(失敗)" + activity1.placeNames[i10], activity1.placeAddresses[i10], 35.658625d, 139.745415d);
                } else {
                    activity1.addPlaceMarker("(Fail)" + activity1.placeNames[i10], activity1.placeAddresses[i10], 35.658625d, 139.745415d);
                }
            } else {
                activity1.addPlaceMarker(activity1.placeNames[i10], activity1.placeAddresses[i10], activity1.placeLats[i10], activity1.placeLngs[i10]);
            }
        }

        // pageState 4 makes the next refreshMenu draw the shared place list with back entries.
        activity1.pageType = 1;
        activity1.pageState = 4;
        activity1.loading = true;
        activity1.loaded = true;
    }
}
