/*
 * Robolectric tests for the main menu, the load/delete and new-team screens, and the ViewModel's
 * save, load, delete and stream calls behind them. Each test starts from the fresh Test United
 * game set up by AppTest, drives screens with clicks, and checks the views, toasts, the next
 * started activity and the teams stored in the database. The helpers at the end read a trophy's
 * drawable resource id, create a team on CreateNewGameView with its background task run to
 * completion, list the saved teams and list a team's player names.
 */
package com.obmedex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.obmedex.data.Player;
import com.obmedex.data.Team;
import com.obmedex.db.DBAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MainMenuTest extends AppTest
{
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherShowsStartAndOpensMainMenu()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TitlePageView.class.getName(), launch.getComponent().getClassName());
		TitlePageView title = start(TitlePageView.class, launch);
		assertTrue(title.findViewById(R.id.button_titlepage_ok).isShown());
		click(title, R.id.button_titlepage_ok);
		assertEquals(ObmeDexActivity.class.getName(), next(title));
	}

	@Test
	public void mainMenuShowsTeamTrophiesAndOpensTeamOrLeagueChoice()
	{
		Team team = vm.getMyTeam();
		// League 0 finished first should show the first-place trophy, while the untouched last
		// league stays not completed.
		team.setLeaguePosition(0, 1);
		team.CumulativeWins = 7;
		ObmeDexActivity menu = start(ObmeDexActivity.class);
		assertEquals("Test United", text(menu, R.id.textView_main_teamname));
		assertTrue(text(menu, R.id.textView_main_teamStats).contains("7"));
		assertEquals(R.drawable.firstplace, trophy(menu, R.id.trophycontrolLevel0));
		assertEquals(R.drawable.new_notcompleted, trophy(menu, R.id.trophycontrolLevel14));

		click(menu, R.id.button_main_TeamView);
		// The new game has no league yet, so the team button leads to league choice; after
		// CreateNewLeague the same button leads to TeamView.
		assertEquals(SelectTournamentView.class.getName(), next(menu));
		vm.CreateNewLeague(0);
		click(menu, R.id.button_main_TeamView);
		assertEquals(TeamView.class.getName(), next(menu));

		click(menu, R.id.button_main_loaddeletegame);
		assertEquals(LoadDeleteGameView.class.getName(), next(menu));
		click(menu, R.id.button_main_buy);
		assertEquals(InAppPurchaseView.class.getName(), next(menu));
		click(menu, R.id.button_mainview_help);
		assertEquals(TutorialView.class.getName(), next(menu));
	}

	@Test
	public void mainMenuWithoutTeamAsksForOne()
	{
		vm.setMyTeam(null);
		ObmeDexActivity menu = start(ObmeDexActivity.class);
		assertEquals("No team loaded", text(menu, R.id.textView_main_teamname));
		assertEquals(R.drawable.new_notcompleted, trophy(menu, R.id.trophycontrolLevel0));
		click(menu, R.id.button_main_TeamView);
		// With no team, the team button starts nothing and only shows a toast.
		assertNull(next(menu));
		assertEquals("Please create or load a team first.", toast());
		click(menu, R.id.button_teamView_Save);
		assertEquals("There is no team to save.", toast());
		assertTrue(savedTeams().isEmpty());
	}

	@Test
	public void createNewTeamSavesItAndMakesItCurrent()
	{
		assertEquals("Team successfully created.", create("Rovers FC"));
		assertEquals("Rovers FC", vm.getMyTeam().Name);
		assertEquals(18, vm.getMyTeam().Players.size());
		assertEquals(List.of("Rovers FC"), savedTeams());

		// A duplicate name and a three-letter name are both refused, and neither changes the saved
		// list.
		assertEquals("Team already exists.", create("Rovers FC"));
		assertEquals("Team name must be between 4-24 characters.", create("Abc"));
		assertEquals(List.of("Rovers FC"), savedTeams());
	}

	@Test
	public void loadAndDeleteSavedTeams()
	{
		// Two teams are saved and a third is made current without saving, so the spinner must list
		// only the two saved ones.
		vm.SaveGame(app, "Test United");
		vm.CreateNewGame("Other Town");
		vm.SaveGame(app, "Other Town");
		List<String> squad = names(vm.getMyTeam());
		vm.CreateNewGame("Third Club");

		LoadDeleteGameView screen = start(LoadDeleteGameView.class);
		Spinner spinner = (Spinner) screen.findViewById(R.id.spinner_loaddeletegame);
		assertEquals(2, spinner.getCount());
		// Index 1 is expected to be Other Town, so the test depends on the order getAllTeams
		// returns.
		spinner.setSelection(1);
		click(screen, R.id.button_loaddeletegame_load);
		assertEquals("Other Town", vm.getMyTeam().Name);
		assertEquals(squad, names(vm.getMyTeam()));
		assertTrue(screen.isFinishing());

		screen = start(LoadDeleteGameView.class);
		spinner = (Spinner) screen.findViewById(R.id.spinner_loaddeletegame);
		spinner.setSelection(0);
		click(screen, R.id.button_loaddeletegame_delete);
		// Deleting refreshes the spinner at once, leaving one entry.
		assertEquals(1, spinner.getCount());
		assertEquals(List.of("Other Town"), savedTeams());

		click(screen, R.id.button_loaddeletegame_create);
		assertEquals(CreateNewGameView.class.getName(), next(screen));
	}

	@Test
	public void loadAndDeleteWithoutSavesToast()
	{
		LoadDeleteGameView screen = start(LoadDeleteGameView.class);
		click(screen, R.id.button_loaddeletegame_load);
		assertEquals("There is no saved team to load.", toast());
		assertEquals("Test United", vm.getMyTeam().Name);
		click(screen, R.id.button_loaddeletegame_delete);
		assertEquals("There is no saved team to delete.", toast());
	}

	@Test
	public void saveFromMainMenuThenLoadRestoresSquad()
	{
		vm.getMyTeam().CP = 123;
		List<String> squad = names(vm.getMyTeam());
		ObmeDexActivity menu = start(ObmeDexActivity.class);
		click(menu, R.id.button_teamView_Save);
		assertEquals("Game saved.", toast());

		vm.CreateNewGame("Test United");
		assertTrue(vm.LoadGame(app, "Test United").IsSuccess);
		assertEquals(squad, names(vm.getMyTeam()));
		assertEquals(123, vm.getMyTeam().CP);
	}

	@Test
	public void saveGameInsertsThenUpdatesTheSameName()
	{
		assertTrue(vm.SaveGame(app, "Test United").IsSuccess);
		vm.getMyTeam().CP = 5;
		assertTrue(vm.SaveGame(app, "Test United").IsSuccess);
		assertEquals(List.of("Test United"), savedTeams());
		vm.getMyTeam().CP = 99;
		vm.LoadGame(app, "Test United");
		assertEquals(5, vm.getMyTeam().CP);
	}

	@Test
	public void loadOrDeleteOfUnknownName()
	{
		Team team = vm.getMyTeam();
		// Loading an unknown name reports success but keeps the very same team object, while
		// deleting one reports failure.
		assertTrue(vm.LoadGame(app, "Nobody").IsSuccess);
		assertTrue(team == vm.getMyTeam());
		assertFalse(vm.DeleteGame(app, "Nobody").IsSuccess);
	}

	@Test
	public void streamRoundTripKeepsTeamAndLeague()
	{
		vm.CreateNewLeague(0);
		byte[] blob = vm.getStream();
		List<String> squad = names(vm.getMyTeam());
		vm.CreateNewGame("Another");
		vm.loadFromStream(blob);
		assertEquals(squad, names(vm.getMyTeam()));
		assertTrue(vm.getCurrentLeague().getListOfTeams().contains(vm.getMyTeam()));
		// A null blob leaves the current team as it was, here the team just restored from the
		// stream.
		vm.loadFromStream(null);
		assertEquals("Test United", vm.getMyTeam().Name);
	}

	@Test
	public void leaguePositionKeepsTheBestPlace()
	{
		Team team = vm.getMyTeam();
		// setPositions keep the best place: 3 then 1 gives 1 and a later 6 does not replace it,
		// while an untouched league takes 6, so its starting value counts as no position.
		team.setLeaguePosition(2, 3);
		team.setLeaguePosition(2, 1);
		assertEquals(1, team.LeaguePositions[2]);
		team.setLeaguePosition(2, 6);
		assertEquals(1, team.LeaguePositions[2]);
		team.setLeaguePosition(3, 6);
		assertEquals(6, team.LeaguePositions[3]);
	}

	private static int trophy(Activity menu, int id)
	{
		ImageView image = (ImageView) menu.findViewById(id).findViewById(R.id.imageView_trophycontrol);
		// getCreatedFromResId gives the drawable resource the trophy control set, which the tests
		// compare with R.drawable ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Types a name on the new-team screen, taps OK, runs the background task and returns the toast. */
	private static String create(String name)
	{
		// The paused executor holds the screen's AsyncTask work until runAll, so the toast is read
		// only after the task has finished.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		CreateNewGameView screen = start(CreateNewGameView.class);
		((EditText) screen.findViewById(R.id.editText_createnewuser_teamName)).setText(name);
		click(screen, R.id.button_createnewuser_Ok);
		executor.runAll();
		idle();
		return toast();
	}

	private List<String> savedTeams()
	{
		// Reads the database directly rather than through a screen, to check what was really
		// stored.
		DBAdapter db = new DBAdapter(app);
		db.open();
		List<String> teams = db.getAllTeams();
		db.close();
		return teams;
	}

	private static List<String> names(Team team)
	{
		List<String> names = new ArrayList<String>();
		for (Player p : team.Players)
			names.add(p.Name);
		return names;
	}
}
