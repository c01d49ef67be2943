/*
 * Standings counters for one team's league-table line, all starting at zero.
 */
package com.obmedex.data;

public class TableRow
{
	public String Name;
	
	public int Pts;

	public int Play;

	public int Win;

	public int Draw;

	public int Lose;

	public int For;

	public int Against;
}
