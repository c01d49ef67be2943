package com.obmedex.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmedex.classes.GameAlgorithm;
import com.obmedex.classes.ViewModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: the ViewModel singleton outlives a test, so each starts a new game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	ViewModel vm = ViewModel.getInstance();

	@Before
	public void newGame()
	{
		// db and the game algorithm are reset here because the singleton keeps both from one test
		// to the next.
		vm.db = null;
		vm.setGameAlgorithm(new GameAlgorithm());
		vm.CreateNewGame("Test United");
	}

	static <T extends Activity> T start(Class<T> screen)
	{
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent)
	{
		// setup runs the create, start and resume callbacks; idle then runs whatever they posted
		// to the main looper.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle()
	{
		// On the paused looper, posted main-thread work runs only when idled, so every helper
		// idles before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		idle();
	}

	/** Long-presses a list row and picks the item with the given id from the context menu that opens. */
	static void longPressAndChoose(ListView list, int position, int itemId)
	{
		// getChildAt counts only the visible rows, hence the first visible position is subtracted.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		idle();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		ListAdapter items = menu.getAdapter();
		// The menu item is found by id, so a change in menu order does not break the tests.
		for (int i = 0; i < items.getCount(); i++)
			if (((MenuItem) items.getItem(i)).getItemId() == itemId)
				shadowOf(menu).performItemClick(i);
		idle();
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class name of the next screen the activity started, or null. */
	static String next(Activity activity)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so each call returns the next
		// screen started after the previous call.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}
}
