/*
 * Runs TurtleActivity on an 800x480 surface whose holder, through the shadow below, locks a canvas
 * over a real ARGB bitmap, so the drawing thread can render. Taps are single ACTION_DOWN events on
 * the surface view, and screen items are checked by comparing their bitmaps pixel for pixel with
 * drawables from ResBitmapLoader. Each MediaPlayer data source is logged as its resource entry
 * name plus the letters lit at that moment, which lets tests check sounds against the
 * highlighting. The factory singletons are cleared before each test, and close stops the activity
 * and joins the drawing thread.
 */
package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;
import com.soltelix.android.reading.free.turtle.ApplicationModeFactory;
import com.soltelix.android.reading.free.turtle.WordContextFactory;
import com.soltelix.android.reading.free.turtle.view.ScreenItem;
import com.soltelix.android.reading.free.turtle.view.impl.DrawingPreparationThread;
import com.soltelix.android.reading.free.turtle.view.impl.PhonicsSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The turtle game on an 800x480 surface (the background's own size, so taps are in background
 * pixels). The drawing thread runs on its own in real time; the test waits for it with bounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TurtleActivityTest.ShadowCanvasSurfaceView.class)
public class TurtleActivityTest {

	/** Host part: Robolectric's surface holder locks no canvas; this one hands out a bitmap's. */
	@Implements(SurfaceView.class)
	public static class ShadowCanvasSurfaceView extends ShadowSurfaceView {
		/**
		 * One bitmap-backed canvas per shadow, so every frame draws into the same pixels; its size
		 * matches the surfaceChanged call in launch.
		 */
		private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return canvas;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/**
	 * Item ids of the three letter slots; slot i holds character i of the current word.
	 */
	private static final String[] LETTERS = {"firstLetter", "secondLetter", "thirdLetter"};

	/** Clips in the order they are created; a letter lit at that moment is marked "*index". */
	private final List<String> played = Collections.synchronizedList(new ArrayList<String>());
	private ActivityController<TurtleActivity> controller;
	private TurtleActivity activity;
	private PhonicsSurfaceView view;

	@Before
	public void setUp() {
		// Each test is a fresh process: the factories are process-wide singletons.
		ReflectionHelpers.setStaticField(WordContextFactory.class, "factory", null);
		ReflectionHelpers.setStaticField(ApplicationModeFactory.class, "factory", null);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			// The source is read from the shadow's private field, and the text after its last
			// slash is parsed as a resource id and turned into an entry name.
			String uri = ReflectionHelpers.getField(ds, "dataSource");
			played.add(RuntimeEnvironment.getApplication().getResources()
					.getResourceEntryName(Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1))) + litLetters());
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	@After
	public void tearDown() throws InterruptedException {
		close();
	}

	private void launch() {
		controller = Robolectric.buildActivity(TurtleActivity.class).setup();
		activity = controller.get();
		view = (PhonicsSurfaceView) ((ViewGroup) activity.findViewById(R.id.animatedLayout)).getChildAt(0);
		// Host part: the surface comes up as on a device.
		view.surfaceCreated(view.getHolder());
		// The size matches the shadow's bitmap, so the surface and its canvas agree.
		view.surfaceChanged(view.getHolder(), 0, 800, 480);
	}

	private void close() throws InterruptedException {
		if (controller != null) {
			controller.pause().stop().destroy();
			// Clearing the controller makes tearDown's call do nothing once a test has closed the
			// activity itself.
			controller = null;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (DrawingPreparationThread.THREAD_NAME.equals(thread.getName())) {
					// Waits up to 1 s for each thread with the drawing thread's name, so it does
					// not run on into the next test.
					thread.join(1000);
				}
			}
		}
	}

	private String litLetters() {
		StringBuilder lit = new StringBuilder();
		// Before launch assigns the view nothing counts as lit, so clips started during setup,
		// such as phrase1, are logged bare.
		if (view != null) {
			for (int i = 0; i < LETTERS.length; i++) {
				// For the word fan, slot 1 is lit when its bitmap equals letter_a_hl; the entry
				// then gets *1, giving a*1 for the clip a.
				String name = "letter_" + activity.getWordContext().getWord().charAt(i) + "_hl";
				if (shows(LETTERS[i], activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()))) {
					lit.append('*').append(i);
				}
			}
		}
		return lit.toString();
	}

	private ScreenItem item(String id) {
		return view.getItemsHolder().getItemByID(id);
	}

	private boolean shows(String id, int drawable) {
		return item(id).getBitmap().sameAs(ResBitmapLoader.loadResBitmap(activity.getResources(), drawable));
	}

	private void tap(float x, float y) {
		// One DOWN event with zero times and meta state; no UP follows.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Waits up to 10 s of real time, running what the drawing thread posts to the UI thread. */
	private void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// The deadline is checked before each sleep, so a condition never met fails with timed
			// out after about 10 s.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Idling after each sleep runs what the drawing thread posted to the UI thread, which
			// the condition may depend on.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void freshInstallTeachesTheCaneAndTheTurtleWalksOverTheWord() throws Exception {
		launch();
		assertEquals("phrase1", played.get(0));
		assertTrue(shows("adviser", R.drawable.turtle_start));
		assertTrue(shows("caneModeIcon", R.drawable.cane_mode_off));
		assertTrue(shows("sneakersModeIcon", R.drawable.sneakers_mode_dis));
		assertTrue(shows("scateModeIcon", R.drawable.scate_mode_dis));

		tap(395, 50); // sneakers: not yet
		tap(180, 140); // the turtle in START
		assertTrue(shows("adviser", R.drawable.turtle_start));

		tap(278, 50);
		assertTrue(shows("caneModeIcon", R.drawable.cane_mode_on));
		assertTrue(shows("adviser", R.drawable.turtle_cane_1));

		played.clear();
		tap(180, 140);
		await(() -> played.contains("phrase3"));
		// Each letter's clip is logged while that letter alone is lit, in word order, before
		// phrase3.
		assertEquals(Arrays.asList("f*0", "a*1", "n*2", "phrase3"), played);
		assertEquals(0.69f, item("adviser").getStartPoint().x, 0.001f);
		assertTrue(shows("adviser", R.drawable.turtle_cane_1));
	}

	@Test
	public void sneakersWalkShowsEveryFrameForItsShareOfTheCycle() {
		Context context = RuntimeEnvironment.getApplication();
		FrameIterator frames = ApplicationModeFactory.getInstance(context)
				.getMode(ApplicationModeFactory.MODE_SNEAKERS).getAdviserFrameIterator();
		// 12 frames of 48 ms, turtle_sneakers_2 to _13: the middle of each frame's slot shows it.
		for (int frame = 0; frame < 12; frame++) {
			ReflectionHelpers.setField(frames, "startTime", 1000L);
			// For frame 3 this gives 1000 + 144 + 24 = 1168, 168 ms into the cycle and inside the
			// 144 to 192 ms slot, so turtle_sneakers_5 must show.
			ReflectionHelpers.setField(frames, "lastStepTime", 1000L + 48 * frame + 24);
			int id = context.getResources().getIdentifier("turtle_sneakers_" + (frame + 2), "drawable", context.getPackageName());
			assertTrue("frame " + frame, frames.getFrameBitmap().sameAs(ResBitmapLoader.loadResBitmap(context.getResources(), id)));
		}
	}

	@Test
	public void tappedLetterLightsAndSaysItself() throws Exception {
		launch();
		played.clear();
		tap(390, 360); // the greeting is cut short
		assertEquals("a*1", played.get(played.size() - 1));
		// 200 ms outlasts the 100 ms letter clip, after which the slot shows the unlit letter_a.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(shows("secondLetter", R.drawable.letter_a));
	}

	@Test
	public void nextAndPreviousFollowTheWordListAcrossARestart() throws Exception {
		launch();
		assertEquals("fan", activity.getWordContext().getWord());
		tap(20, 50);
		assertEquals("web", activity.getWordContext().getWord());
		assertTrue(shows("firstLetter", R.drawable.letter_w));
		tap(750, 50);
		// From web, two taps at (750, 50) land on fig, so the list runs web, fan, fig.
		tap(750, 50);
		assertEquals("fig", activity.getWordContext().getWord());

		close();
		// setUp clears the factory singletons again, so the different word after relaunch cannot
		// come from them.
		setUp();
		launch();
		assertEquals("fox", activity.getWordContext().getWord());
	}

	@Test
	public void skatePlaneBringsThePictureAndATapSendsItAway() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.app_name), 0).edit()
				.putBoolean("TeachMode", false).commit();
		launch();
		tap(510, 50);
		assertTrue(shows("scateModeIcon", R.drawable.scate_mode_on));

		played.clear();
		tap(180, 140);
		// Waiting for the clip fan also covers the skate audio logged before it.
		await(() -> played.contains("fan"));
		assertEquals(Arrays.asList("fan_scate_audio", "fan"), played);
		assertTrue(shows("resultImage", R.drawable.fan));
		assertEquals(0.2905f, item("resultImage").getStartPoint().x, 0.001f);

		tap(450, 100);
		// Waits until the plane's start point is left of 0 before the final positions are read.
		await(() -> item("plane").getStartPoint().x < 0);
		assertEquals(-0.622f, item("resultImage").getStartPoint().x, 0.001f);
		assertEquals(0.1f, item("adviser").getStartPoint().x, 0f);
	}
}
