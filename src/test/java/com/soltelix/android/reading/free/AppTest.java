/*
 * Launches the app to its home screen, checks the application and first activity types, then
 * clicks each home button in turn and matches it to the activity it started. The games button is
 * tapped three times before the started screen is checked.
 */
package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltelix.android.reading.free.host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void homeScreenButtonsOpenTheirScreens() throws Exception {
		Activity home = StartApp.launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof ReadingApp);
		assertTrue(home instanceof StartupActivity);

		// buttons and screens pair by index, so both arrays must keep the same length and order.
		int[] buttons = {R.id.startupTurtle, R.id.startupSkate, R.id.startupCubes, R.id.startupFull, R.id.startupNext};
		Class<?>[] screens = {TurtleActivity.class, SkateActivity.class, BlocksActivity.class,
				GetFullVersionActivity.class, NextStepActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes one started intent from the shadow's queue, so each
			// pass reads the intent from its own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		for (int tap = 0; tap < 3; tap++) {
			home.findViewById(R.id.startupGames).performClick();
		}
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
