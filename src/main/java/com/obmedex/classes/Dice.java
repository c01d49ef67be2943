/*
 * Wraps one shared java.util.Random behind a lazily created singleton and offers uniform doubles
 * in [0,1), integers below a bound, and Gaussian draws that can be scaled to a chosen mean and
 * standard deviation.
 */
package com.obmedex.classes;

import java.util.Random;

public class Dice 
{
    private static Dice _instance = null;
    
    private Random _random = null;
    
    private Dice()
    {
        _random = new Random();
    }
    public static Dice getInstance()
    {
        if(_instance == null)
        {
            _instance = new Dice();
        }
        return _instance;
    }
    
    public double GetGaussian()
    {
        return _random.nextGaussian();
    }
    public double GetGausian(double mean, double stdDev)
    {
        double rndValue = _random.nextGaussian();
        // Scales a standard normal draw, so with mean 10 and stdDev 3 a draw of 1.0 gives 13.0.
        return rndValue*stdDev+mean;
    }
    
    public double NextDouble()
    {
        return _random.nextDouble();
    }
    
    /**
     * Returns 0 to n-1; n must be positive or nextInt throws.
     */
    public int NextInteger(int n)
    {
        return _random.nextInt(n);
    }
}
