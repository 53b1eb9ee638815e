/*
 * Runs a word-building game with three letter cubes and a picture drawn by BlocksRenderer; the Go
 * button passes when each cube shows its expected side. Steps are picked at random, without
 * repeats, from the game_sequence resource. Each correct answer plays the word sounds and deals a
 * new step; successes 6 and 12 bring a reward screen, and 18 brings the last reward, frozen cubes
 * and a play-again button. The static AllowInput flag gates Go, and CurrentInstance lets the
 * static OutOfMemory reach the live activity.
 */
package com.soltelix.android.reading.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cybezo.android.opengl.kidsthreeblocks.BlocksRenderer;
import com.cybezo.android.opengl.kidsthreeblocks.Cube;
import com.cybezo.android.opengl.kidsthreeblocks.Sounds;
import com.cybezo.android.opengl.kidsthreeblocks.settings.GameSequenceParser;
import com.cybezo.android.opengl.kidsthreeblocks.settings.Step;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

public class BlocksActivity extends BaseActivity
{
// ------------------------------ FIELDS ------------------------------

	private static final Random RANDOM = new Random();

	/**
	 * Milliseconds the reward screen stays up, passed to Thread.sleep in showNextReward.
	 */
	private static final long REWARD_DISPLAY_TIME = 3000;

	/**
	 * Successes per level; rewards come at 6 and 12, and 18 (three levels) ends the round.
	 */
	private static final int WORDS_PER_LEVEL = 6;

	private GLSurfaceView view = null;

	private BlocksRenderer renderer = null;

	/**
	 * Remaining steps for this cycle; nextStep removes each pick and reparses the resource when
	 * the list is empty.
	 */
	private List<Step> steps = null;

	private boolean started = false;

	/**
	 * Global flag to enable/disable user input.
	 */
	public static boolean AllowInput = false;

	private Step currentStep = null;

	/**
	 * Index of the next cup_N drawable and awardN view; reaching 3 makes showNextReward offer
	 * play-again.
	 */
	private int nextReward = 0;

	private int successCount = 0;

	// used to access our UI from static methods
	private static BlocksActivity CurrentInstance = null;

	public static final boolean DEBUG_MODE = false;

// --------------------- GETTER / SETTER METHODS ---------------------

	/**
	 * Allows user interaction with the three tiles.
	 */
	public void start()
	{
		// Only the first call after creation or restart plays the intro; every call re-enables
		// input.
		if (!started)
		{
			Sounds.PlayIntro(this);
			started = true;
		}
		AllowInput = true;
	}

// -------------------------- STATIC METHODS --------------------------

	/**
	 * Reports an out-of-memory condition to the current instance, if any.
	 */
	public static void OutOfMemory()
	{
		// Null until onCreate runs, in which case the report is dropped.
		if (CurrentInstance != null)
		{
			CurrentInstance.outOfMemory();
		}
	}

// -------------------------- OTHER METHODS --------------------------

	/**
	 * This just plays the letter sound for the selected letter.
	 */
	public void cubeTouched(int whichCube)
	{
		int side = renderer.getFacingSide(whichCube);
		// Top and bottom carry no letter, so no sound plays for them.
		if (side != Cube.TOP && side != Cube.BOTTOM)
		{
			String resourceID = null;
			if (whichCube == 0)
			{
				resourceID = currentStep.cube0.getLetter(side);
			}
			else if (whichCube == 1)
			{
				resourceID = currentStep.cube1.getLetter(side);
			}
			else
			{
				resourceID = currentStep.cube2.getLetter(side);
			}
			Sounds.PlayWordSound(this, resourceID, false);
		}
	}

	public void outOfMemory()
	{
		// Try to free some memory first
		renderer.freeMemory();
		System.gc();
		// Dialogs must be built on the UI thread, so the work is posted there, letting callers on
		// other threads report the error.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(BlocksActivity.this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.oom_error_title);
				builder.setMessage(R.string.oom_error_text);
				builder.setPositiveButton(R.string.oom_error_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						BlocksActivity.this.finish();
					}
				});
				builder.create().show();
			}
		});
	}

	public void pictureTouched()
	{
		Sounds.PlayWordSound(this, currentStep.picture, false);
	}

	private void go()
	{
		// 18 is three times WORDS_PER_LEVEL; after the final success the cubes stay frozen and Go
		// does nothing until restart resets the count.
		if (successCount == 18)
		{
			// We've done them all, ignore the touch.
			return;
		}

		// A side of -1 means any facing side is accepted for that cube.
		boolean correct = true;
		int expectedSides[] = new int[]{currentStep.cube0.getCubeSide(), currentStep.cube1.getCubeSide(),
				currentStep.cube2.getCubeSide()};
		for (int curCube = 0; curCube < 3; ++curCube)
		{
			if (expectedSides[curCube] == -1)
			{
				continue;
			}
			int expected = expectedSides[curCube];
			int got = renderer.getFacingSide(curCube);
			if (expected != got)
			{
				correct = false;
			}
		}

		if (!correct)
		{
			Sounds.PlayIncorrect(this);
			return;
		}

		AllowInput = false; // no user interaction while animation and sounds are playing

		++successCount;
		// Successes 1 to 17 advance to a new step, with a reward at 6 and 12; the 18th shows the
		// third reward and freezes the cubes instead of loading a step.
		if (successCount < 18)
		{
			playWordSounds();
			Sounds.PlayCorrect(this);
			if (successCount == WORDS_PER_LEVEL || successCount == (WORDS_PER_LEVEL * 2))
			{
				showNextReward();
			}
			nextStep();
		}
		else
		{
			playWordSounds();
			Sounds.PlayCorrect(this);
			showNextReward();
			renderer.freezeCubes(); // freeze the cubes
		}
	}

	private void letsPlayAgain()
	{
		View playAgain = findViewById(R.id.play_again);
		final ImageView letsPlayAgainButton = (ImageView) findViewById(R.id.play_again_image);
		letsPlayAgainButton.setOnClickListener(new View.OnClickListener()
		{
			// Per-listener guard so several quick taps restart only once; each letsPlayAgain call
			// installs a fresh listener.
			private boolean done = false;
			public void onClick(View v)
			{
				if (!done)
				{
					restart();
					done = true;
				}
			}
		});
		playAgain.setVisibility(View.VISIBLE);
		Sounds.PlayFinal(this);
	}

	private void restart()
	{
		nextReward = 0;
		successCount = 0;
		// Clearing started lets the next start() play the intro again.
		started = false;
		findViewById(R.id.award0).setVisibility(View.INVISIBLE);
		findViewById(R.id.award1).setVisibility(View.INVISIBLE);
		findViewById(R.id.award2).setVisibility(View.INVISIBLE);
		findViewById(R.id.full_screen).setVisibility(View.INVISIBLE);
		findViewById(R.id.play_again).setVisibility(View.INVISIBLE);
		nextStep();
		renderer.countdownToStart();
	}

	private void playWordSounds()
	{
		renderer.highlightCube(0); // cube 0
		Sounds.PlayWordSound(this, currentStep.cube0.getCorrectSide(), true);
		renderer.highlightCube(1); // cube 1
		Sounds.PlayWordSound(this, currentStep.cube1.getCorrectSide(), true);
		renderer.highlightCube(2); // cube 2
		Sounds.PlayWordSound(this, currentStep.cube2.getCorrectSide(), true);
		Sounds.PlayWordSound(this, currentStep.picture, true);
	}

	private void nextStep()
	{
		// Only an empty list triggers a reparse, so every step is used once before any repeats.
		if (steps.size() == 0)
		{
			// all steps used up, reload the sequence
			InputStream input = getResources().openRawResource(R.raw.game_sequence);
			GameSequenceParser parser = new GameSequenceParser();
			parser.parse(input);
			steps = parser.getSteps();
		}

		currentStep = steps.get(RANDOM.nextInt(steps.size()));
		steps.remove(currentStep);

		renderer.setPicture(currentStep.picture);
		// Cube 0's flag is always true; cube 1's turns true at 6 successes and cube 2's at 12,
		// e.g. successCount 7 gives true, true, false.
		renderer.setLetters(0, true, currentStep.cube0);
		renderer.setLetters(1, (successCount >= WORDS_PER_LEVEL), currentStep.cube1);
		renderer.setLetters(2, (successCount >= (WORDS_PER_LEVEL * 2)), currentStep.cube2);
		renderer.countdownToStart();
	}

	/**
	 * Displays a full screen with the next reward and then hides it again.
	 */
	private void showNextReward()
	{
		try
		{
			final View fullScreen = findViewById(R.id.full_screen);
			fullScreen.setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					return true; // absorb all touches so the user can't get to the UI below
				}
			});
			ImageView fullScreenImage = (ImageView) findViewById(R.id.full_screen_image);
			// Looks up the reward drawable and award view by name, so nextReward 0 maps to cup_0
			// and award0; a missing name becomes NoSuchFieldException.
			final Field rewardImageFile = R.drawable.class.getDeclaredField("cup_" + nextReward);
			int id = (Integer) rewardImageFile.get(null);
			fullScreenImage.setImageResource(id);
			fullScreen.setVisibility(View.VISIBLE);
			// Post-increment: the award for the current index is shown while nextReward already
			// points at the next one.
			final Field rewardField = R.id.class.getDeclaredField("award" + (nextReward++));
			ImageView reward = (ImageView) findViewById((Integer) rewardField.get(null));
			reward.setVisibility(View.VISIBLE);
			new Thread(new Runnable()
			{
				public void run()
				{
					Sounds.PlayCongrats(BlocksActivity.this);
					try
					{
						Thread.sleep(REWARD_DISPLAY_TIME);
					}
					catch (InterruptedException e)
					{
						// don't care, we'll just go away now...
					}
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							// After the third reward nextReward is 3, so the screen stays up and
							// play-again is offered; otherwise it is hidden.
							if (nextReward < 3)
							{
								fullScreen.setVisibility(View.GONE);
							}
							else
							{
								letsPlayAgain();
							}
						}
					});
				}
			}).start();
		}
		catch (NoSuchFieldException e)
		{
			throw new IllegalArgumentException("There appear to be too many award triggers in the " +
					"game-sequence XML file.  There must be as many elements in main.xml with IDs of the " +
					"form 'award0', 'award1', etc.", e);
		}
		catch (IllegalAccessException shouldNeverHappen)
		{
			throw new RuntimeException("This shouldn't happen.", shouldNeverHappen);
		}
	}

// ------------------------ CANONICAL METHODS ------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		CurrentInstance = this;
		setContentView(R.layout.blocks);

		// Get and configure our view
		view = (GLSurfaceView) findViewById(R.id.blockssurface);
		view.requestFocus();
		view.setFocusableInTouchMode(true);

		// Set the renderer and options
		renderer = new BlocksRenderer(this);
		view.setRenderer(renderer);
		view.setOnTouchListener(renderer);

		// Parse the XML file and process it.
		InputStream input = getResources().openRawResource(R.raw.game_sequence);
		GameSequenceParser parser = new GameSequenceParser();
		parser.parse(input);
		steps = parser.getSteps();
		// The parser also gives two cube background settings, handed to the renderer before the
		// first step is dealt.
		renderer.setCubeBackground(parser.getCubeBackground(), parser.getCubeBackgroundForLetters());

		// Install the listener(s)
		ImageView goButton = (ImageView) findViewById(R.id.go_button);
		goButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps are ignored while AllowInput is false, such as during the sounds that
				// follow a correct answer.
				if (AllowInput)
				{
					go();
				}
			}
		});

		Sounds.Initialize(this);
		nextStep();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// GLSurfaceView must be paused and resumed along with the activity so its rendering thread
		// stops and restarts.
		view.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		view.onResume();
	}
}
