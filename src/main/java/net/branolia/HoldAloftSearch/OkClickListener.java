/*
 * Closes the settings screen when the dialog's OK button is pressed, reaching it through the
 * server-choice listener's inner owner.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener
{
	public final ServerChoiceListener holder;
	
	public OkClickListener(ServerChoiceListener holder) {
		this.holder = holder;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.holder.inner.owner.closeView();
	}
}
