/*
 * Callback with no arguments that signals a team has changed.
 */
package com.obmedex.data;

public interface ITeamListener
{
    void OnTeamChanged();
}
