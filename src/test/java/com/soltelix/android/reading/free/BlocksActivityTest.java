package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.cybezo.android.opengl.kidsthreeblocks.BlocksRenderer;
import com.cybezo.android.opengl.kidsthreeblocks.settings.Step;
import com.cybezo.android.opengl.stub.RecordingGL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The blocks game played through BlocksActivity, with the stand-in GL handed to its renderer as
 * the device's GL thread would hand the real one.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocksActivityTest {
	private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
	private final RecordingGL10 gl = new RecordingGL10();
	private BlocksActivity activity;
	private BlocksRenderer renderer;
	private int width, height;

	@Before
	public void openGame() {
		// Every clip lasts 1 ms; each player made is kept to tell which clip it plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity = Robolectric.buildActivity(BlocksActivity.class).setup().get();
		renderer = ReflectionHelpers.getField(activity, "renderer");
		Display display = activity.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	@Test
	public void cubesTurnAndGoChecksTheWord() {
		frames(9);
		assertFalse(clips().contains("makewords"));
		frames(1);
		assertEquals("makewords", lastClip());
		assertTrue(gl.getCalls().contains("glGenTextures"));

		// A drag to the right across cube 0 (on screen 0.2 of the height lower than the scene's
		// own place) turns it, and it snaps onto a side after the drag.
		int cube = (int) (Math.min(width, height) * 0.25);
		float x = width / 2f - (cube + (cube >> 1)), y = height * (0.5f + 0.12f + 0.2f);
		assertEquals(0, renderer.getFacingSide(0));
		touch(MotionEvent.ACTION_DOWN, x, y); // a tap says the front letter
		touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(step().cube0.getLetter(0), lastClip());
		frames(10);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + width * 0.1f, y);
		touch(MotionEvent.ACTION_MOVE, x + width * 0.2f, y);
		touch(MotionEvent.ACTION_UP, x + width * 0.2f, y);
		frames(10);
		assertNotEquals(0, renderer.getFacingSide(0));

		Step step = step();
		renderer.setFacingSide(0, (step.cube0.getCubeSide() + 1) % 4);
		activity.findViewById(R.id.go_button).performClick();
		assertTrue(lastClip().startsWith("try_again_"));
		assertSame(step, step());

		turnToCorrectSides();
		activity.findViewById(R.id.go_button).performClick();
		assertTrue(lastClip().startsWith("correct"));
		assertEquals(1, (int) ReflectionHelpers.getField(activity, "successCount"));
		assertNotSame(step, step());

		frames(10);
		touch(MotionEvent.ACTION_DOWN, width / 2f, height * (0.5f - 0.335f + 0.2f));
		touch(MotionEvent.ACTION_UP, width / 2f, height * (0.5f - 0.335f + 0.2f));
		assertEquals(step().picture, lastClip());
	}

	@Test
	public void rewardsComeAtSixAndEighteenThenPlayAgainRestarts() throws InterruptedException {
		for (int success = 1; success <= 18; success++) {
			frames(10);
			turnToCorrectSides();
			activity.findViewById(R.id.go_button).performClick();
			if (success == 6) assertEquals(View.VISIBLE, activity.findViewById(R.id.award0).getVisibility());
		}

		// The last reward stays up for 3 s on its own thread before play-again shows.
		View playAgain = activity.findViewById(R.id.play_again);
		for (int wait = 0; wait < 100 && playAgain.getVisibility() != View.VISIBLE; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, playAgain.getVisibility());

		activity.findViewById(R.id.play_again_image).performClick();
		assertEquals(View.INVISIBLE, playAgain.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.award0).getVisibility());
		frames(10);
		assertEquals("makewords", lastClip());
	}

	@Test
	public void surfaceComesBackAfterRunningOutOfMemory() {
		// Out of memory frees the scene and raises the dialog; a pause and resume then remakes the
		// surface before a picture is set again.
		BlocksActivity.OutOfMemory();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
		frames(1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Frames 20 ms apart, as the GL thread draws them, with the UI thread's queue run between. */
	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private void touch(int action, float x, float y) {
		activity.findViewById(R.id.blockssurface).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private Step step() {
		return ReflectionHelpers.getField(activity, "currentStep");
	}

	private void turnToCorrectSides() {
		Step step = step();
		renderer.setFacingSide(0, step.cube0.getCubeSide());
		renderer.setFacingSide(1, step.cube1.getCubeSide());
		renderer.setFacingSide(2, step.cube2.getCubeSide());
	}

	/** The raw clips played so far, in order. */
	private List<String> clips() {
		List<String> clips = new ArrayList<String>();
		synchronized (players) {
			for (ShadowMediaPlayer player : players) {
				clips.add(activity.getResources().getResourceEntryName(player.getSourceResId()));
			}
		}
		return clips;
	}

	private String lastClip() {
		List<String> clips = clips();
		return clips.get(clips.size() - 1);
	}
}
