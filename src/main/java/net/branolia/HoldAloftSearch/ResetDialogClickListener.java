/*
 * On confirmation, clears the map cache through the owner's resetState, then closes the settings
 * screen; the pressed button index is ignored.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class ResetDialogClickListener implements DialogInterface.OnClickListener
{
	public final ServerChoiceListener holder;

	public ResetDialogClickListener(ServerChoiceListener holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		holder.inner.owner.resetState();
		holder.inner.owner.closeView();
	}
}
