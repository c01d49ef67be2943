/*
 * Mirrors the main team factory with the same two methods and the same level indexing, but with
 * smaller data for quick runs. Each club pool has three names and the national table has three
 * sides. Each club level's second LeagueData argument is 5 higher than in the main factory, and
 * level 14 stays at 85. getAllLeagues is the same as in the main factory, so the open and closed
 * flags match for any level.
 */
package com.obmedex.classes;

import com.obmedex.data.LeagueData;
import com.obmedex.data.LeagueDataEx;
import com.obmedex.data.TeamData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RandomTeamFactoryUnitTest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each pool holds the first three names of the matching pool in the main factory, and level 0
	 * through 13 use them in field order.
	 */
	private String[] teams2000 = { "Peirce", "Bowen", "Angier" };

	private String[] teams3000 = { "Adelaide", "New K", "Queens" };

	private String[] teams3500 = { "Hamamatsu", "Shiga", "Kurobe" };

	private String[] teams4000 = { "Avellino", "Benevento", "Chieti" };

	private String[] teams4900 = { "Aldershot", "Burton", "Cambridge" };

	private String[] teams5300 = { "Navodari", "Radauti",
			"Sacele" };

	private String[] teams5900 = { "Accrington", "Barnet", "Boston"};

	private String[] teams6600 = { "Swindon", "Torquay", "Walsall"};

	private String[] teams7300 = { "Millwall", "Northampton", "Nottingham"};

	private String[] teams8000 = { "Paris", "Auxerre", "Lyon"};

	private String[] teams8500 = { "A. Madrid", "Barcelona", "R. Madrid"};

	private String[] teams8900 = { "Bremen", "Schalke", "Munchen"};

	private String[] teams9300 = { "Man Utd ", "Man City", "Tottenham"};

	private String[] teams9700 = { "Roma", "Inter Milan", "AC. Milan"};

	public RandomTeamFactoryUnitTest() {

	}

	/**
	 * The list has fifteen entries whatever the level, and an entry is open when level is at least
	 * its index. Level 0 opens only Training, and a negative level opens none.
	 */
	public List<LeagueDataEx> getAllLeagues(int level) {
		List<LeagueDataEx> leagues = new ArrayList<LeagueDataEx>();
		leagues.add(new LeagueDataEx("Training", 0, level >= 0));
		leagues.add(new LeagueDataEx("Beginner", 1, level >= 1));
		leagues.add(new LeagueDataEx("Amateur", 2, level >= 2));
		leagues.add(new LeagueDataEx("Semi-Pro", 3, level >= 3));
		leagues.add(new LeagueDataEx("Professional", 4, level >= 4));
		leagues.add(new LeagueDataEx("Romanian Liga", 5, level >= 5));
		leagues.add(new LeagueDataEx("Spring League", 6, level >= 6));
		leagues.add(new LeagueDataEx("Summer League", 7, level >= 7));
		leagues.add(new LeagueDataEx("Fall League", 8, level >= 8));
		leagues.add(new LeagueDataEx("Ligue 1", 9, level >= 9));
		leagues.add(new LeagueDataEx("La Liga", 10, level >= 10));
		leagues.add(new LeagueDataEx("Bundesliga", 11, level >= 11));
		leagues.add(new LeagueDataEx("Premier League", 12, level >= 12));
		leagues.add(new LeagueDataEx("Serie A", 13, level >= 13));
		leagues.add(new LeagueDataEx("International", 14, level >= 14));
		return leagues;
	}

	/**
	 * A level outside 0 to 14 falls through the switch and returns null.
	 */
	public LeagueData getTeams(int level) {

		LeagueData dataToReturn = null;

		switch (level) {

		case 0:
			// 15 here against 10 in the main factory, so results tuned for one table will differ
			// on the other.
			dataToReturn = new LeagueData("Training", 15, teams2000);
			break;
		case 1:
			dataToReturn = new LeagueData("Beginner", 20, teams3000);
			break;
		case 2:
			dataToReturn = new LeagueData("Amateur", 25, teams3500);
			break;
		case 3:
			dataToReturn = new LeagueData("Semi-Pro", 30, teams4000);
			break;
		case 4:
			dataToReturn = new LeagueData("Professional", 35,teams4900);
			break;
		case 5:
			dataToReturn = new LeagueData("Romanian Liga", 40,teams5300);
			break;
		case 6:
			dataToReturn = new LeagueData("NPower League2", 45,teams5900);
			break;
		case 7:
			dataToReturn = new LeagueData("NPower League1", 50,teams6600);
			break;
		case 8:
			dataToReturn = new LeagueData("English League Div 2", 55,teams7300);
			break;
		case 9:
			dataToReturn = new LeagueData("Ligue 1", 60,teams8000);
			break;
		case 10:
			dataToReturn = new LeagueData("La Liga", 65,teams8500);
			break;
		case 11:
			dataToReturn = new LeagueData("Bundesliga", 70,teams8900);
			break;
		case 12:
			dataToReturn = new LeagueData("Premier League", 75,teams9300);
			break;
		case 13:
			dataToReturn = new LeagueData("Italian Serie A", 80,teams9700);
			break;
		case 14:

			// These three entries repeat the first three national sides of the main factory with
			// the same numbers.
			TeamData[] teams = { new TeamData("Argentina", 80, 80, 80, 85),
					new TeamData("Australia", 74, 74, 73, 77),
					new TeamData("Algeria", 63, 63, 65, 73)};

			dataToReturn = new LeagueData("International", 85, teams);
			break;
		}
		return dataToReturn;
	}
}
