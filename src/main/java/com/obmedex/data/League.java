/*
 * Runs one season. CreateNewLeague builds AI teams from a RandomTeamFactory, adds the human team
 * last, and schedules a round robin repeated NumberOfHomeAwayGames times. Each week,
 * GetNextFixture finds the human match; SimulateWeeklyFixtures then plays every AI-only match of
 * that week and advances Week. After that, GetCompletedFixtures returns the week just played. Week
 * is the shared cursor into Fixtures that all these methods depend on.
 */
package com.obmedex.data;

import com.obmedex.classes.FreeAgentFactory;
import com.obmedex.classes.GameAIAlgorithm;
import com.obmedex.classes.RandomTeamFactory;
import com.obmedex.data.Team.ResultEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class League implements Serializable
{
    private static final long serialVersionUID = 1L;

    final int numberOfAITeams = 5;
    final int talentIncreasePerLevel = 5;

    public String LeagueName;
    public int Level;

    /**
     * Transient fields come back null after deserialization, and League's constructor does not run
     * then, so both helpers are created lazily where used.
     */
    private transient GameAIAlgorithm _aiGameAlgorithm = null;
    private transient RandomTeamFactory teamFactory = null;

    Team _myTeam = null;
    private List<Team> _listOfTeams = null;

    public List<ArrayList<Fixture>> Fixtures = null;

    public List<TableRow> Table = null;
    
    public int Week;
 	public int TotalWeeks;

    public League()
    {
        _aiGameAlgorithm = null;
        teamFactory = null;

        _myTeam = null;
        _listOfTeams = new ArrayList<Team>();

        Fixtures = new ArrayList<ArrayList<Fixture>>();
        Table = new ArrayList<TableRow>();
    }

    /**
     * Sorts the stored list in place, then reverses it, giving descending natural Team order.
     * Fixtures hold Team references rather than indexes, so reordering does not disturb the
     * schedule.
     */
    public List<Team> getListOfTeams()
    {
        Collections.sort(_listOfTeams);
        Collections.reverse(_listOfTeams);

        return _listOfTeams;
    }

    /**
     * Must run before any weekly method. Any generated team whose name matches the human team's,
     * ignoring case, gets "_AI" appended, so no AI team shares that name.
     */
    public void CreateNewLeague(int level, Team myTeam, FreeAgentFactory freeAgentFactory) throws Exception
    {
        _myTeam = myTeam;
        _myTeam.ResetNewSeason(level);

        Level = level;
        Week = 0;

        if (teamFactory == null)
        {
            teamFactory = new RandomTeamFactory();
        }

        LeagueData league = teamFactory.getTeams(Level);
        LeagueName = league.Name;

        for (int i = 0; i < league.Teams.size(); i++)
        {
            if (league.Teams.get(i).Name.compareToIgnoreCase(_myTeam.Name) == 0)
            {
                league.Teams.get(i).Name += "_AI";
            }
        }

        freeAgentFactory.CreateNewLeague(league.Talent);

        _listOfTeams.clear();

        for (TeamData team : league.Teams)
        {
            Team newTeam = new Team(team.Name, false, team.GoalieSkill, team.DefSkill, team.MidSkill, team.FwdSkill);
            _listOfTeams.add(newTeam);
        }

        // The human team takes the highest index. The total count including it must be even, or
        // generateFixtures throws.
        _listOfTeams.add(myTeam);
        generateFixtures(_listOfTeams.size());
    }

    /**
     * Returns the current week's fixture involving a human team, or null once Week has passed the
     * last scheduled week.
     */
    public Fixture GetNextFixture()
    {
        Fixture newFixture = null;

        if (Week < Fixtures.size())
        {
            List<Fixture> fixtures = Fixtures.get(Week);

            for (Fixture fixture : fixtures)
            {
                if (fixture.Team1.IsHumanTeam || fixture.Team2.IsHumanTeam)
                {
                    newFixture = fixture;
                    break;
                }
            }
        }

        return newFixture;
    }

    /**
     * Plays only AI-versus-AI matches of the current week and leaves the human match untouched.
     * Returns false when the week just played was the last. Calling it again after that makes
     * Fixtures.get throw IndexOutOfBoundsException.
     */
    public boolean SimulateWeeklyFixtures()
    {
        List<Fixture> fixtures = Fixtures.get(Week);

        for (Fixture fixture : fixtures)
        {
            // Have to look after non user fixture and simulate them here
            if (!fixture.Team1.IsHumanTeam && !fixture.Team2.IsHumanTeam)
            {
                if (_aiGameAlgorithm == null)
                {
                    _aiGameAlgorithm = new GameAIAlgorithm();
                }

                Score score = _aiGameAlgorithm.Simulate(fixture.Team1, fixture.Team2);

                fixture.Team1Score = score.Team1Score;
                fixture.Team2Score = score.Team2Score;

                if (fixture.Team1Score == fixture.Team2Score)
                {
                    // Each team records the result from its own side, passing its own goals first.
                    fixture.Team1.SetTeamResult(ResultEnum.Draw, score.Team1Score, score.Team2Score);
                    fixture.Team2.SetTeamResult(ResultEnum.Draw, score.Team2Score, score.Team1Score);
                }
                else if (fixture.Team1Score > fixture.Team2Score)
                {
                    fixture.Team1.SetTeamResult(ResultEnum.Win, score.Team1Score, score.Team2Score);
                    fixture.Team2.SetTeamResult(ResultEnum.Lose, score.Team2Score, score.Team1Score);
                }
                else
                {
                    fixture.Team1.SetTeamResult(ResultEnum.Lose, score.Team1Score, score.Team2Score);
                    fixture.Team2.SetTeamResult(ResultEnum.Win, score.Team2Score, score.Team1Score);
                }
            }
        }

        ++Week;

        boolean isSeasonOngoing = false;

        if (Week < Fixtures.size())
        {
        	isSeasonOngoing = true;
        }

        return isSeasonOngoing;
    }

    /**
     * Valid only after at least one SimulateWeeklyFixtures call; at Week 0 the index is -1 and get
     * throws.
     */
    public List<Fixture> GetCompletedFixtures()
    {
        return Fixtures.get(Week - 1);
    }

    /**
     * Circle method: team 0 stays fixed while teams 1..n-1 rotate one place per week, giving n-1
     * weeks in which every pair meets once. With 4 teams, the lists are [0,1,2,3], then [0,3,1,2],
     * then [0,2,3,1], which pair 0-3 1-2, then 0-2 3-1, then 0-1 2-3.
     */
    private void generateFixtures(int numOfTeams) throws Exception
    {
        // With an odd count, the mirrored pairing would leave the middle team unpaired.
        if (numOfTeams % 2 != 0)
        {
            throw new Exception("Must have even number of teams");
        }

        List<ArrayList<Fixture>> tempFixtures = new ArrayList<ArrayList<Fixture>>();
        Fixtures.clear();

        List<Integer> teamList = new ArrayList<Integer>();

        //Initialize teamList array with values (team id's)
        for (int i = 1; i < numOfTeams; i++)
        {
            teamList.add(i);
        }

        List<Integer> newList = new ArrayList<Integer>();

        //Generate one full round robin, one week at a time
        for (int week = 0; week < teamList.size(); week++)
        {
            newList.clear();

            // assign first element of newList with 0
            newList.add(0);

            // assign rest of the elements of newList by rotating
            for (int i = 0; i < teamList.size(); i++)
            {
                // Negative indexes wrap to the end of teamList, rotating it right by week places.
                int idx = i - week;

                if (idx >= 0)
                {
                    newList.add(teamList.get(idx));
                }
                else
                {
                    newList.add(teamList.get(teamList.size() + idx));
                }
            }

            ArrayList<Fixture> weeklyFixture = new ArrayList<Fixture>();

            // Assign opponents for the week based on newList
            for (int i = 0; i < (newList.size() / 2); i++)
            {
                Fixture newFixture = new Fixture();

                newFixture.Team1 = _listOfTeams.get(newList.get(i));
                newFixture.Team2 = _listOfTeams.get(newList.get(newList.size() - i - 1));

                weeklyFixture.add(newFixture);
            }

            tempFixtures.add(weeklyFixture);
        }

        // Add the fixture collection ntimes for each season where n is the number of times each team plays each other per season.
        for (int i = 0; i < Common.NumberOfHomeAwayGames; i++)
        {
            // Each pass adds the same weekly list objects and Fixture objects again, so later
            // rounds repeat the first round's pairings and Team1/Team2 order. With 6 teams and 2
            // passes, TotalWeeks is 2 × 5 = 10.
            Fixtures.addAll(tempFixtures);
        }
        
        TotalWeeks = Fixtures.size();
    }
}
