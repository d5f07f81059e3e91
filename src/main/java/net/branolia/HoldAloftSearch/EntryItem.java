package net.branolia.HoldAloftSearch;

/**
 * One row of the shared list: a title, a subtitle and the id of the place or menu entry it
 * stands for. Line count and text size start from the activity's text setting.
 */
public final class EntryItem {
    public String name = "";
    public String address = "";
    public int lines = 1;
    public float textSize;
    /**
     * -1 means no pin; openFirstMainEntry stores a place's pinct here through setIconId.
     */
    public int id = -1;

    public EntryItem(HoldAloftSearchActivity activity) {
        // Large text gives 18, otherwise 16.
        this.textSize = activity.largeText ? 18 : 16;
    }

    public final void setTitle(String title) {
        this.name = title;
    }

    public final void setSubtitle(String subtitle) {
        this.address = subtitle;
    }

    public final void setIconId(int iconId) {
        this.id = iconId;
    }
}
