/*
 * Supplies the fixed league data for each career level: getAllLeagues builds the list of all
 * fifteen levels and flags which are open to a player, and getTeams returns the opponent pool for
 * one level. Levels 0 to 13 wrap one of the name arrays held in fields, and level 14 builds a
 * table of national sides with four numbers each. The class keeps no state beyond these constant
 * arrays, so the two methods can be called in any order and any number of times. Instances are
 * Serializable, so the arrays travel with any object graph that holds a factory.
 */
package com.obmedex.classes;

import com.obmedex.data.LeagueData;
import com.obmedex.data.LeagueDataEx;
import com.obmedex.data.TeamData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RandomTeamFactory implements Serializable {

	/**
	 * Fixed at 1 so that streams written by this class still read back as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each array is the name pool for one getTeams level, in field order: teams2000 for level 0,
	 * up to teams9700 for level 13. Lengths differ, from 7 names here to 19 in the largest pools.
	 */
	private String[] teams2000 = { "Peirce", "Bowen", "Angier", "Ward",
			"Burr", "Eliot", "Williams" };

	private String[] teams3000 = { "Adelaide", "New K", "Queens", "Central",
			"Melbourne", "Newcastle", "Perth" };

	private String[] teams3500 = { "Hamamatsu", "Shiga", "Kurobe", "Kumamoto",
			"Musashino", "Tochigi", "Toyama", "Tagajo", "Takasaki", "Tottori",
			"Ichihara", "Kariya", "Okinawa", "Muko", "Ryugasaki", "Mizushima" ,"Gifu" };

	private String[] teams4000 = { "Avellino", "Benevento", "Chieti",
			"Cittadella", "Fermana", "Foggia", "Giulianova", "Lanciano",
			"Martina", "Napoli", "Padova", "Reggiana", "Rimini", "Sambenedettese","Sora",
			"SPAL", "Teramo" };

	private String[] teams4900 = { "Aldershot", "Burton", "Cambridge",
			"Crawley", "Dagenham", "Exeter", "Gravesend", "Grays", "Halifax",
			"Morecambe", "Northwich", "Oxford", "Rushden'", "Southport", "Stafford",
			"Stevenage", "Tamworth" };

	private String[] teams5300 = { "Navodari", "Radauti",
			"Sacele", "Roman", "Otopeni", "Motru", "Medias",
			"Alexandria", "Zalau", "Deva", "Dej", "Moinesti",
			"Ghimbav", "Urziceni", "Caracal" };

	private String[] teams5900 = { "Accrington", "Barnet", "Boston",
			"Bristol", "Bury", "Chester", "Darlington", "Grimsby", "Hartlepool",
			"Hereford", "Lincoln", "Macclesfield", "Mansfield", "Milton", "Notts",
			"Peterborough", "Rochdale", "Shrewsbury", "Stockport" };

	private String[] teams6600 = { "Swindon", "Torquay", "Walsall", "Wrexham",
			"Wycombe", "Blackpool", "Bournemouth", "Bradford", "Brentford",
			"Hove", "Bristol C.", "Carlisle", "Cheltenham", "Crewe", "Doncaster",
			"Gillingham", "Huddersfield" };

	private String[] teams7300 = { "Millwall", "Northampton", "Nottingham",
			"Oldham", "Port Vale", "Rotherham", "Scunthorpe", "Swansea",
			"Tranmere", "Yeovil", "Birmingham", "Burnley", "Cardiff",
			"Colchester", "Coventry", "Derby", "Hull" };

	private String[] teams8000 = { "Paris", "Auxerre", "Lyon", "Marseille",
			"Lille", "Bastia", "Bordeaux", "Caen", "Istres", "Lens", "Ajaccio",
			"Metz", "Monaco", "Nantes", "Nice", "Rennes", "St-Etienne", "Sochaux",
			"Strasbourg" };

	private String[] teams8500 = { "A. Madrid", "Barcelona", "R. Madrid",
			"La Coruna", "Valencia", "Bilbao", "Alavés", "Sevilla", "Cadiz",
			"Vigo", "Getafe", "Málaga", "Mallorca", "Osasuna", "R. Sociedad", "R. Santander",
			"Sevilla", "Villarreal", "Zaragoza" };

	private String[] teams8900 = { "Bremen", "Schalke", "Munchen",
			"Stuttgart", "Berlin", "Leverkusen", "Nurnberg", "Bielefeld",
			"Dortmund", "Frankfurt", "Hannover", "Wolfsburg", "Aachen", "Bochum",
			"Cottbus", "Bayern Munich", "Hamburg" };

	/**
	 * "Man Utd " keeps a trailing space; name comparisons must allow for it.
	 */
	private String[] teams9300 = { "Man Utd ", "Man City", "Tottenham",
			"Arsenal", "Chelsea", "Newcastle", "Liverpool", "Sunderland", "Fulham",
			"Swansea", "Everton", "Norwich", "WBA", "Aston Villa", "QPR", 
			 "Wolves", "Bolton" };

	private String[] teams9700 = { "Roma", "Inter Milan", "AC. Milan",
			"Torino", "Roma", "Atalanta", "Bologna", "Brescia", "Cagliari",
			"Verona", "Firenze", "Lecce", "Livorno", "Messina", "Palermo",
			"Parma", "Reggina", "S. Genoa", "Siena" };

	public RandomTeamFactory() {

	}

	/**
	 * Returns all fifteen levels, indexed 0 to 14, each flagged open when level is at least its
	 * index. For example, level 3 opens Training, Beginner, Amateur and Semi-Pro and leaves the
	 * other eleven closed. A negative level closes them all, and 14 or more opens them all.
	 * Several display names here differ from the names getTeams uses for the same index (6 to 8
	 * and 13), so pair the two methods by index, not by name.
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
	 * Picks the pool for one level by switch. The second LeagueData argument starts at 10 for
	 * level 0 and rises by 5 per level to 75 at level 13, then jumps to 85 for level 14.
	 */
	public LeagueData getTeams(int level) {

		// Any level outside 0 to 14 matches no case and returns this null, so callers must check
		// the result.
		LeagueData dataToReturn = null;

		switch (level) {

		case 0:
			dataToReturn = new LeagueData("Training", 10, teams2000);
			break;
		case 1:
			dataToReturn = new LeagueData("Beginner", 15, teams3000);
			break;
		case 2:
			dataToReturn = new LeagueData("Amateur", 20, teams3500);
			break;
		case 3:
			dataToReturn = new LeagueData("Semi-Pro", 25, teams4000);
			break;
		case 4:
			dataToReturn = new LeagueData("Professional", 30,teams4900);
			break;
		case 5:
			dataToReturn = new LeagueData("Romanian Liga", 35,teams5300);
			break;
		case 6:
			dataToReturn = new LeagueData("NPower League2", 40,teams5900);
			break;
		case 7:
			dataToReturn = new LeagueData("NPower League1", 45,teams6600);
			break;
		case 8:
			dataToReturn = new LeagueData("English League Div 2", 50,teams7300);
			break;
		case 9:
			dataToReturn = new LeagueData("Ligue 1", 55,teams8000);
			break;
		case 10:
			dataToReturn = new LeagueData("La Liga", 60,teams8500);
			break;
		case 11:
			dataToReturn = new LeagueData("Bundesliga", 65,teams8900);
			break;
		case 12:
			dataToReturn = new LeagueData("Premier League", 70,teams9300);
			break;
		case 13:
			dataToReturn = new LeagueData("Italian Serie A", 75,teams9700);
			break;
		// Unlike the other levels, this one builds its TeamData entries afresh on each call, each
		// with its own four numbers instead of a bare name.
		case 14:

			// Like "Man Utd ", a few names here (" Greece", " Ukraine", " Uruguay") begin with a
			// space that name comparisons must allow for.
			TeamData[] teams = { new TeamData("Argentina", 80, 80, 80, 85),
					new TeamData("Australia", 74, 74, 73, 77),
					new TeamData("Algeria", 63, 63, 65, 73),
					new TeamData("Belgium", 74, 74, 74, 74),
					new TeamData("Brazil", 80, 80, 84, 83),
					new TeamData("Bulgaria", 69, 69, 74, 79),
					new TeamData("Cameroon", 71, 71, 73, 79),
					new TeamData("China", 67, 67, 64, 61),
					new TeamData("Croatia", 73, 73, 73, 80),
					new TeamData("Czech", 80, 80, 79, 77),
					new TeamData("Denmark", 75, 75, 75, 80),
					new TeamData("Ecuador", 67, 67, 64, 68),
					new TeamData("England", 83, 83, 84, 87),
					new TeamData("Finland", 73, 73, 73, 74),
					new TeamData("France", 82, 82, 82, 86),
					new TeamData("Germany", 81, 81, 84, 84),
					new TeamData(" Greece", 75, 75, 72, 78),
					new TeamData("Dutch", 71, 71, 77, 82),
					new TeamData("Hungary", 67, 67, 67, 65),
					new TeamData("Italy", 83, 83, 83, 81),
					new TeamData("Mexico", 77, 77, 74, 79),
					new TeamData("Japan", 59, 59, 61, 67),
					new TeamData("Nigeria", 78, 78, 70, 82),
					new TeamData("N. Ireland", 69, 69, 67, 69),
					new TeamData("Norway", 75, 75, 75, 75),
					new TeamData("Paraguay", 74, 74, 75, 79),
					new TeamData("Poland", 69, 69, 73, 80),
					new TeamData("Portugal", 77, 77, 82, 76),
					new TeamData("Rep. Ireland", 77, 77, 74, 80),
					new TeamData("Korea", 66, 66, 70, 68),
					new TeamData("Romania", 77, 77, 65, 73),
					new TeamData("Russia", 80, 80, 71, 80),
					new TeamData("Scotland", 70, 70, 77, 75),
					new TeamData("Slovenia", 67, 67, 60, 72),
					new TeamData("S.Africa", 67, 67, 69, 76),
					new TeamData("Spain", 82, 82, 85, 87),
					new TeamData("Sweden", 72, 72, 74, 85),
					new TeamData("Slovakia", 75, 75, 75, 80),
					new TeamData("Turkey", 71, 71, 77, 79),
					new TeamData(" Ukraine", 67, 67, 71, 80),
					new TeamData("USA", 73, 73, 71, 77),
					new TeamData(" Uruguay", 76, 76, 69, 78),
					new TeamData("Chile", 70, 70, 71, 76) };

			dataToReturn = new LeagueData("International", 85, teams);
			break;
		}
		return dataToReturn;
	}
}
