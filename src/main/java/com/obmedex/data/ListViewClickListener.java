/*
 * Adapts Android's click interface to IListViewClickListener. The player name is bound at
 * construction, so each click forwards the view together with that name.
 */
package com.obmedex.data;

import android.view.View;

public class ListViewClickListener implements View.OnClickListener
{
    private String _playerName;
    private IListViewClickListener callback;

    public ListViewClickListener(IListViewClickListener callback, String playerName)
    {
        this._playerName = playerName;
        this.callback = callback;
    }

    @Override
    public void onClick(View view)
    {
        callback.OnCustomClick(view, _playerName);
    }
}
