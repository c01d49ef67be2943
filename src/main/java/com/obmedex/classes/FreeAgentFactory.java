/*
 * Keeps the league's pool of generated free agents. CreateNewLeague stores the nominal skill and
 * refills the pool with fifteen agents, UpdateFreeAgents swaps random members for new ones, and
 * RemoveFreeAgent drops a signed player by name. Each new agent gets a Gaussian talent around the
 * nominal skill, a random main position, and a name not held by myTeam or the pool, so myTeam must
 * be set before any agent is created.
 */
package com.obmedex.classes;

import com.obmedex.data.Common;
import com.obmedex.data.FreeAgent;
import com.obmedex.data.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FreeAgentFactory implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    RandomPlayerFactory             rndPlayerFactory = new RandomPlayerFactory(); 
    
    private int                     NUMOFFREEAGENTS = 15;
    
    public Team                     myTeam = null;
    
    private double                  nominalSkill = 0;
    
    private List<FreeAgent>         freeAgents  = null;
    
    public FreeAgentFactory()
    {
        freeAgents = new ArrayList<FreeAgent>();
    }
    
    /**
     * Get the list of free agents, sorted
     */
    public List<FreeAgent> getFreeAgents()
    {
        // Sorts the stored list in place by FreeAgent's natural ordering and returns that same
        // list, not a copy.
        Collections.sort(freeAgents);
        return freeAgents;
    }
    /**
     * Create new league
     * This method generates players according to the nominal skill parameter
     * 
     * @param leagueSkill
     * 
     */
    public void CreateNewLeague(double leagueSkill)
    {
        // Set before the loop because createNewFreeAgent reads nominalSkill for every agent's
        // talent.
        nominalSkill = leagueSkill;
        /// Reset old free agents
        freeAgents.clear();
           
        for(int i=0;i<NUMOFFREEAGENTS;i++)
        {
            freeAgents.add(createNewFreeAgent());
        }
    }
    
    
    
    /**
     * Update the free agent list
     * replaces ~20% of the population
     * 
     */
    public void UpdateFreeAgents()
    {
        // Each slot gets its own draw, and a value in [0.4,0.6] has about a 0.2 chance, so on
        // average 3 of 15 agents are replaced in place while the pool size stays the same.
        for(int i=(freeAgents.size()-1);i>=0;i--)
        {
            double rndNumber = Dice.getInstance().NextDouble();
            /// Range 0.4-0.6 gives each free agent a ~20% chance of being replaced
            if(rndNumber >= 0.4 && rndNumber <= 0.6)
            {
                freeAgents.set(i,createNewFreeAgent());
            }
        }
    }
    
    
    /**
     * Remove the name from the list of free agents because it was signed
     * @param name
     */
    public void RemoveFreeAgent(String name)
    {
        // Any exception thrown during the search or removal is swallowed, so the caller gets no
        // signal.
        try
        {
            // Only the first agent whose Name matches exactly is removed, and an unknown name
            // leaves the list unchanged.
            int deleteIdx = -1;
            for(int i=0;i<freeAgents.size();i++)
            {
                if(freeAgents.get(i).Name.compareTo(name) == 0)
                {
                    deleteIdx = i;
                    break;
                }
            }
            if(deleteIdx>=0)
                freeAgents.remove(deleteIdx);
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    private FreeAgent createNewFreeAgent()
    {
        Dice dice = Dice.getInstance();
        // Talent has mean nominalSkill and a standard deviation of 30% of it, so with skill 50 a
        // standard draw of -1 gives 35.
        double talent = dice.GetGausian(nominalSkill, nominalSkill*0.30); /// Std of 30% of mean
        double rndNumber = dice.NextDouble();
        /// Assign name
        String name;
        boolean isExist = false;
        do
        {
            name = this.rndPlayerFactory.getNewName();
            isExist = this.myTeam.isPlayerExists(name);
            // During UpdateFreeAgents the agent being replaced is still in the list, so its name
            // is excluded too.
            isExist |= isPlayerExists(name);
        }while(isExist); 
        
        FreeAgent fa;
        // One draw picks among four equal quarters, so 0.62 falls in [0.50,0.75) and gives a Mid;
        // the second position is always Sub.
        if(rndNumber < 0.25)
        {
            fa = new FreeAgent(name,Common.PositionEnum.G,Common.PositionEnum.Sub ,talent,0);
        }
        else if(rndNumber >= 0.25 && rndNumber < 0.50)
        {
            fa = new FreeAgent(name,Common.PositionEnum.Def,Common.PositionEnum.Sub ,talent,0);
        }
        else if(rndNumber >= 0.50 && rndNumber < 0.75)
        {
            fa = new FreeAgent(name,Common.PositionEnum.Mid,Common.PositionEnum.Sub ,talent,0);
        }
        else
        {
            fa = new FreeAgent(name,Common.PositionEnum.Fwd,Common.PositionEnum.Sub ,talent,0);
        }
        return fa;
    }
    
    private boolean isPlayerExists(String name)
    {
        boolean bExist = false;
        for(FreeAgent fa : freeAgents)
        {
            if(fa.Name.compareTo(name) == 0)
            {
                bExist = true;
                break;
            }
        }
        return bExist;
    }

}
