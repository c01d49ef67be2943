/*
 * Makes random player names as an initial followed by a surname. Each call picks one entry from
 * each of two fixed arrays using Math.random rather than the shared Dice. Separate calls are
 * independent, so the same name can come out twice. The name pools are instance fields, so they
 * are written along with the object when it is serialized.
 */
package com.obmedex.classes;

import java.io.Serializable;

public class RandomPlayerFactory implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Some surnames appear more than once, such as "Arthur", "Ralph", "Richard" and "Conway". Each
	 * extra copy makes that surname proportionally more likely to be drawn.
	 */
	private String[] lastnames = {"Ackart", "Ackerman", "Ackers", "Ackland", "Acton", "Ada", "Adlam", "Adolphus", "Adolph", "Ainsworth", "Akeman", "Ackman", "Alden", "Aldaine", "Aldridge", "Alford", "Alvord", "Alfred", "Alice", "Alverston", "Alverton", "Alvin", "Alwin", "Amherst", "Andarton", "Arthur", "Arthur", "Ashby", "Ashford", "Ashley", "Askew", "Astley", "Aston", "Atherton", "Audley", "Bagley", "Baker", "Banvard", "Barclay", "Barras", "Barton", "Bath", "Bathurst", "Belden", "Berkeley", "Bernard", "Barnard", "Bliss", "Bodley", "Bolster", "Borland", "Boscawen", "Bostwick", "Botolph", "Bowne", "Brendon", "Brenin", "Breton", "Bristed", "Bristow", "Buckingham", "Buckminster", "Buckston", "Buxton", "Burby", "Burr", "Byington", "Canning", "Carwin", "Channing", "Chickering", "Chittenden", "Clapp", "Cleaver", "Clough", "Clowes", "Colburn", "Conway", "Coombs", "Corwin", "Craig", "Crittenden", "Cromwell", "Cudney", "Cutting", "Denton", "Dinton", "Dering", "Dillham", "Dixie", "Dunlevy", "Dunstan", "Dunstan", "Eaton", "Edith", "Edmund", "Edward", "Edwin", "Eggleston", "Emerson", "Ethelbert", "Ethelstan", "Everard", "Eytinge", "Fagg", "Falkland", "Foss", "Fry", "Fulke", "Garrah", "Gifford", "Giffard", "Gilly", "Glasgow", "Godard", "Godolphin", "Golly", "Gollah", "Goodrich", "Granger", "Griffith", "Gunn", "Goon", "Hainsworth", "Haynsworth", "Halifax", "Hansel", "Haw", "Hawes", "Hayman", "Hazard", "Heaton", "Henry", "Herbert", "Herbert", "Herman", "Hogan", "Holcombe", "Holtcombe", "Hoskins", "Haskins", "Howell", "Huntington", "Hurst", "Keigwin", "Kennicot", "Kerr", "Lamport", "Landon", "Lawley", "McHard", "McHarg", "Morgan", "Newbury", "Ockley", "Ogden", "Osborn", "Oswald", "Paddock", "Pillings", "Pennant", "Plympton", "Ralph", "Ralph", "Ramsden", "Randal", "Randal", "Randolph", "Randulph", "Redden", "Rodden", "Reed", "Read", "Reese", "Rheese", "Reinard", "Reynard", "Reynold", "Reynolds", "Richard", "Richard", "Ricard", "Richmond", "Robert", "Roberts", "Roderick", "Roland", "Rollin", "Rodland", "Rowena", "Rowle", "Rowley", "Salisbury", "Sarisbury", "Scarborough", "Schellden", "Sears", "Sellick", "Sheldon", "Sigismund", "Skeffington", "Skidmore", "Scudmore", "Stanwood", "Stapleton", "Stratton", "Stretton", "Swithin", "Theobald", "Theodoric", "Trelawney", "Tremaine", "Trevelyan", "Truax", "Urran", "Waldgrave", "Walter", "Weller", "Whealdon", "Whieldon", "Whiting", "Whitney", "Wibert", "Wickham", "Wickliff", "Wimund", "Winchcombe", "Worth", "Yule", "Abercrombie", "Aberdeen", "Aberdene", "Abernethy", "Adair", "Affleck", "Agar", "Ardal", "Ardgall", "Athol", "Bain", "Baine", "Ballard", "Bard", "Barr", "Blair", "Bunyan", "Callaghan", "Campbell", "Connell", "Connelly", "Connor", "Conor", "Conway", "Cormac", "Dana", "Donald", "Donell", "Donelly", "Dougall", "Driscol", "Ennis", "Ennes", "Innis", "Fergus", "Flaherty", "Hammel", "Kavanagh", "Kevin", "Macauley", "Macaula", "McFadden", "McGooken", "McGucken", "McGrath", "McGraw", "McKibben", "McKie", "McNamara", "Mochrie", "Owen", "Sullivan"};
	/**
	 * Holds 26 single-letter initials, each followed by a period. One is chosen per name.
	 */
	private String[] firstnames = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K.", "L.", "M.", "N.", "O.", "P.", "Q.", "R.", "S.", "T.", "U.", "V.", "W.", "X.", "Y.", "Z."};
	
	
	public RandomPlayerFactory() {
		
	}
	
	/**
	 * Returns a new name on each call. Nothing is remembered between calls, and no check is made
	 * against names already handed out.
	 */
	public String getNewName() {
		int maxFirst = firstnames.length;
		// Math.random is at least 0 and below 1, so truncating the product gives a valid index
		// from 0 to length minus one. For example, 0.999 × 26 = 25.97, which truncates to 25 and
		// picks "Z.".
		int rndFirstIndex = (int)(Math.random() * maxFirst);
		String firstname = firstnames[rndFirstIndex];
		
		int maxLast = lastnames.length;
		// Uses the same truncation as the initial, with its own independent draw, so any initial
		// can pair with any surname.
		int rndLastIndex = (int)(Math.random() * maxLast);
		String lastname = lastnames[rndLastIndex];
		
		// Joins the initial and surname with one space, for example "J." and "Barton" give "J.
		// Barton".
		return firstname + " " + lastname;		
	}
	
	
}
