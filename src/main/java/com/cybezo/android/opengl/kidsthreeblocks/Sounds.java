/*
 * Plays short audio clips named in the raw sounds XML resource. Initialize() reads the
 * correct-answer and incorrect-answer name lists through SoundsParser, and it must run before
 * PlayCorrect() or PlayIncorrect(): with an empty list, Random.nextInt(0) throws
 * IllegalArgumentException. Every public play method goes through Play(). Play() maps a name to an
 * R.raw resource id by reflection, starts a new MediaPlayer that releases itself on completion,
 * and can block the calling thread for the clip's length.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cybezo.android.opengl.kidsthreeblocks.settings.SoundsParser;
import com.soltelix.android.reading.free.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The sounds played for correct and incorrect answers are configured in the raw sounds XML
 * resource; each value names an audio file without its extension.
 */
public class Sounds
{
	private static final Random RANDOM = new Random();

	private static List<String> Corrects = new ArrayList<String>();
	private static List<String> Incorrects = new ArrayList<String>();

	public static void Initialize(final Activity context)
	{
		// Hardware volume keys then adjust the music stream while this activity is in front.
		context.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final InputStream resource = context.getResources().openRawResource(R.raw.sounds);

		final SoundsParser parser = new SoundsParser();
		parser.parse(resource);

		Corrects = parser.getCorrects();
		Incorrects = parser.getIncorrects();
	}

	public static void PlayIntro(final Context theContext)
	{
		Play(theContext, "makewords", false);
	}

	public static void PlayCorrect(final Context theContext)
	{
		// Uniform pick among the configured clips, so a call may repeat the previous clip.
		final int index = RANDOM.nextInt(Corrects.size());
		final String resourceID = Corrects.get(index);

		Play(theContext, resourceID, true);
	}

	public static void PlayIncorrect(final Context theContext)
	{
		final int index = RANDOM.nextInt(Incorrects.size());
		final String resourceID = Incorrects.get(index);

		Play(theContext, resourceID, false);
	}

	public static void PlayFinal(final Context theContext)
	{
		Play(theContext, "congratulations", false);
	}

	public static void PlayCongrats(final Context theContext)
	{
		Play(theContext, "magic_bell", true);
	}

	public static void PlayWordSound(final Context theContext, final String theResourceID, final boolean blockAfterPlayed)
	{
		Play(theContext, theResourceID, blockAfterPlayed);
	}

	private static void Play(final Context theContext, final String resourceID, final boolean blockAfterPlayed)
	{
		try
		{
			// Resolve the raw resource id by its field name.
			final int thisID = R.raw.class.getDeclaredField(resourceID).getInt(null);
			final MediaPlayer player = MediaPlayer.create(theContext, thisID);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(final MediaPlayer mp) {mp.release();}
			});
			player.start();
			// Sleeps for the clip's duration in milliseconds so the caller waits until it has
			// played; an interrupt only ends the wait early.
			if (blockAfterPlayed) try{Thread.sleep(player.getDuration());}catch(InterruptedException e){}
		}
		catch (NoSuchFieldException nsfex)
		{
			// Reached when a name has no matching field in R.raw, for example an XML value that
			// still carries its file extension.
			throw new IllegalArgumentException("Looks like an invalid resource (file) name was found in the XML, for " +
				"indicating which sound to play.  The value should match an audio file name sans file extension.", nsfex);
		}
		catch (IllegalAccessException iaex)
		{
			// From getInt(); the generated resource fields are public.
			throw new RuntimeException("This shouldn't happen.", iaex);
		}
	}
}
