/*
 * Plays matches through the league model and through the live-game, results and end-of-season
 * screens. Tests that play a live game set a PausedExecutorService as the AsyncTask executor
 * before the game starts. Queued work then waits until runAll, so each test can check pause and
 * resume first and the recorded result after. Most tests start from vm.CreateNewLeague(0). Others
 * call GameAlgorithm, GameAIAlgorithm, Team and Player directly and check worked numbers.
 */
package com.obmedex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmedex.adapters.CommentaryTableAdapter;
import com.obmedex.classes.GameAIAlgorithm;
import com.obmedex.classes.GameAlgorithm;
import com.obmedex.classes.GameAlgorithm.GameSpeedEnum;
import com.obmedex.classes.GameAlgorithm.GameStateEnum;
import com.obmedex.classes.IGameAlgorithmListener;
import com.obmedex.data.Common.CardEnum;
import com.obmedex.data.Common.FreeAgentEnum;
import com.obmedex.data.Common.PositionEnum;
import com.obmedex.data.Fixture;
import com.obmedex.data.League;
import com.obmedex.data.LiveGameInfo;
import com.obmedex.data.Player;
import com.obmedex.data.Score;
import com.obmedex.data.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MatchTest extends AppTest
{
	@Test
	public void liveMatchIsPlayedRecordedAndTheWeekSimulated()
	{
		vm.CreateNewLeague(0);
		League league = vm.getCurrentLeague();
		Fixture fixture = league.GetNextFixture();
		// The executor is set before the screen starts, so the game's background task waits in the
		// queue instead of finishing before the pause checks below.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		LiveGameView screen = start(LiveGameView.class);
		((Spinner) screen.findViewById(R.id.spinner_livegamegameSpeed)).setSelection(4);
		idle();

		// The first click starts play, the second pauses it and relabels the button "Resume", and
		// the third resumes it and relabels it "Pause".
		click(screen, R.id.button_LiveGameView_PauseResume);
		assertEquals(GameStateEnum.PLAYING, vm.getGameAlgorithm().getGameState());
		click(screen, R.id.button_LiveGameView_PauseResume);
		assertEquals(GameStateEnum.PAUSED, vm.getGameAlgorithm().getGameState());
		assertEquals("Resume", text(screen, R.id.button_LiveGameView_PauseResume));
		click(screen, R.id.button_LiveGameView_PauseResume);
		assertEquals("Pause", text(screen, R.id.button_LiveGameView_PauseResume));

		// runAll plays the whole queued match, and idle then delivers the updates it posted to the
		// main looper.
		executor.runAll();
		idle();
		assertEquals(GameStateEnum.COMPLETED, vm.getGameAlgorithm().getGameState());
		assertEquals("90", text(screen, R.id.textView_LiveGameView_MinutesPlayed));
		// The screen puts the human team's goals on the left, whichever side the fixture gave it.
		// For example, a human Team2 that loses 1-3 as listed shows 3 on the left and 1 on the
		// right.
		int mine = fixture.Team1.IsHumanTeam ? fixture.Team1Score : fixture.Team2Score;
		int theirs = fixture.Team1.IsHumanTeam ? fixture.Team2Score : fixture.Team1Score;
		assertEquals(Integer.toString(mine), text(screen, R.id.textView_LiveGameView_Team1Score));
		assertEquals(Integer.toString(theirs), text(screen, R.id.textView_LiveGameView_Team2Score));
		assertEquals(mine, vm.getMyTeam().GoalsFor);
		assertEquals(theirs, vm.getMyTeam().GoalsAgainst);
		// Finishing the human game also simulated the rest of the week, so every team has one game
		// and Week has moved from 0 to 1.
		for (Team team : league.getListOfTeams())
			assertEquals(1, team.GamesPlayed);
		assertEquals(1, league.Week);
		assertFalse(screen.findViewById(R.id.button_LiveGameView_PauseResume).isEnabled());

		click(screen, R.id.button_livegame_goBack);
		assertEquals(FixtureView.class.getName(), next(screen));
	}

	@Test
	public void lastMatchLeadsToTheEndOfSeasonAndTheNextSeasonCanStart()
	{
		PausedExecutorService executor = new PausedExecutorService();
		// startLastMatch puts the league in its final week, so this match ends the season.
		LiveGameView screen = startLastMatch(executor).get();
		executor.runAll();
		idle();
		click(screen, R.id.button_livegame_goBack);
		assertEquals(EndOfSeasonView.class.getName(), next(screen));

		// After the end-of-season screen and a new league, a fresh live game starts playing, so
		// nothing left over from the old season blocks it.
		start(EndOfSeasonView.class);
		vm.CreateNewLeague(0);
		click(start(LiveGameView.class), R.id.button_LiveGameView_PauseResume);
		assertEquals(GameStateEnum.PLAYING, vm.getGameAlgorithm().getGameState());
	}

	@Test
	public void gameThatEndsWhileTheScreenIsAwayIsRecordedOnReturn()
	{
		PausedExecutorService executor = new PausedExecutorService();
		ActivityController<LiveGameView> controller = startLastMatch(executor);
		LiveGameView screen = controller.get();
		League league = vm.getCurrentLeague();
		// The activity is paused before the executor runs, so the game ends while the screen is
		// away, and the assertion below shows nothing is recorded yet.
		controller.pause();
		executor.runAll();
		idle();
		assertEquals(0, vm.getMyTeam().GamesPlayed);

		// Resuming records the game and completes the final week, so Week equals TotalWeeks.
		controller.resume();
		idle();
		assertEquals(1, vm.getMyTeam().GamesPlayed);
		assertEquals(league.TotalWeeks, league.Week);
		assertTrue(screen.findViewById(R.id.button_livegame_goBack).isEnabled());
		// A further pause and resume after recording still leaves the back button leading to the
		// end-of-season screen.
		controller.pause().resume();
		idle();
		click(screen, R.id.button_livegame_goBack);
		assertEquals(EndOfSeasonView.class.getName(), next(screen));
	}

	/** Starts the season's last match at the fastest speed; it plays when the executor runs. */
	private ActivityController<LiveGameView> startLastMatch(PausedExecutorService executor)
	{
		vm.CreateNewLeague(0);
		League league = vm.getCurrentLeague();
		// Week counts completed weeks from 0, so TotalWeeks - 1 makes the next fixture the last
		// one.
		league.Week = league.TotalWeeks - 1;
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// setup runs the activity through create, start and resume. The controller is returned so
		// that callers can pause and resume it later.
		ActivityController<LiveGameView> controller = Robolectric.buildActivity(LiveGameView.class).setup();
		idle();
		((Spinner) controller.get().findViewById(R.id.spinner_livegamegameSpeed)).setSelection(4);
		idle();
		// This click starts the match, but it plays only when the caller runs the executor.
		click(controller.get(), R.id.button_LiveGameView_PauseResume);
		return controller;
	}

	@Test
	public void eachMinuteIsReportedAsItWasAndAResetGameStops()
	{
		vm.CreateNewLeague(0);
		GameAlgorithm game = vm.getGameAlgorithm();
		final List<LiveGameInfo> minutes = new ArrayList<LiveGameInfo>();
		final List<Score> results = new ArrayList<Score>();
		// The listener records every progress report and every game-over result.
		game.addListener(new IGameAlgorithmListener()
		{
			public void OnStateChanged(GameStateEnum gameState) {}
			public void OnGameProgress(LiveGameInfo gameInfo) { minutes.add(gameInfo); }
			public void OnGameOver(Score score) { results.add(score); }
		});
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		game.ChangeGameSpeed(GameSpeedEnum.Fastest);
		Team rival = new Team("Rival", false, 50, 50, 50, 50);
		// The first game is reset before its task runs, and the single result below shows that a
		// reset game never reports.
		game.PlayGame(vm.getMyTeam(), rival);
		game.Reset();
		game.PlayGame(vm.getMyTeam(), rival);
		executor.runAll();
		idle();

		assertEquals(1, results.size());
		// There are 92 reports: one for each minute from 0 to 90 at indexes 0 to 90, then the
		// final whistle at index 91.
		assertEquals(92, minutes.size());
		assertNotNull(minutes.get(0).Commentary);
		for (int min = 0; min <= 90; min++)
			assertEquals(min, minutes.get(min).MinutesPlayed);
		assertEquals("That's the final whistle.", minutes.get(91).Commentary);
		// The commentary row adapter renders the final whistle text unchanged.
		View row = new CommentaryTableAdapter(RuntimeEnvironment.getApplication(), List.of(minutes.get(91).Commentary)).getView(0, null, null);
		assertEquals("That's the final whistle.", ((TextView) row.findViewById(R.id.textView_commentaryrow_text)).getText().toString());
	}

	@Test
	public void resultsListTheWeekAndOkEndsIt()
	{
		vm.CreateNewLeague(0);
		vm.getCurrentLeague().SimulateWeeklyFixtures();
		vm.getGameAlgorithm().Pause();
		FixtureView screen = start(FixtureView.class);
		ListView results = (ListView) screen.findViewById(R.id.listView_fixtureView);
		// Eight teams pair into 4 fixtures a week, so the completed list has 4 rows.
		assertEquals(4, results.getCount());
		Fixture first = vm.getCurrentLeague().GetCompletedFixtures().get(0);
		assertEquals(first.Team1.Name, ((TextView) results.getChildAt(0).findViewById(R.id.txtView_fixtureView_Team1)).getText().toString());
		// With no pending offers, OK idles the game and opens the team screen.
		click(screen, R.id.button_fixtureView_Ok);
		assertEquals(GameStateEnum.IDLE, vm.getGameAlgorithm().getGameState());
		assertEquals(TeamView.class.getName(), next(screen));

		Player player = vm.getMyTeam().Players.get(0);
		// A player holding an offer sends the same OK to the free-agent offer screen instead.
		player.MyFreeAgency.State = FreeAgentEnum.Offer;
		player.MyFreeAgency.OfferDuration = 3;
		click(screen, R.id.button_fixtureView_Ok);
		assertEquals(FreeAgentOfferView.class.getName(), next(screen));
	}

	@Test
	public void topThreeFinishRaisesTheLevel()
	{
		vm.CreateNewLeague(0);
		// 10 points against everyone else's 0 tops the table, so Level rises from 0 to 1 and
		// LeaguePositions[0] records first place.
		vm.getMyTeam().Pts = 10;
		EndOfSeasonView screen = start(EndOfSeasonView.class);
		assertEquals(1, vm.getMyTeam().Level);
		assertEquals(1, vm.getMyTeam().LeaguePositions[0]);
		assertFalse(vm.getMyTeam().IsLeagueStarted);
		assertTrue(text(screen, R.id.textView_endofseason_message).startsWith("Congratulations."));
		assertEquals(vm.getMyTeam(), ((ListView) screen.findViewById(R.id.listView_endofSeasonView_tableList)).getItemAtPosition(0));
		click(screen, R.id.button_endofseasonview_ok);
		assertEquals(ObmeDexActivity.class.getName(), next(screen));
	}

	@Test
	public void lowerFinishKeepsTheLevel()
	{
		vm.CreateNewLeague(0);
		// -1 point puts the team last of 8, and Level stays 0.
		vm.getMyTeam().Pts = -1;
		EndOfSeasonView screen = start(EndOfSeasonView.class);
		assertEquals(0, vm.getMyTeam().Level);
		assertEquals(8, vm.getMyTeam().LeaguePositions[0]);
		assertTrue(text(screen, R.id.textView_endofseason_message).startsWith("You did great but missed"));
	}

	@Test
	public void scoringChancesFollowTheLineSkills()
	{
		GameAIAlgorithm ai = new GameAIAlgorithm();
		Team even = new Team("Even", false, 50, 50, 50, 50);
		double[] chances = ai.GetScoringChance(even, new Team("Even 2", false, 50, 50, 50, 50));
		// For equal teams each chance is 0.125.
		assertEquals(0.125, chances[0], 1e-9);
		assertEquals(0.125, chances[1], 1e-9);
		chances = ai.GetScoringChance(new Team("Strong", false, 50, 50, 75, 50), new Team("Weak", false, 50, 50, 25, 50));
		// These values are 0.125 × 75/50 and 0.125 × 25/50, so each side's chance follows its own
		// third skill.
		assertEquals(0.1875, chances[0], 1e-9);
		assertEquals(0.0625, chances[1], 1e-9);
		Score score = ai.Simulate(even, even);
		assertTrue(score.Team1Score <= 10 && score.Team2Score <= 10);
	}

	@Test
	public void weeklySimulationPlaysOnlyAiFixturesUntilTheLastWeek()
	{
		vm.CreateNewLeague(0);
		League league = vm.getCurrentLeague();
		int weeks = 1;
		// The loop makes 14 calls, 13 returning true and the last false. The human fixtures are
		// never simulated, so each AI team plays 14 − 2 = 12 games.
		while (league.SimulateWeeklyFixtures())
			weeks++;
		assertEquals(14, weeks);
		assertEquals(0, vm.getMyTeam().GamesPlayed);
		for (Team team : league.getListOfTeams())
			if (!team.IsHumanTeam)
				assertEquals(12, team.GamesPlayed);
	}

	@Test
	public void resultsGivePointsAndCpByLevel()
	{
		Team team = vm.getMyTeam();
		// At level 0 a win gives 3 CP. At level 2 a win, a draw and a loss add 1 CP in all. Points
		// are 3+3+1+0 = 7, goals for 2+1+1+0 = 4 and goals against 1+0+1+3 = 5.
		team.ResetNewSeason(0);
		team.CP = 0;
		team.SetTeamResult(Team.ResultEnum.Win, 2, 1);
		assertEquals(3, team.Pts);
		assertEquals(3, team.CP);
		team.Level = 2;
		team.SetTeamResult(Team.ResultEnum.Win, 1, 0);
		team.SetTeamResult(Team.ResultEnum.Draw, 1, 1);
		team.SetTeamResult(Team.ResultEnum.Lose, 0, 3);
		assertEquals(7, team.Pts);
		assertEquals(4, team.CP);
		assertEquals(4, team.GamesPlayed);
		assertEquals(4, team.GoalsFor);
		assertEquals(5, team.GoalsAgainst);
	}

	@Test
	public void afterAGameFitnessAndCardsChange()
	{
		Player played = new Player("A. Played", PositionEnum.Mid, PositionEnum.Mid, 50, 0);
		// Over 50 full games UpdateAfterGame(3) returns false each time, fitness never rises and
		// stays at least 20, and no card appears.
		for (int game = 0; game < 50; game++)
		{
			double fitness = played.Fitness;
			played.MinutesPlayed = 90;
			assertFalse(played.UpdateAfterGame(3));
			assertTrue(played.Fitness <= fitness && played.Fitness >= 20);
		}
		assertEquals(CardEnum.None, played.Card);

		Player rested = new Player("B. Rested", PositionEnum.Mid, PositionEnum.Sub, 50, 0);
		rested.Fitness = 50;
		rested.Card = CardEnum.Red;
		// After a game the rested player's red card clears without lowering fitness, while a
		// yellow card stays.
		rested.UpdateAfterGame(0);
		assertEquals(CardEnum.None, rested.Card);
		assertTrue(rested.Fitness >= 50);
		rested.Card = CardEnum.Yellow;
		rested.UpdateAfterGame(0);
		assertEquals(CardEnum.Yellow, rested.Card);
	}
}
