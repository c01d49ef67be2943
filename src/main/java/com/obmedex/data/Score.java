/*
 * Goal counts from a simulated match, in the fixture's team order.
 */
package com.obmedex.data;

public class Score
{
	public int Team1Score;
	public int Team2Score;
}
