package net.branolia.HoldAloftSearch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

/**
 * Handles taps on the shared menu list; what a position means depends on activity.menuType and
 * activity.menuOffset, which each menu sets when it builds its rows.
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final HoldAloftSearchActivity activity;


    public MenuItemClickListener(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView av, View v, int position, long id) {

        // While the menu is locked, taps are dropped before selectedPosition is touched.
        if (activity.menuLocked) {
            return;
        }

        activity.selectedPosition = position;

        switch (activity.menuType) {
        // Menu type -1 has one leading row that returns to the main menu, so row 1 maps to item 0.
        case -1:
            if (position > 0) {
                activity.openMenuItem(position - 1, true);
            } else {
                activity.showMainMenu();
            }
            break;

        default:
            // A negative offset means no normal menu is shown; only offset -3 with row 1 is
            // handled below.
            if (activity.menuOffset >= 0) {
                switch (activity.menuType) {
                case 0:
                    // Rows from offset+7 on are presets indexed by position - menuOffset, so the
                    // preset arrays are expected to keep their first seven slots unused. For
                    // example, with offset 1, row 8 picks presetsJa[7].
                    if (position >= activity.menuOffset + 7) {
                        if (activity.japaneseNames) {
                            activity.searchEditText.setText(activity.presetsJa[position - activity.menuOffset]);
                            activity.searchFor(activity.presetsJa[position - activity.menuOffset]);
                        } else {
                            activity.searchEditText.setText(activity.presetsEn[position - activity.menuOffset]);
                            activity.searchFor(activity.presetsEn[position - activity.menuOffset]);
                        }
                    } else if (position == activity.menuOffset) {
                        activity.openFirstMainEntry();
                    } else if (position == activity.menuOffset + 1) {
                        activity.moveToLocation(0.0, 0.0, false);
                    } else if (position == activity.menuOffset + 2) {
                        activity.openThirdMainEntry();
                    } else if (position == activity.menuOffset + 3) {
                        if (activity.needsContactsPermission) {
                            // On the contacts row, a permission check is made only when
                            // needsContactsPermission is set. A missing grant sends request code
                            // 2, and the contacts are not shown on this tap.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                                activity.showContacts();
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_CONTACTS}, 2);
                            }
                        } else {
                            activity.showContacts();
                        }
                    } else if (position == activity.menuOffset + 4) {
                        activity.showKmlList();
                    } else if (position == activity.menuOffset + 5) {
                        activity.showSecondaryMenu();
                    } else if (position == activity.menuOffset + 6) { // Category list
                        // Stop the running loader before rebuilding the list
                        if (activity.loadingActive) {
                            // Busy-waits on the UI thread in 100 ms steps until the loader sets
                            // loadingStopped. If the loader never sets it, this blocks forever,
                            // and an interrupt does not end the wait.
                            activity.loadingCancelRequested = true;
                            while (!activity.loadingStopped) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                            }
                            // Both flags are reset only after the loader has acknowledged, so the
                            // next loader starts from a clean state.
                            activity.loadingActive = false;
                            activity.loadingStopped = false;
                        }

                        activity.clearMenuItems();
                        activity.selectedPosition = 0;
                        activity.currentQuery = "";
                        activity.listMode = 7;
                        activity.searchEditText.setText("");

                        // Offset 1 leaves row 0 for the header, so case 11 reads row 1 as category
                        // 0.
                        activity.menuOffset = 1;
                        activity.menuType = 11;
                        activity.listStyle = 502;

                        activity.targetSelected = false;

                        // List
                        int j = 0;
                        // Header and footer both say "Back to menu". Case 11 sends row
                        // menuOffset-1 and any row past the last category to the main menu.
                        EntryItem entry = new EntryItem(activity); // Header
                        if (activity.isJapanese) {
                            entry.setTitle("###[PBGImage]###");
                            entry.setSubtitle("メニューに戻る ←");
                        } else {
                            entry.setTitle("###[PBGImage]###");
                            entry.setSubtitle("Back to menu ←");
                        }
                        activity.setMenuItem(j, entry);

                        // The loop runs over categoriesJa but also indexes categoriesEn, so both
                        // arrays must be at least as long as categoriesJa.
                        for (int i = 0; i < activity.categoriesJa.length; i++) {
                            j++;
                            entry = new EntryItem(activity);
                            if (activity.isJapanese) {
                                if (activity.japaneseNames) {
                                    entry.setTitle(activity.categoriesJa[i]);
                                    entry.setSubtitle("");
                                } else {
                                    entry.setTitle(activity.categoriesEn[i]);
                                    entry.setSubtitle(activity.categoriesJa[i]);
                                }
                            } else {
                                if (activity.japaneseNames) {
                                    entry.setTitle(activity.categoriesJa[i]);
                                    entry.setSubtitle(activity.categoriesEn[i]);
                                } else {
                                    entry.setTitle(activity.categoriesEn[i]);
                                    entry.setSubtitle("");
                                }
                            }
                            activity.setMenuItem(j, entry);
                        }
                        j++;
                        entry = new EntryItem(activity);
                        if (activity.isJapanese) {
                            entry.setTitle("###[PBGImage]###");
                            entry.setSubtitle("メニューに戻る ←");
                        } else {
                            entry.setTitle("###[PBGImage]###");
                            entry.setSubtitle("Back to menu ←");
                        }
                        activity.setMenuItem(j, entry);

                        // The count is the header, plus one row per category, plus the footer, so
                        // j + 1.
                        activity.setMenuCount(j + 1);

                        activity.listAdapter.notifyDataSetChanged();
                        activity.listView.invalidate();
                        activity.listView.invalidateViews();
                        activity.listView.setSelectionAfterHeaderView();
                    }
                    break;

                case 1:
                    // For list types with a header, row menuOffset-1 is the back row and data
                    // starts at menuOffset.
                    if (position == activity.menuOffset - 1) {
                        activity.showMainMenu();
                    } else if (position >= activity.menuOffset) {
                        // A row beyond bookmarkCount, such as a trailing back row, returns to the
                        // main menu instead of reading stale array slots.
                        if (position - activity.menuOffset >= activity.bookmarkCount) {
                            activity.showMainMenu();
                        } else {
                            activity.openEntry(activity.bookmarkTitles[position - activity.menuOffset]);
                        }
                    }
                    break;

                case 2:
                    if (position == activity.menuOffset - 1) {
                        activity.showMainMenu();
                    } else if (position >= activity.menuOffset) {
                        activity.openMenuItem(position - activity.menuOffset, true);
                    }
                    break;

                case 3:
                    if (position == activity.menuOffset - 1) {
                        activity.showMainMenu();
                    } else if (position >= activity.menuOffset) {
                        if (position - activity.menuOffset >= activity.searchHistoryCount) {
                            activity.showMainMenu();
                        } else {
                            activity.openEntry(activity.searchHistory[position - activity.menuOffset]);
                        }
                    }
                    break;

                case 4:
                    if (position == activity.menuOffset - 1) {
                        activity.showMainMenu();
                    } else if (position >= activity.menuOffset) {
                        activity.openMenuItem(position - activity.menuOffset, true);
                    }
                    break;

                case 5:
                    if (position == activity.menuOffset) {
                        activity.showMainMenu();
                    }
                    break;

                case 6:
                    if (position == activity.menuOffset - 1) {
                        activity.showKmlList();
                    } else if (position >= activity.menuOffset) {
                        activity.openMenuItem(position - activity.menuOffset, true);
                    }
                    break;

                case 7: // *** KML selection menu ***
                    // The KML menu has two leading rows: menuOffset-2 goes back, and menuOffset-1
                    // opens the KML download page in a browser.
                    if (position == activity.menuOffset - 2) {
                        activity.showMainMenu();
                    } else if (position == activity.menuOffset - 1) {
                        if (activity.isJapanese) {
                            Uri uri = Uri.parse("https://www.map-sample.example/appli/kmldl/");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivityLogged(activity, intent);
                            activity.hideMenu();
                        } else {
                            Uri uri = Uri.parse("https://www.map-sample.example/appli/en/kmldl/");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivityLogged(activity, intent);
                            activity.hideMenu();
                        }
                    } else if (position >= activity.menuOffset) {
                        if (position - activity.menuOffset >= activity.kmlFileCount) {
                            activity.showMainMenu();
                        } else if (!activity.kmlLoading && !activity.busy) {
                            // From SDK 29 on, the external storage mounted check is skipped.
                            // Otherwise unmounted storage runs task 14 instead.
                            if ((activity.sdkInt >= 29 || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
                                activity.selectedPosition = 0;
                                final int index = position - activity.menuOffset;
                                final int fileType = activity.kmlFileTypes[index];
                                switch (fileType) {
                                // File type 3 opens a loading list and runs task 21 on a new
                                // max-priority loader thread, with a Cancel row that case 8
                                // handles.
                                case 3:
                                    if (activity.loadingActive) {
                                        activity.loadingCancelRequested = true;
                                        while (!activity.loadingStopped) {
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                            }
                                        }
                                        activity.loadingActive = false;
                                        activity.loadingStopped = false;
                                    }

                                    activity.loadProgress = 0;
                                    activity.clearMenuItems();

                                    activity.listMode = 4;
                                    // Offset 1 with menuType 8 makes row 1, the Cancel entry, the
                                    // row that case 8 treats as cancel.
                                    activity.menuOffset = 1;
                                    activity.menuType = 8;
                                    activity.loadMode = 1;
                                    // The current origin is recorded at the moment loading starts.
                                    activity.centerLng = activity.originX;
                                    activity.centerLat = activity.originY;
                                    activity.listStyle = 502;

                                    EntryItem entry = new EntryItem(activity); // Header
                                    if (activity.isJapanese) {
                                        entry.setTitle("読み込み中");
                                        entry.setSubtitle("お待ちください...");
                                    } else {
                                        entry.setTitle("Loading");
                                        entry.setSubtitle("Please wait...");
                                    }
                                    activity.setMenuItem(0, entry);

                                    entry = new EntryItem(activity); // Cancel
                                    if (activity.isJapanese) {
                                        entry.setTitle("キャンセル");
                                    } else {
                                        entry.setTitle("Cancel");
                                    }
                                    entry.setSubtitle("");
                                    activity.setMenuItem(1, entry);

                                    activity.setMenuCount(2);

                                    activity.listAdapter.notifyDataSetChanged();
                                    activity.listView.invalidate();
                                    activity.listView.invalidateViews();
                                    activity.listView.setSelectionAfterHeaderView();

                                    if (activity.loaderThread != null) {
                                        activity.loaderThread = null;
                                        System.gc();
                                    }

                                    activity.mainIndex = index;
                                    activity.loaderThread = new Thread(new ActivityTask(activity, 21));
                                    activity.loaderThread.setPriority(Thread.MAX_PRIORITY);
                                    activity.loaderThread.start();
                                    break;
                                default:
                                    // This branch is reached only when kmlLoading is false,
                                    // because of the check at line 230.
                                    if (!activity.kmlLoading) {
                                        switch (fileType) {
                                        case 1:
                                        case 4:
                                            activity.kmlLoading = true;
                                            if (activity.kmlThread != null) {
                                                activity.kmlThread = null;
                                                System.gc();
                                            }
                                            activity.currentKmlFile = activity.kmlFiles[index];
                                            activity.currentKmlIndex = index;
                                            // Types 1 and 4 are stored back as 1, and types 2, 5
                                            // and 6 as 2. Any other type starts no thread and
                                            // leaves kmlLoading unchanged.
                                            activity.kmlFileTypes[index] = 1;

                                            activity.setOverlayVisible(false);
                                            activity.prepareKmlLoad();
                                            // The type 1 path also posts task 15 to the UI thread
                                            // before starting loader task 16. The type 2 path
                                            // starts task 17 only.
                                            activity.runOnUiThread(new ActivityTask(activity, 15));
                                            activity.kmlThread = new Thread(new ActivityTask(activity, 16));
                                            activity.kmlThread.start();
                                            break;
                                        case 2:
                                        case 5:
                                        case 6:
                                            activity.kmlLoading = true;
                                            if (activity.kmlThread != null) {
                                                activity.kmlThread = null;
                                                System.gc();
                                            }
                                            activity.currentKmlFile = activity.kmlFiles[index];
                                            activity.currentKmlIndex = index;
                                            activity.kmlFileTypes[index] = 2;

                                            activity.setOverlayVisible(false);
                                            activity.prepareKmlLoad();
                                            activity.kmlThread = new Thread(new ActivityTask(activity, 17));
                                            activity.kmlThread.start();
                                            break;
                                        }
                                    } else {
                                        // Wait for the running KML load to stop
                                        activity.kmlCancelRequested = true;
                                        // Waits for the running loader to clear kmlLoading after
                                        // kmlCancelRequested is set. This blocks the calling
                                        // thread with no timeout.
                                        while (activity.kmlLoading) {
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                            }
                                        }

                                        // This switch reads kmlFileTypes[index] rather than
                                        // fileType, and uses tasks 18/19 and 20 instead of 15/16
                                        // and 17.
                                        switch (activity.kmlFileTypes[index]) {
                                        case 1:
                                        case 4:
                                            if (activity.kmlThread != null) {
                                                activity.kmlThread = null;
                                                System.gc();
                                            }

                                            activity.kmlLoading = true;
                                            activity.currentKmlFile = activity.kmlFiles[index];
                                            activity.currentKmlIndex = index;
                                            activity.kmlFileTypes[index] = 1;

                                            activity.setOverlayVisible(false);
                                            activity.prepareKmlLoad();
                                            activity.runOnUiThread(new ActivityTask(activity, 18));
                                            activity.kmlThread = new Thread(new ActivityTask(activity, 19));
                                            activity.kmlThread.start();
                                            break;
                                        case 2:
                                        case 5:
                                        case 6:
                                            if (activity.kmlThread != null) {
                                                activity.kmlThread = null;
                                                System.gc();
                                            }

                                            activity.kmlLoading = true;
                                            activity.currentKmlFile = activity.kmlFiles[index];
                                            activity.currentKmlIndex = index;
                                            activity.kmlFileTypes[index] = 2;

                                            activity.setOverlayVisible(false);
                                            activity.prepareKmlLoad();
                                            activity.kmlThread = new Thread(new ActivityTask(activity, 20));
                                            activity.kmlThread.start();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            } else {
                                activity.runOnUiThread(new ActivityTask(activity, 14));
                            }
                        }
                    }
                    break;

                case 8:
                    if (position == activity.menuOffset) { // Cancel
                        activity.showKmlList();
                    }
                    break;

                case 9:
                    if (position == activity.menuOffset - 2) {
                        activity.showMainMenu();
                    } else if (position == activity.menuOffset - 1) {
                        activity.selectOption(-1);
                    } else if (position >= activity.menuOffset) {
                        activity.selectOption(position - activity.menuOffset);
                    }
                    break;

                case 10:
                    if (position == activity.menuOffset - 1) {
                        activity.showSecondaryMenu();
                    } else if (position >= activity.menuOffset) {
                        activity.openMenuItem(position - activity.menuOffset, true);
                    }
                    break;

                case 11: // *** Category list ***
                    if (position == activity.menuOffset - 1) {
                        activity.showMainMenu();
                    } else if (position >= activity.menuOffset) {
                        // Rows past the last category, meaning the footer, return to the main
                        // menu. categoriesEn and categoryQueries must match categoriesEn in
                        // length.
                        if (position - activity.menuOffset >= activity.categoriesEn.length) {
                            activity.showMainMenu();
                        } else {
                            if (activity.isJapanese) {
                                // The label embeds the English category key in "[#Category:key:]"
                                // form, followed by the display name.
                                activity.setSearchLabel("[#Category:" + activity.categoriesEn[position - activity.menuOffset] + ":]" + activity.categoriesJa[position - activity.menuOffset]);
                            } else {
                                activity.setSearchLabel("[#Category:" + activity.categoriesEn[position - activity.menuOffset] + ":]" + activity.categoriesEn[position - activity.menuOffset]);
                            }
                            activity.searchCategory(activity.categoriesEn[position - activity.menuOffset], activity.categoryQueries[position - activity.menuOffset]);
                        }
                    }
                    break;

                default:
                    break;
                }
            } else if (activity.menuOffset == -3 && position == 1) {
                activity.showMainMenu();
            }
            break;
        }
    }


    // Starts the activity after logging the call; a null intent is ignored
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
