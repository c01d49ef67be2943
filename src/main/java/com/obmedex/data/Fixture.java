/*
 * Pairs two teams for one week's match and holds the final score.
 */
package com.obmedex.data;

import java.io.Serializable;

public final class Fixture implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Team Team1;
	public Team Team2;
	
	public int Team1Score;
	public int Team2Score;
}
