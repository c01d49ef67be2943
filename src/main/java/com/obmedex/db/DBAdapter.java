/*
 * Stores saved games in a SQLite table, one row per team holding the team name and its serialized
 * data as a blob. The nested helper creates the table the first time the database is opened.
 * Callers must call open before any query or write so that the shared db field is set, and call
 * close afterward. Reads go through getTeam and getAllTeams, and isTeamExist is a getTeam lookup.
 * Update and delete find rows by team name rather than by row id.
 */
package com.obmedex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter 
{
	public static final String KEY_ROWID = "_id";
	public static final String KEY_TEAMNAME = "teamname";
	public static final String KEY_BLOB = "data";
	
	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "savedgames";
	private static final String DATABASE_TABLE = "teams";
	
	/**
	 * Passed to SQLiteOpenHelper; raising it makes an existing install go through onUpgrade the
	 * next time the database is opened.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * The team name is not null but has no unique constraint, so the table itself allows two rows
	 * with the same name; the create-game screen checks the existing names before saving.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE IF NOT EXISTS teams(_id integer primary key autoincrement, teamname text not null, data BLOB not null);";
	private final Context context; 
	/**
	 * Built in the constructor; db stays null until open is called.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	
	public DBAdapter(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper
    {
		private static final long serialVersionUID = 1L;

		DatabaseHelper(Context context)
        {
            // A null cursor factory means the default cursors are used.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            // IF NOT EXISTS makes this a no-op when the table is already there, which also covers
            // the call from onUpgrade.
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Called by SQLiteOpenHelper only when DATABASE_VERSION is higher than the version stored
         * in the database file.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
        int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public void open() throws SQLException 
    {
      // Creates the database, or upgrades it, on the first call; throws SQLException if it cannot
      // be opened for writing.
      db = DBHelper.getWritableDatabase();
    }

    //---closes the database---    
    public void close() 
    {
        // Closes the helper's connection; the db field still holds the old reference, so open must
        // run again before further queries.
        DBHelper.close();
    }
    
    //returns true if team is existing in db
    public boolean isTeamExist(String teamname)
    {
    	// Any exception from getTeam, such as the database not being open, is reported as false,
    	// so false means either absent or the lookup failed.
    	boolean isExist = false;
    	try
    	{
    		if (getTeam(teamname) != null)
    		{
    			isExist = true;
    		}
    		else
    		{
    			isExist = false;
    		}
    	}
    	catch(Exception ex)
    	{
    		isExist = false;
    	}
    	return isExist;
    }

    //---insert a team into the database---
    public long insertTeam(String teamname, byte[] blob) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TEAMNAME, teamname);
        initialValues.put(KEY_BLOB, blob);
        // Returns the new row id, or -1 if the insert fails; it does not check for an existing
        // name, so two inserts with one name give two rows.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    //---updates a particular team---
    public boolean updateTeam(String teamname, byte[] blob)
    {
    	ContentValues args = new ContentValues();
    	args.put(KEY_TEAMNAME, teamname);
    	args.put(KEY_BLOB, blob);
        // Every row whose name matches is overwritten, with the name written back unchanged;
        // returns false when no row matched, and nothing is inserted in that case.
        return db.update(DATABASE_TABLE, args, KEY_TEAMNAME + "=?", new String[] {teamname} )> 0;
    }
    
    //---deletes a particular team---
    public boolean deleteTeam(String teamname)
    {
    	// True when at least one row with this name was removed.
    	return db.delete(DATABASE_TABLE, KEY_TEAMNAME + "=?", new String[] {teamname} )> 0;
    }
    
    //---retrieves all the teams---
    public List<String> getAllTeams()
    {
    	// An empty table gives an empty list, while a failed query gives null, so callers must
    	// treat these two cases separately.
    	List<String> teams = new ArrayList<String>();
    	try
    	{
	    	// Only the name column is selected, so getString(0) reads it; with no ORDER BY the
	    	// order is whatever SQLite returns.
	    	Cursor c = db.query(DATABASE_TABLE, new String[] {KEY_TEAMNAME}, null, null, null, null, null);
	    	if (c != null && c.moveToFirst()) 
	    	{
				do 
				{
					teams.add(c.getString(0));
				} while (c.moveToNext());
			}
			c.close();
    	}
    	catch(Exception ex)
    	{
    		teams = null;
    	}
		return teams;
    }

    //---retrieves a particular team---
    public byte[] getTeam(String teamname) throws SQLException 
    {
    	byte[] teamBlob = null;
        // With no ORDER BY, if several rows share the name, the first row the cursor returns
        // supplies the blob.
        Cursor mCursor = db.query(
                DATABASE_TABLE, 
                new String[] {KEY_BLOB}, 
                KEY_TEAMNAME + "=?",
                new String[] {teamname},                 
                null, 
                null, 
                null,
                null);
        if ((mCursor != null) && (mCursor.moveToFirst())) 
        {
        	// teamBlob stays null when no row matches, which isTeamExist relies on.
        	teamBlob = mCursor.getBlob(0);
        }
        mCursor.close();
        return teamBlob;
    }
}
