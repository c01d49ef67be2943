/*
 * Robolectric tests for managing the squad: selling and sending players to training or rehab from
 * ManagerView, spending CP on TrainView, buying free agents and accepting offers, plus model rules
 * for skill, training gain, the offer countdown, squad size and the free-agent market. Tests start
 * from AppTest's new game, whose team has 18 players and 70 CP, and act through long presses,
 * clicks and direct changes to Team, Player and FreeAgency fields. The train helper starts
 * TrainView with the same Name and Action extras ManagerView sends, and choose picks an entry of
 * its CP spinner.
 */
package com.obmedex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.obmedex.classes.FreeAgentFactory;
import com.obmedex.data.Common.CardEnum;
import com.obmedex.data.Common.FreeAgentEnum;
import com.obmedex.data.Common.PositionEnum;
import com.obmedex.data.FreeAgency;
import com.obmedex.data.FreeAgent;
import com.obmedex.data.Player;
import com.obmedex.data.Team;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManagerTest extends AppTest
{
	@Test
	public void managerSellsAndSendsPlayersToTrainingOrRehab()
	{
		Team team = vm.getMyTeam();
		ManagerView screen = start(ManagerView.class);
		ListView squad = (ListView) screen.findViewById(R.id.listView_managerview_teamlist);
		assertEquals(18, squad.getCount());
		assertEquals("70", text(screen, R.id.txtView_managerview_coachingpts));

		// Selling marks row 0 for trade and shows its trading card, while row 1 stays unmarked.
		longPressAndChoose(squad, 0, R.id.manageraction_Sell);
		assertEquals(FreeAgentEnum.Trade, team.Players.get(0).MyFreeAgency.State);
		assertEquals(View.VISIBLE, squad.getChildAt(0).findViewById(R.id.playerListRow_TradingCard).getVisibility());
		assertEquals(View.INVISIBLE, squad.getChildAt(1).findViewById(R.id.playerListRow_TradingCard).getVisibility());

		longPressAndChoose(squad, 1, R.id.managerAction_Train);
		Intent train = shadowOf(screen).getNextStartedActivity();
		assertEquals(TrainView.class.getName(), train.getComponent().getClassName());
		assertEquals(team.Players.get(1).Name, train.getStringExtra("Name"));
		assertEquals("Train", train.getStringExtra("Action"));

		// A fitness of 50 is expected to be below Common.FitnessThreshold, so the same menu item
		// now sends Rehab instead of Train.
		team.Players.get(2).Fitness = 50;
		longPressAndChoose(squad, 2, R.id.managerAction_Train);
		assertEquals("Rehab", shadowOf(screen).getNextStartedActivity().getStringExtra("Action"));

		click(screen, R.id.button_managerview_buyplayer);
		assertEquals(FreeAgentView.class.getName(), next(screen));
		click(screen, R.id.button_managerview_back);
		assertEquals(TeamView.class.getName(), next(screen));
	}

	@Test
	public void trainingSpendsTheChosenCpOnlyWhenTheTeamHasIt()
	{
		Team team = vm.getMyTeam();
		Player player = team.Players.get(3);
		double talent = player.Talent;
		TrainView screen = train(player, "Train");
		// Spinner index 3 is 10 CP: the nominal skill gain shown for it is 5, and training takes
		// the team from 70 to 60 CP.
		choose(screen, 3);
		assertEquals("5", text(screen, R.id.textView_trainview_nominalDeltaSkill));
		click(screen, R.id.button_trainview_train);
		assertEquals(60, team.CP);
		assertTrue(player.Talent >= talent + 1);
		assertTrue(toast().startsWith("Skill increased by"));

		// With only 5 CP the same 10-CP training is refused, and neither CP nor talent changes.
		team.CP = 5;
		talent = player.Talent;
		click(screen, R.id.button_trainview_train);
		assertEquals("Sorry but you do not have enough CP.", toast());
		assertEquals(5, team.CP);
		assertEquals(talent, player.Talent, 0);
	}

	@Test
	public void rehabRaisesFitness()
	{
		Player player = vm.getMyTeam().Players.get(4);
		player.Fitness = 50;
		TrainView screen = train(player, "Rehab");
		assertEquals("Rehab", text(screen, R.id.button_trainview_train));
		// Index 4 is 20 CP, so rehab leaves 70 - 20 = 50.
		choose(screen, 4);
		click(screen, R.id.button_trainview_train);
		assertEquals(50, vm.getMyTeam().CP);
		assertTrue(player.Fitness > 50);
	}

	@Test
	public void buyingAFreeAgentOnlyWithEnoughCp()
	{
		vm.CreateNewLeague(0);
		Team team = vm.getMyTeam();
		List<FreeAgent> market = vm.getFreeAgentFactory().getFreeAgents();
		FreeAgent agent = market.get(0);
		// The price is set to 30 so the CP checks are exact: 29 is one short, and 40 leaves 10
		// after buying.
		agent.Price = 30;
		FreeAgentView screen = start(FreeAgentView.class);
		ListView agents = (ListView) screen.findViewById(R.id.listView_freeagents);

		team.CP = 29;
		longPressAndChoose(agents, 0, R.id.freeagenttrademenu_Buy);
		assertEquals("Sorry not enough points to execute this trade.", toast());
		assertEquals(18, team.Players.size());
		// The refused buy leaves both the squad of 18 and the market of 15 agents unchanged.
		assertEquals(15, market.size());

		team.CP = 40;
		longPressAndChoose(agents, 0, R.id.freeagenttrademenu_Buy);
		assertTrue(team.Players.contains(agent));
		assertEquals(10, team.CP);
		assertFalse(market.contains(agent));
		assertEquals(14, agents.getCount());
		assertEquals("10", text(screen, R.id.textView_freeagentview_cp));
	}

	@Test
	public void acceptingAnOfferSellsThePlayer()
	{
		Team team = vm.getMyTeam();
		Player player = team.Players.get(5);
		// An offer of 40 on this player; accepting adds it to the starting 70 CP, giving 110, and
		// removes him from the team and from the offer list.
		player.MyFreeAgency.State = FreeAgentEnum.Offer;
		player.MyFreeAgency.OfferPrice = 40;
		FreeAgentOfferView screen = start(FreeAgentOfferView.class);
		ListView offers = (ListView) screen.findViewById(R.id.listView_freeagentofferview);
		assertEquals(1, offers.getCount());

		longPressAndChoose(offers, 0, R.id.freeagentoffer_accept);
		assertEquals(110, team.CP);
		assertFalse(team.Players.contains(player));
		assertEquals(0, offers.getCount());
		click(screen, R.id.button_freeagentofferview_ok);
		assertEquals(TeamView.class.getName(), next(screen));
	}

	@Test
	public void skillFallsWithPositionDistanceLowFitnessAndRedCard()
	{
		// Worked values for talent 50 and native Def: played at Fwd gives 30; back at Def with
		// fitness 50 gives 25, with fitness 10 gives 10, and a red card drops skill to 0.
		Player player = new Player("A. Test", PositionEnum.Def, PositionEnum.Def, 50, 0);
		player.Talent = 50;
		player.setPosition(PositionEnum.Fwd);
		assertEquals(30.0, player.Skill, 1e-6);
		player.Fitness = 50;
		player.setPosition(PositionEnum.Def);
		assertEquals(25.0, player.Skill, 1e-6);
		player.Fitness = 10;
		player.setPosition(PositionEnum.Def);
		assertEquals(10.0, player.Skill, 1e-6);
		player.Card = CardEnum.Red;
		player.setPosition(PositionEnum.Def);
		assertEquals(0.0, player.Skill, 0);
	}

	@Test
	public void trainingAlwaysGainsAtLeastOne()
	{
		Player player = vm.getMyTeam().Players.get(0);
		// Repeated 30 times so that any variation between calls is exercised; every call must
		// raise Talent by at least 1.
		for (int i = 0; i < 30; i++)
		{
			double talent = player.Talent;
			player.Train(0);
			assertTrue(player.Talent >= talent + 1);
		}
	}

	@Test
	public void offerCountsDownWeekly()
	{
		FreeAgency agency = new FreeAgency(30);
		// With no offer, a new week leaves the state at None.
		agency.NewWeek(30);
		assertEquals(FreeAgentEnum.None, agency.State);
		agency.State = FreeAgentEnum.Offer;
		agency.OfferDuration = 2;
		// Each week lowers OfferDuration by one and raises DurationInFreeAgency; once the duration
		// runs out the state returns to None.
		agency.NewWeek(30);
		assertEquals(1, agency.OfferDuration);
		assertEquals(1, agency.DurationInFreeAgency);
		assertEquals(FreeAgentEnum.Offer, agency.State);
		agency.NewWeek(30);
		assertEquals(FreeAgentEnum.None, agency.State);
	}

	@Test
	public void fullSquadIsRefusedBeforeThePrice()
	{
		Team team = vm.getMyTeam();
		while (team.Players.size() < 24)
			team.Players.add(new Player("Extra " + team.Players.size(), PositionEnum.Mid, PositionEnum.Sub, 30, 0));
		// CP is 0, so getting the squad-size message shows the 24-player limit is checked before
		// the price.
		team.CP = 0;
		try
		{
			team.buyFreeAgent(new FreeAgent("B. Agent", PositionEnum.Mid, PositionEnum.Sub, 30, 0));
			fail();
		}
		catch (Exception e)
		{
			assertEquals("You can only have a total of 24 players on your team.", e.getMessage());
		}
	}

	@Test
	public void marketKeepsFifteenUniqueAgents()
	{
		FreeAgentFactory factory = vm.getFreeAgentFactory();
		// Over 40 weekly updates the market must hold exactly 15 agents with distinct names, none
		// sharing a name with a player on the team.
		factory.CreateNewLeague(30);
		for (int week = 0; week < 40; week++)
		{
			factory.UpdateFreeAgents();
			Set<String> names = new HashSet<String>();
			for (FreeAgent agent : factory.getFreeAgents())
			{
				assertTrue(names.add(agent.Name));
				assertFalse(vm.getMyTeam().isPlayerExists(agent.Name));
			}
			assertEquals(15, names.size());
		}
	}

	private static TrainView train(Player player, String action)
	{
		// Same extras as ManagerView sends: the player's name and Train or Rehab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainView.class);
		intent.putExtra("Name", player.Name);
		intent.putExtra("Action", action);
		return start(TrainView.class, intent);
	}

	/** Picks an entry of the CP spinner: 1, 2, 5, 10, 20 or 50. */
	private static void choose(TrainView screen, int position)
	{
		((Spinner) screen.findViewById(R.id.spinner_trainview)).setSelection(position);
		// Idling lets the spinner's selection listener run before the test reads the screen.
		idle();
	}
}
