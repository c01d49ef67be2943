/*
 * Supplies single lines of match commentary picked at random from fixed pools of sentences. Each
 * getter builds its own array of phrases on every call, passes its length to the shared Dice, and
 * returns the entry at the index that comes back. The game loop calls getStartComments once at
 * kickoff, then getGoalComment or getShotAtGoalMissedComments after each shot.
 */
package com.obmedex.classes;

public class GameCommentaryFactory {
	/**
	 * Taken from Dice.getInstance when the factory is built, so every getter here draws from that
	 * one instance.
	 */
	Dice _dice = Dice.getInstance();
	
	public GameCommentaryFactory() {
		
	}
	
	public String getStartComments() {
		// Adding or removing phrases needs no other change, because the index is drawn from
		// comments.length.
		String [] comments = new String[] {
			"We're under way.",
			"The referee whitles and here we go.",
			"The game starts with a perfect weather.",
			"The game starts with rainy and soggy conditions.",
			"The crowds are pumped as we get started.",
			"Kickoff and here we go.",
			"Both teams are looking for a win here.",
			"The rain has stopped and away we go.",
			"After a brief delay, the game is finally on."
		};
		// NextInteger must return a value from 0 to length minus one. Anything outside that range
		// throws ArrayIndexOutOfBoundsException on the next line.
		int idx = _dice.NextInteger(comments.length);
		return comments[idx];
	}
	
	
	public String getMidfieldComments() {
		String [] comments = new String[] {
			"Delightful pass.",
			"Crunching tackle at midfield.",
			"Long pass from right to left.",
			"Great footwork, great pass.",
			"Neat dummy run and pass.",
			"Tries to feed a through ball.",
			"Desperately trying to loose this marker.",
			"A dangerous run down the wing.",
			"Ball goes out for a throw-in.",
			"Showing some great speed.",
			"There is a midfield battle going on.",
			"A crunching foul.",
			"Losses the ball.",
			"Breaks 2 tackles.",
			"Midfielder got lazy there."
		};
		int idx = _dice.NextInteger(comments.length);
		return comments[idx];
	}
	
	public String getShotAtGoalMissedComments() {
		String [] comments = new String[] {
			"Ah!. Just wide of the post.",
			"A comfortable save from the goalie.",
			"How did the goalie save that?",
			"Surely he will score.  What a terrible miss.",
			"He's drifted that wide.",
			"Hits the bar!",
			"The goalie saves that at full stretch.",
			"Missed.  So near yet so far.",
			"The goalie tips the ball out for a corner.",
			"Danger is not over, it's a corner."
		};
		int idx = _dice.NextInteger(comments.length);
		return comments[idx];
	}

	public String getLostPosessionComments() {
		String [] comments = new String[] {
			"Sliding tackle. Eyes only for the ball.",
			"Wild pass.",
			"Lost possession.  Did a little too much.",
			"Defense got the ball.",
			"That's a sloppy pass.",
			"Great tackle.",
			"Smart interception by the defense.",
			"Ball's knocked out for a throw.",
			"Couldn't get past the last defender."
		};
		int idx = _dice.NextInteger(comments.length);
		return comments[idx];
	}
	
	public String getGoalComment() {
		String [] comments = new String[] {
			"Goal!",
			"Goal! What a tremendous strike.",
			"Goal! That was his weaker foot.",
			"What a goal with a diving header.",
			"Goal! The ball is at the back of the net.",
			"The ball bounces around... Goal!",
			"Goal!  What a hustle to grab the rebound."
		};
		int idx = _dice.NextInteger(comments.length);
		return comments[idx];
	}
}
