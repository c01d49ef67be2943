/*
 * Identifies a lineup slot by position and column; PlayerName stays null until assigned.
 */
package com.obmedex.data;

import com.obmedex.data.Common.PositionEnum;

public class PlayerControlTag
{
    public PositionEnum Position;
    public int Column;
    public String PlayerName;

    public PlayerControlTag(PositionEnum pos, int column)
    {
        Position = pos;
        Column = column;
    }
}
