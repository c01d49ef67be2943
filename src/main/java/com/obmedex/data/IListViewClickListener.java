/*
 * Callback that receives the clicked view together with the player name bound to it.
 */
package com.obmedex.data;

import android.view.View;

public interface IListViewClickListener
{
    void OnCustomClick(final View clickedView, final String clickedPlayerName);
}
