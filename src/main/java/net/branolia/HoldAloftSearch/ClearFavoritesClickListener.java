/*
 * Handles a click on the clear-favorites preference by showing a yes/no confirmation built on
 * SettingsFragment's static activity, with its language chosen by the japanese flag. Nothing is
 * erased here; each button hands its choice to a DialogChoiceListener that points back to this
 * listener.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import androidx.preference.Preference;

// Asks for confirmation before erasing all favorite search words
public final class ClearFavoritesClickListener implements Preference.OnPreferenceClickListener {
  public final SettingsFragment settings;

  public ClearFavoritesClickListener(SettingsFragment settings) {
    this.settings = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Japanese or English texts, depending on the settings language
    if (settings.japanese) {
      // Japanese buttons pass codes 1 (yes) and 0 (no), and English ones pass 3 and 2, so each of
      // the four buttons reaches DialogChoiceListener with its own value.
      new AlertDialog.Builder(SettingsFragment.activity)
          .setTitle("全消去しますか？")
          .setMessage("お気に入り検索語を全消去します。本当に実行しますか？")
          .setPositiveButton("はい", new DialogChoiceListener(this, 1))
          .setNegativeButton("いいえ", new DialogChoiceListener(this, 0))
          .create().show();
    } else {
      new AlertDialog.Builder(SettingsFragment.activity)
          .setTitle("All erased?")
          .setMessage("Do you want to erase all favorite search words? Are you sure?")
          .setPositiveButton("Yes", new DialogChoiceListener(this, 3))
          .setNegativeButton("No", new DialogChoiceListener(this, 2))
          .create().show();
    }
    // Returning true marks the click as handled.
    return true;
  }
}
