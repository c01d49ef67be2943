/*
 * Rolls whether a player loses fitness, using one draw from the shared Dice, and never returns a
 * value below 20.
 */
package com.obmedex.classes;

public class InjuryStatistics {
	private static InjuryStatistics _instance = null;
	
	// Private constructor
	private InjuryStatistics() {
		
	}

	public static InjuryStatistics GetInstance() {
		if(_instance==null) {
			_instance = new InjuryStatistics();
		}
		return _instance;
	}

	public double getNewFitness(double currentFitness) {
		double newFitness = currentFitness;
		
		double rndValue = Dice.getInstance().NextDouble();
		// Draws below 0.98 fall through every branch and leave fitness unchanged.
		if(rndValue>=.98 && rndValue<0.984) {
			newFitness = currentFitness - 20;
		}
		else if(rndValue>=0.984 && rndValue<0.988) {
			newFitness = currentFitness - 30;
		}
		else if(rndValue>=0.988 && rndValue<0.992) {
			newFitness = currentFitness - 40;
		}
		else if(rndValue>=0.992 && rndValue<0.996) {
			newFitness = currentFitness - 50;
		}
		else if(rndValue>=0.990) {
			newFitness = currentFitness - 60;
		}

		// For example, fitness 45 with a draw of 0.99 drops by 40 to 5, then this raises it to 20.
		// A starting fitness below 20 with no injury is also raised to 20.
		if(newFitness < 20) { newFitness = 20; }
		
		return newFitness;
	}
	
	
}
