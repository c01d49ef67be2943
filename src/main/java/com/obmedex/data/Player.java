/*
 * Models one squad member. updateSkill derives the effective Skill from Talent, position distance,
 * Fitness and Card, and every method here that changes those inputs re-runs it. A match cycle is
 * IncreasePlayingTime, which counts minutes only when the player is not a Sub, followed by
 * UpdateAfterGame. That call drains fitness and may book a player who played, or restores fitness
 * and clears a red card for one who sat out. Train and Rehab turn coaching points into talent and
 * fitness.
 */
package com.obmedex.data;

import com.obmedex.classes.BookingStatistics;
import com.obmedex.classes.Dice;
import com.obmedex.classes.InjuryStatistics;
import com.obmedex.data.Common.CardEnum;
import com.obmedex.data.Common.PositionEnum;

import java.io.Serializable;

public class Player implements Serializable, Comparable<Player>
{
    private static final long serialVersionUID = 1L;

    public String Name;

    public PositionEnum NativePosition;

    /**
     * Private so that changes go through setPosition, which keeps Skill in step.
     */
    private PositionEnum Position;
    public FreeAgency MyFreeAgency;

    public double Talent;
    public double Skill;
    public double Fitness;

    public CardEnum Card = CardEnum.None;

    public int Column = 0;
    /**
     * Transient, so a restored player starts at zero minutes.
     */
    public transient int MinutesPlayed;
    private final int MaxBookingsPerGame = 3;
    /**
     * Fraction of Talent lost for each step of distance between NativePosition and the current
     * position.
     */
    private final double SkillPositionDegradation = 0.2f;

    private final double NominalRehabFitnessIncreasePerCP = 1;

    /**
     * Talent is drawn around the given value and clamped to 70%–130% of it, so 30 yields 21..39.
     */
    public Player(String name, PositionEnum nativePosition, PositionEnum currentPosition, double talent, int column)
    {
        Name = name;
        Column = column;
        NativePosition = nativePosition;
        Position = currentPosition;
        Talent = Dice.getInstance().GetGausian(talent, 5);

        if (Talent < 0.7 * talent)
        {
            Talent = 0.7 * talent;
        }

        if (Talent > 1.3 * talent)
        {
            Talent = 1.3 * talent;
        }

        MyFreeAgency = new FreeAgency(Talent);

        Fitness = 100.0;

        updateSkill();
    }

    public PositionEnum getPosition()
    {
        return Position;
    }

    public void setPosition(PositionEnum position)
    {
        Position = position;

        updateSkill();
    }

    public void ResetNewSeason()
    {
        MinutesPlayed = 0;
        Fitness = 100;
        Card = CardEnum.None;

        updateSkill();
    }

    /**
     * Once numOfBookings reaches MaxBookingsPerGame (3), no card is rolled. Returns whether a card
     * was shown.
     */
    public boolean UpdateAfterGame(int numOfBookings)
    {
        boolean isBooked = false;

        if (MinutesPlayed > 0)
        {
            reduceFitness();

            // No more bookings once the per-game limit has been reached
            if (numOfBookings < MaxBookingsPerGame)
            {
                isBooked = addCard();
            }
        }
        else
        {
            increaseFitness();
            removeCard();
        }

        updateSkill();

        // Cleared only after the branch above has read it.
        MinutesPlayed = 0;

        return isBooked;
    }

    public void IncreasePlayingTime()
    {
        if (Position != PositionEnum.Sub)
        {
            ++MinutesPlayed;
        }
    }

    /**
     * The gain is drawn around coachingPts × 1 with no floor, and fitness is capped at 100. The
     * message reports the drawn gain: at fitness 95, a draw of 8 ends at 100 but still reports 8.
     */
    public ReturnValue Rehab(int coachingPts)
    {
        ReturnValue retVal = new ReturnValue();

        double nominalFitness = coachingPts * NominalRehabFitnessIncreasePerCP;

        try
        {
            nominalFitness = Dice.getInstance().GetGausian(nominalFitness, 2);

            Fitness += nominalFitness;

            if (Fitness > 100.0)
            {
                Fitness = 100.0;
            }

            updateSkill();

            retVal.Message = String.format("Fitness increased by %.0f", nominalFitness);
        }
        catch (Exception ex)
        {
            retVal.IsSuccess = false;
            retVal.Message = ex.getMessage();
        }

        return retVal;
    }

    /**
     * The gain is drawn around coachingPts × 0.5 with a floor of 1, so 4 points aim at +2. The
     * gain goes to Talent, and Skill is recomputed from it.
     */
    public ReturnValue Train(int coachingPts)
    {
        ReturnValue retVal = new ReturnValue();

        double nominalSkill = (coachingPts * Common.NominalSkillIncreasePerCP);

        try
        {
            nominalSkill = Dice.getInstance().GetGausian(nominalSkill, 2);

            if (nominalSkill <= 1.0)
            {
                nominalSkill = 1.0;
            }

            Talent += nominalSkill;

            updateSkill();

            retVal.Message = String.format("Skill increased by %.0f", nominalSkill);
        }
        catch (Exception ex)
        {
            retVal.IsSuccess = false;
            retVal.Message = ex.getMessage();
        }

        return retVal;
    }

    /**
     * Expected value only; the actual Train gain is random.
     */
    public double getEstimatedSkillIncrease(int coachingPts)
    {
        return (coachingPts * Common.NominalSkillIncreasePerCP);
    }

    public double getEstimatedFitnessIncrease(int coachingPts)
    {
        return (coachingPts * NominalRehabFitnessIncreasePerCP);
    }

    @Override
    public String toString()
    {
        return String.format("%s - %s - %.0f - %.0f - %s - %s", Name, NativePosition, Talent, Fitness, Card, MyFreeAgency.State.toString());
    }

    /**
     * Skill = Talent × (1 − 0.2 × position distance), then scaled by fitness below 70, then zeroed
     * by a red card. For example, native Def (2) playing Fwd (4) at fitness 50 gives factor 0.6
     * and ratio (50−30)/40 = 0.5, so Talent 40 gives 12.
     */
    private void updateSkill()
    {
        int nativePos = NativePosition.ordinal();
        int newPos = Position.ordinal();

        int delta = nativePos - newPos;

        delta = Math.abs(delta);

        Skill = Talent * (1 - (delta * SkillPositionDegradation));

        // Impact of fitness on skill below the fitness threshold
        if (Fitness < Common.FitnessThreshold)
        {
            double skillRatio = (Fitness - Common.LowFitnessWatermark) / (Common.FitnessThreshold - Common.LowFitnessWatermark);

            // Keep at least 20% of the skill
            if (skillRatio < 0.2)
            {
                skillRatio = 0.2;
            }
            else if (skillRatio > 1.0)
            {
                skillRatio = 1.0;
            }

            Skill *= skillRatio;
        }

        if (Card == CardEnum.Red)
        {
            Skill = 0.0;
        }
    }

    /**
     * Subtracts a non-negative random amount centred near 5; InjuryStatistics then supplies the
     * final fitness value.
     */
    private void reduceFitness()
    {
        double rndFactor = Dice.getInstance().GetGausian( 5, 2 );
           
        if (rndFactor < 0)
        {
            rndFactor = 0;
        }

        Fitness -= rndFactor;
        Fitness = InjuryStatistics.GetInstance().getNewFitness(Fitness);
    }

    private void increaseFitness()
    {
        double rndFactor = Dice.getInstance().GetGausian( 5, 2 );

        if (rndFactor < 0)
        {
            rndFactor = 0;
        }

        Fitness += rndFactor;

        if (Fitness >= 100.0)
        {
            Fitness = 100.0;
        }
    }

    /**
     * A second yellow becomes red, and a straight red replaces any card.
     */
    private boolean addCard()
    {
        boolean isBooked = false;
        CardEnum card = BookingStatistics.GetInstance().IsPlayerBooked();

        switch (card)
        {
            case Yellow:
                isBooked = true;
                if (Card == CardEnum.Yellow)
                {
                    Card = CardEnum.Red;
                }
                else
                {
                    Card = CardEnum.Yellow;
                }

                break;
            case Red:
                isBooked = true;
                Card = CardEnum.Red;
                break;
            default:
                break;
        }

        return isBooked;
    }

    /**
     * Only a red card clears after a game sat out; a yellow carries over.
     */
    private void removeCard()
    {
        switch (Card)
        {
            case Yellow:
                break;
            case Red:
                Card = CardEnum.None;
                break;
            default:
                break;
        }
    }

    /**
     * Orders by native position ordinal only (Sub, G, Def, Mid, Fwd), ignoring skill; equal
     * positions compare as 0.
     */
    @Override
    public int compareTo(Player another)
    {
        return (NativePosition.ordinal() < another.NativePosition.ordinal()) ? -1 : (NativePosition.ordinal() > another.NativePosition.ordinal()) ? 1 : 0;
    }
}
