/*
 * Turns gestures on a GestureListView into actions on HoldAloftSearchActivity. A down event while
 * a row is swiped closes the swipe; a horizontal fling in some list modes opens or closes swipe
 * mode for the row under the finger. A long press maps the touched row back to an entry or word,
 * then either opens the entry menu or asks in Japanese or English whether to register the word as
 * a favorite search word. Dialog answers go to MainDialogClickListener with a code that depends on
 * list mode, word source and language. All state lives on the activity, except lastTapTime, which
 * links onDown to onLongPress.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ListGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final GestureListView view;

    public ListGestureListener(GestureListView gestureListView)
    {
        view = gestureListView;
    }     

    @Override
    public final boolean onDown(MotionEvent e)
    {
        // A down event in swipe mode is consumed: it returns true, so GestureListView returns
        // false and the row gets no normal touch handling for it.
        if (view.activity.swipeMode)
        {
            // A long press from this same down event comes after the platform long-press timeout,
            // which by default is well under 1000 ms, so onLongPress drops it and closing a swipe
            // never also opens a menu.
            view.lastTapTime = System.currentTimeMillis();
            view.activity.swipeMode = false;
            view.activity.listView.invalidateViews();
            return true;
        }
        return super.onDown(e);
      }
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        HoldAloftSearchActivity activity2 = view.activity;
        HoldAloftSearchActivity activity1 = view.activity;
        // Flings count only in list modes 1, 2, 3, 7 and 9; in every other mode false is returned
        // and the ListView handles the motion.
        if (activity2.listMode !=  1 && activity2.listMode !=  2 && activity2.listMode !=  3 && activity2.listMode !=  7 && activity2.listMode !=  9)
        {
            return false;
        }
        // Any exception, such as from a null start event e1, ends in the final return false.
        try {
            // More than 20 dp of vertical travel makes the motion a scroll, not a swipe; at
            // density 3 that limit is 60 px.
            if (Math.abs(e1.getY() - e2.getY()) > 20*activity1.density)
                return false;
            
            // A leftward move of more than 40 dp closes swipe mode, and a rightward one opens it;
            // either also needs more than 100 px/s of horizontal speed. At density 2, a swipe
            // needs over 80 px sideways with no more than 40 px of vertical drift.
            if(e1.getX() - e2.getX() > 40*activity1.density && Math.abs(velocityX) > 100)
            {
                activity1.swipeMode = false;
                activity1.listView.invalidateViews();
                return true;
            }
            else if(e2.getX() - e1.getX() > 40*activity1.density && Math.abs(velocityX) > 100)
            {
                activity1.swipeMode = true;
                // pointToPosition gives INVALID_POSITION (-1) when the start point is on no row,
                // and that value is stored unchanged.
                activity1.swipePosition = view.pointToPosition((int)e1.getX(),(int)e1.getY());
                activity1.listView.invalidateViews();
                return true;
            }
        } 
        catch (Exception e) {
            // nothing
        }
        return false;
    }
    @Override
    public final void onLongPress(MotionEvent e) {
        // When longPressDisabled is set, no long-press action of any kind runs.
        if (view.activity.longPressDisabled)
            return;
        long time0 = System.currentTimeMillis();
        if (time0 - view.lastTapTime < 1000)
            return;
        // position counts every row, headers included; each branch below subtracts a header count
        // before indexing its data.
        int position = view.pointToPosition((int)e.getX(),(int)e.getY());
        if (view.activity.listMode == -1)
        {
            // In list mode -1, row 0 is never an entry, and row p maps to item p-1, which must be
            // below itemCount. With itemCount 5, rows 1 to 5 qualify and row 6 does not; the
            // adapter's size also bounds the row.
            if (position>0)
            {
                EntryAdapter adapter0 = (EntryAdapter)view.activity.listView.getAdapter();
                if (position<adapter0.items.size() && position-1<view.activity.itemCount)
                {
                    EntryItem entry0 = (EntryItem)adapter0.items.get(position);
                    view.activity.showEntryMenu(entry0.id);
                }
            }
        }
        else if (view.activity.menuOffset>=0)
        {
            // menuOffset is the number of rows before the first data row, so position minus
            // menuOffset is the index into the backing list; with menuOffset 2, row 4 maps to
            // index 2. A negative menuOffset disables long presses in these modes.
            switch(view.activity.listMode)
            {
                // Modes 10 and 6 apply the same entry lookup as mode -1, with menuOffset instead
                // of the single leading row.
                case 10: 
                    if (position>=view.activity.menuOffset)
                    {
                        EntryAdapter adapter0 = (EntryAdapter)view.activity.listView.getAdapter();
                        if (position<adapter0.items.size() && position-view.activity.menuOffset<view.activity.itemCount)
                        {
                            EntryItem entry0 = (EntryItem)adapter0.items.get(position);
                            view.activity.showEntryMenu(entry0.id);
                        }
                    }
                    break;
                case 6: 
                    if (position>=view.activity.menuOffset)
                    {
                        EntryAdapter adapter0 = (EntryAdapter)view.activity.listView.getAdapter();
                        if (position<adapter0.items.size() && position-view.activity.menuOffset<view.activity.itemCount)
                        {
                            EntryItem entry0 = (EntryItem)adapter0.items.get(position);
                            view.activity.showEntryMenu(entry0.id);
                        }
                    }
                    break;
                case 0: 
                    // For mode 0 the row must be at least seven rows past menuOffset, and its
                    // index must be below defaultWords.length. With menuOffset 1 and ten default
                    // words, only rows 8 to 10 qualify (indexes 7 to 9).
                    if (position>=view.activity.menuOffset+7 && position-view.activity.menuOffset<view.activity.defaultWords.length)
                    {
                        // selectedWordIndex is stored on the activity before the dialog opens,
                        // because the click listeners receive only the activity and a code.
                        view.activity.selectedWordIndex = position - view.activity.menuOffset;
                        // useDefaultWords picks defaultWords or userWords as the source word. Each
                        // source and language pair has its own code pair, always with the even
                        // code on the positive button and the odd one on the negative.
                        if (view.activity.useDefaultWords)
                        {
                            if (view.activity.isJapanese)
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("確認")
                                    .setMessage("\"" + view.activity.defaultWords[view.activity.selectedWordIndex] + "\"をお気に入り検索語に登録しますか？")
                                    .setPositiveButton("はい", new MainDialogClickListener(view.activity, 10))
                                    .setNegativeButton("いいえ", new MainDialogClickListener(view.activity, 9))
                                    .create();
                                dlg.show();
                            }
                            else
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("Confirm")
                                    .setMessage("Do you want to register the word \"" + view.activity.defaultWords[view.activity.selectedWordIndex]+ "\" as Favorite search word?")
                                    .setPositiveButton("Yes", new MainDialogClickListener(view.activity, 12))
                                    .setNegativeButton("No", new MainDialogClickListener(view.activity, 11))
                                    .create();
                                dlg.show();
                            }
                        }
                        else
                        {
                            if (view.activity.isJapanese)
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("確認")
                                    .setMessage("\"" + view.activity.userWords[view.activity.selectedWordIndex]+ "\"をお気に入り検索語に登録しますか？")
                                    .setPositiveButton("はい", new MainDialogClickListener(view.activity, 14))
                                    .setNegativeButton("いいえ", new MainDialogClickListener(view.activity, 13))
                                    .create();
                                dlg.show();
                            }
                            else
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("Confirm")
                                    .setMessage("Do you want to register the word \"" + view.activity.userWords[view.activity.selectedWordIndex]+ "\" as Favorite search word?")
                                    .setPositiveButton("Yes", new MainDialogClickListener(view.activity, 16))
                                    .setNegativeButton("No", new MainDialogClickListener(view.activity, 15))
                                    .create();
                                dlg.show();
                            }
                        }
                    }
                    break;
                // In mode 1 the row indexes searchHistory and must fall below searchHistoryCount,
                // not below the array length.
                case 1: 
                    if (position>=view.activity.menuOffset)
                    {
                        if (position - view.activity.menuOffset < view.activity.searchHistoryCount)
                        {
                            view.activity.selectedWordIndex = position - view.activity.menuOffset;
                            if (view.activity.isJapanese)
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("確認")
                                    .setMessage("\"" + view.activity.searchHistory[view.activity.selectedWordIndex]+ "\"をお気に入り検索語に登録しますか？")
                                    .setPositiveButton("はい", new MainDialogClickListener(view.activity, 18))
                                    .setNegativeButton("いいえ", new MainDialogClickListener(view.activity, 17))
                                    .create();
                                dlg.show();
                            }
                            else
                            {
                                AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("Confirm")
                                    .setMessage("Do you want to register the word \"" + view.activity.searchHistory[view.activity.selectedWordIndex]+ "\" as Favorite search word?")
                                    .setPositiveButton("Yes", new MainDialogClickListener(view.activity, 20))
                                    .setNegativeButton("No", new MainDialogClickListener(view.activity, 19))
                                    .create();
                                dlg.show();
                            }
                        }
                    }
                    break;
                case 11:
                    // The bound is taken from categoriesEn, and the same index also reads
                    // categoriesJa, so categoriesJa must be at least as long.
                    if (position>=view.activity.menuOffset && position-view.activity.menuOffset<view.activity.categoriesEn.length)
                    {
                        if (view.activity.isJapanese)
                        {
                            // The candidate is built as "[#Category:", then the English name, then
                            // ":]", then the name in the UI language; for example, an English name
                            // "Cafe" in the English UI gives "[#Category:Cafe:]Cafe".
                            view.activity.favoriteWordCandidate = "[#Category:"+view.activity.categoriesEn[position - view.activity.menuOffset] + ":]" + view.activity.categoriesJa[position - view.activity.menuOffset];
                        }
                        else
                        {
                            view.activity.favoriteWordCandidate = "[#Category:"+view.activity.categoriesEn[position - view.activity.menuOffset] + ":]" + view.activity.categoriesEn[position - view.activity.menuOffset];
                        }
                        if (view.activity.isJapanese)
                        {
                            AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("確認")
                                .setMessage("\"" + view.activity.favoriteWordCandidate + "\"をお気に入り検索語に登録しますか？")
                                .setPositiveButton("はい", new MainDialogClickListener(view.activity, 22))
                                .setNegativeButton("いいえ", new MainDialogClickListener(view.activity, 21))
                                .create();
                            dlg.show();
                        }
                        else
                        {
                            AlertDialog dlg = new AlertDialog.Builder(view.activity).setTitle("Confirm")
                                .setMessage("Do you want to register the word \"" + view.activity.favoriteWordCandidate + "\" as Favorite search word?")
                                .setPositiveButton("Yes", new MainDialogClickListener(view.activity, 24))
                                .setNegativeButton("No", new MainDialogClickListener(view.activity, 23))
                                .create();
                            dlg.show();
                        }
                    }
                    break;
            }
        }
    }
}
