/*
 * Covers league selection, the team sheet and the table, together with the Team and League rules
 * behind them. UI tests read each pitch slot through the PlayerControlTag stored as its view's
 * tag. SLOTS holds every slot id, and onField counts the filled ones. tap sends real touch events
 * so that disabled rows behave as they would for a user.
 */
package com.obmedex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obmedex.data.Common.CardEnum;
import com.obmedex.data.Common.PositionEnum;
import com.obmedex.data.Common.TeamAttituteEnum;
import com.obmedex.data.Fixture;
import com.obmedex.data.League;
import com.obmedex.data.Player;
import com.obmedex.data.PlayerControlTag;
import com.obmedex.data.ReturnValue;
import com.obmedex.data.Team;

import org.junit.Test;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeasonTest extends AppTest
{
	/**
	 * There are 15 slots: one goalie, five defenders, five midfielders and four forwards. A full
	 * lineup fills 11 of them.
	 */
	static final int[] SLOTS = { R.id.playerControl_Goalie, R.id.playerControl_Def1, R.id.playerControl_Def2,
			R.id.playerControl_Def3, R.id.playerControl_Def4, R.id.playerControl_Def5, R.id.playerControl_Mid1,
			R.id.playerControl_Mid2, R.id.playerControl_Mid3, R.id.playerControl_Mid4, R.id.playerControl_Mid5,
			R.id.playerControl_Fwd1, R.id.playerControl_Fwd2, R.id.playerControl_Fwd3, R.id.playerControl_Fwd4 };

	@Test
	public void choosingAnUnlockedLeagueStartsTheSeason()
	{
		SelectTournamentView screen = start(SelectTournamentView.class);
		ListView leagues = (ListView) screen.findViewById(R.id.listView_selecttourney_listview);
		// The list holds 15 leagues, levels 0 to 14, matching the loop in everyLeagueStarts.
		assertEquals(15, leagues.getCount());

		click(screen, R.id.button_selecttourney_ok);
		assertEquals("Please choose a league.", toast());
		// Row 1 is above the team's level, so tapping it shows no name and OK opens nothing.
		tap(leagues, 1);
		assertEquals("", text(screen, R.id.textView_selectournament_name));
		click(screen, R.id.button_selecttourney_ok);
		assertNull(next(screen));

		// The goalie is given a red card before league 0 starts. Afterwards the goalie still has
		// positive skill, and the team's goalie skill equals it.
		Player banned = vm.getMyTeam().getGoalie();
		banned.Card = CardEnum.Red;
		banned.setPosition(PositionEnum.G);
		tap(leagues, 0);
		assertEquals("Training\nCoaching Credits for this league. Win=3, Draw=2, Lose=1", text(screen, R.id.textView_selectournament_name));
		click(screen, R.id.button_selecttourney_ok);
		assertEquals(TeamView.class.getName(), next(screen));
		League league = vm.getCurrentLeague();
		assertEquals(8, league.getListOfTeams().size());
		assertEquals(14, league.TotalWeeks);
		assertTrue(vm.getMyTeam().IsLeagueStarted);
		assertTrue(banned.Skill > 0);
		assertEquals(banned.Skill, vm.getMyTeam().GoalieSkill, 1e-9);
	}

	@Test
	public void teamScreenShowsStartersAndSubstitutes()
	{
		vm.CreateNewLeague(0);
		TeamView screen = start(TeamView.class);
		assertEquals(11, onField(screen));
		// 11 starters and 7 substitutes make the squad of 18, so index 17 is the last player.
		assertEquals(7, subs(screen).getCount());
		assertEquals("Week 1 of 14", text(screen, R.id.textView_teamview_week));
		assertEquals("0 - Training", text(screen, R.id.textView_teamView_Level));
	}

	@Test
	public void tapsMoveSwapAndBenchPlayers()
	{
		vm.CreateNewLeague(0);
		Team team = vm.getMyTeam();
		TeamView screen = start(TeamView.class);
		String midfielder = slot(screen, R.id.playerControl_Mid1);
		// Tapping a slot and then a substitute row swaps them, and the replaced starter becomes a
		// Sub.
		click(screen, R.id.playerControl_Mid1);
		Player sub = (Player) subs(screen).getItemAtPosition(0);
		shadowOf(subs(screen)).performItemClick(0);
		idle();
		assertEquals(sub.Name, slot(screen, R.id.playerControl_Mid1));
		assertEquals(PositionEnum.Sub, team.getPlayerByName(midfielder).getPosition());

		String defender = slot(screen, R.id.playerControl_Def1);
		// Tapping a filled slot and then another slot moves the player and empties the first slot.
		click(screen, R.id.playerControl_Def1);
		click(screen, R.id.playerControl_Def5);
		assertNull(slot(screen, R.id.playerControl_Def1));
		assertEquals(defender, slot(screen, R.id.playerControl_Def5));

		String forward = slot(screen, R.id.playerControl_Fwd1);
		screen.findViewById(R.id.playerControl_Fwd1).performLongClick();
		idle();
		assertEquals(PositionEnum.Sub, team.getPlayerByName(forward).getPosition());
		// With 10 players on the field, Next fixture opens nothing.
		assertEquals(10, onField(screen));
		click(screen, R.id.button_teamView_nextFixture);
		assertNull(next(screen));

		// A change made directly on the model shows in the slot after idle.
		assertTrue(team.ChangePosition(forward, PositionEnum.Fwd, 0).IsSuccess);
		idle();
		assertEquals(forward, slot(screen, R.id.playerControl_Fwd1));
		click(screen, R.id.button_teamView_nextFixture);
		assertEquals(LiveGameView.class.getName(), next(screen));
		click(screen, R.id.button_teamView_Table);
		assertEquals(TableView.class.getName(), next(screen));
		click(screen, R.id.button_teamView_ManagerView);
		assertEquals(ManagerView.class.getName(), next(screen));
	}

	@Test
	public void tableListsTheTeamsBestFirst()
	{
		vm.CreateNewLeague(0);
		List<Team> teams = vm.getCurrentLeague().getListOfTeams();
		for (int i = 0; i < teams.size(); i++)
			teams.get(i).Pts = i;
		TableView screen = start(TableView.class);
		ListView table = (ListView) screen.findViewById(R.id.listView_teamView_tableList);
		assertEquals(8, table.getCount());
		for (int i = 0; i < 8; i++)
			assertEquals(7 - i, ((Team) table.getItemAtPosition(i)).Pts);
		assertEquals("Week 1 of 14", text(screen, R.id.textView_tableView_Week));
		click(screen, R.id.button_tableView_Back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void changePositionRules()
	{
		Team team = vm.getMyTeam();
		Player sub = team.Players.get(1);
		assertEquals(PositionEnum.Sub, sub.getPosition());
		// A substitute cannot join while 11 are already on the field.
		ReturnValue ack = team.ChangePosition(sub.Name, PositionEnum.G, 0);
		assertEquals("Sorry you can only have 11 players on the field.", ack.Message);

		// Benching the goalie with slot -1 succeeds and drops GoalieSkill to 0. A red-carded
		// substitute is still refused after that.
		assertTrue(team.ChangePosition(team.Players.get(0).Name, PositionEnum.Sub, -1).IsSuccess);
		assertEquals(0.0, team.GoalieSkill, 0);
		sub.Card = CardEnum.Red;
		assertEquals("Sorry but this player has been banned for 1 game.", team.ChangePosition(sub.Name, PositionEnum.G, 0).Message);
		assertEquals(PositionEnum.Sub, sub.getPosition());

		assertFalse(team.ChangePosition("Nobody", PositionEnum.G, 0).IsSuccess);
		assertFalse(team.ChangePosition(null, PositionEnum.Sub, -1).IsSuccess);
	}

	@Test
	public void substituteWhoHasPlayedCannotComeOn()
	{
		Team team = vm.getMyTeam();
		Player starter = team.getForwards().get(0);
		Player sub = team.Players.get(17);
		// Any minutes already played make SwapPlayers throw, and the starter keeps his position.
		sub.MinutesPlayed = 30;
		try
		{
			team.SwapPlayers(starter.Name, sub.Name);
			fail();
		}
		catch (Exception e)
		{
			assertEquals("Sorry but this player has already been substituted before.", e.getMessage());
		}
		assertEquals(PositionEnum.Fwd, starter.getPosition());
	}

	@Test
	public void teamSkillsFollowFormationAndAttitude()
	{
		Team team = vm.getMyTeam();
		for (Player p : team.Players)
		{
			p.Talent = 50;
			// Setting each player's current position again recomputes the skills from talent 50.
			p.setPosition(p.getPosition());
		}
		Player midfielder = team.getMidfielders().get(0);
		// One midfielder moves to defender slot 4, giving defense 57.6, midfield 40 and forward
		// 50.
		team.ChangePosition(midfielder.Name, PositionEnum.Def, 4);
		assertEquals(57.6, team.DefenseSkill, 1e-6);
		assertEquals(40.0, team.MidfieldSkill, 1e-6);
		assertEquals(50.0, team.ForwardSkill, 1e-6);

		team.ChangeTeamAttitude(TeamAttituteEnum.Offensive);
		// With an offensive attitude, goalie skill is 50 × 0.95, defense 57.6 × 0.8 and forward 50
		// × 1.25. A defensive attitude gives 57.6 × 1.25 and 50 × 0.8.
		assertEquals(47.5, team.GoalieSkill, 1e-6);
		assertEquals(46.08, team.DefenseSkill, 1e-6);
		assertEquals(62.5, team.ForwardSkill, 1e-6);
		team.ChangeTeamAttitude(TeamAttituteEnum.Defensive);
		assertEquals(72.0, team.DefenseSkill, 1e-6);
		assertEquals(40.0, team.ForwardSkill, 1e-6);
	}

	@Test
	public void everyLeagueStartsAndEachRoundPairsEveryTeamOnce() throws Exception
	{
		for (int level = 0; level <= 14; level++)
		{
			League league = new League();
			league.CreateNewLeague(level, vm.getMyTeam(), vm.getFreeAgentFactory());
			int teams = league.getListOfTeams().size();
			// A double round robin takes 2(n−1) weeks. In the first n−1 weeks each team plays once
			// a week and every pair meets exactly once, so 8 teams give 28 pairs.
			assertEquals(2 * (teams - 1), league.TotalWeeks);

			Set<String> pairs = new HashSet<String>();
			for (int week = 0; week < teams - 1; week++)
			{
				Set<Team> playing = new HashSet<Team>();
				for (Fixture f : league.Fixtures.get(week))
				{
					assertTrue(playing.add(f.Team1) && playing.add(f.Team2));
					// Ordering the two identity codes as min and max gives a pair the same key
					// whichever side each team is on.
					int one = System.identityHashCode(f.Team1), two = System.identityHashCode(f.Team2);
					assertTrue(pairs.add(Math.min(one, two) + "-" + Math.max(one, two)));
				}
				assertEquals(teams, playing.size());
			}
			assertEquals(teams * (teams - 1) / 2, pairs.size());
		}
	}

	@Test
	public void teamsCompareByPointsThenGoalDifference()
	{
		Team a = new Team("A", false, 50, 50, 50, 50);
		Team b = new Team("B", false, 50, 50, 50, 50);
		a.Pts = 4;
		b.Pts = 3;
		b.GoalsFor = 9;
		// More points win even against more goals. With points equal, A's 0 goals for against B's
		// 9 makes A lower, and equal goals compare as 0.
		assertEquals(1, a.compareTo(b));
		assertEquals(-1, b.compareTo(a));
		b.Pts = 4;
		assertEquals(-1, a.compareTo(b));
		a.GoalsFor = 9;
		assertEquals(0, a.compareTo(b));
	}

	/** A finger's tap on a list row, which the list ignores on a row its adapter disables. */
	static void tap(ListView list, int position)
	{
		// getChildAt counts only visible rows, so the index is taken relative to the first visible
		// one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling a second lets the list run its delayed click handling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static String slot(TeamView screen, int id)
	{
		return ((PlayerControlTag) screen.findViewById(id).getTag()).PlayerName;
	}

	static int onField(TeamView screen)
	{
		int players = 0;
		for (int id : SLOTS)
			if (slot(screen, id) != null)
				players++;
		return players;
	}

	static ListView subs(TeamView screen)
	{
		return (ListView) screen.findViewById(R.id.listView_teamView_teamList);
	}
}
