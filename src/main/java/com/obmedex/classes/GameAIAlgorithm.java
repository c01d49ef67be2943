/*
 * Produces a match score from team skill ratings. GetScoringChance turns midfield, forward,
 * defense and goalie skills into a scoring probability per tick for each side, and Simulate runs
 * ten ticks, each using one uniform draw that can give a goal to either team.
 */
package com.obmedex.classes;

import com.obmedex.data.Score;
import com.obmedex.data.Team;

public class GameAIAlgorithm 
{
    public GameAIAlgorithm()
    {        
    }
   
    
    public Score Simulate(Team team1,Team team2)
    {
        Score _retVal = new Score();
        
        double[] scoringChances = GetScoringChance(team1,team2);
        double Team1_ScoringChance = scoringChances[0];
        double Team2_ScoringChance = scoringChances[1];
        
        /// Assume within each game 10 ticks of scoring are tested 
        for (int i = 0; i < 10; i++)
        {
            double _rndNumber = Dice.getInstance().NextDouble();
            // Team 1 scores on the low end of the draw and team 2 on the high end. With positive
            // skills the two chances sum to below 1, because the midfield shares add up to 1 and
            // the other factors are under 1, so a tick gives at most one goal.
            if (_rndNumber < Team1_ScoringChance) 
            {
                _retVal.Team1Score++;
            }
            if (_rndNumber > (1 - Team2_ScoringChance)) 
            {
                _retVal.Team2Score++;
            }
        }
        
        return _retVal;
    }
    
    public double[] GetScoringChance(Team team1, Team team2) 
    {  
        double[] scoringChances = new double[2];        
        // The chance is the midfield share times the forward-versus-defense share times the
        // forward-versus-goalie share. With midfield 60 against 40 and forward, defense and goalie
        // all at 50, team 1 gets 0.6*0.5*0.5 = 0.15.
        double Team1_ScoringChance = team1.MidfieldSkill / (team1.MidfieldSkill + team2.MidfieldSkill);    
        Team1_ScoringChance *= (team1.ForwardSkill / (team1.ForwardSkill + team2.DefenseSkill));
        Team1_ScoringChance *= (team1.ForwardSkill / (team1.ForwardSkill + team2.GoalieSkill));

        double Team2_ScoringChance = team2.MidfieldSkill / (team2.MidfieldSkill + team1.MidfieldSkill);    
        Team2_ScoringChance *= (team2.ForwardSkill / (team2.ForwardSkill + team1.DefenseSkill));
        Team2_ScoringChance *= (team2.ForwardSkill / (team2.ForwardSkill + team1.GoalieSkill));

        scoringChances[0] = Team1_ScoringChance;
        scoringChances[1] = Team2_ScoringChance;
        
        return scoringChances;
    }


}
