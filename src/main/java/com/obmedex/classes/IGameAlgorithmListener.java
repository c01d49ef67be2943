/*
 * Callback contract for a simulated match: state changes, per-minute snapshots, and the final
 * score.
 */
package com.obmedex.classes;

import com.obmedex.data.LiveGameInfo;
import com.obmedex.data.Score;

public interface IGameAlgorithmListener {
	public void OnStateChanged(GameAlgorithm.GameStateEnum gameState);
	public void OnGameProgress(LiveGameInfo gameInfo);
	public void OnGameOver(Score gameScore);
}
