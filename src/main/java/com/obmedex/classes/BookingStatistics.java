package com.obmedex.classes;

import com.obmedex.data.Common;

public class BookingStatistics 
{   
    private static BookingStatistics _instance = null;
    
    final double yellowCardThreshold    = 0.050;   /// Threshold for getting yellow card
    final double redCardThreshold       = 0.010;   /// Threshold for getting red card
    
    private BookingStatistics()
    {
        
    }
    
    /**
     * Lazily creates one shared instance; the null check is not synchronized.
     */
    public static BookingStatistics GetInstance()
    {
        if(_instance == null)
        {
            _instance = new BookingStatistics();
        }
        return _instance;
    }
    
    /**
     * Return the booking outcome of single player 
     * @return  None   - No card
     *          Yellow - Yellow card
     *          Red    - Red card
     */
    public Common.CardEnum IsPlayerBooked()
    {
        Common.CardEnum card = Common.CardEnum.None;
        double rndValue = Dice.getInstance().NextDouble();
        
        // Red is tested first because its range lies inside the yellow range, so a roll of at most
        // 0.010 gives Red, one up to 0.050 gives Yellow, and about 95% of rolls give None.
        if(rndValue <= redCardThreshold)
        {
            card = Common.CardEnum.Red;
        }
        else if(rndValue <= yellowCardThreshold)
        {
            card = Common.CardEnum.Yellow;
        }
        
        return card;
    }

}
