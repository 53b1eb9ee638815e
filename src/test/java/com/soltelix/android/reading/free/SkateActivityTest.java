/*
 * Exercises SkateActivity through its views: helpers look a view up by its id name and turn its
 * drawable back into a resource entry name through the shadow. Spoken clips are read from the
 * MediaPlayer shadows collected as they are created, and the current word is rebuilt from the
 * three letter views' tags. Every clip lasts 100 ms, so advancing the main looper's clock ends
 * clips and animations on demand. The tests cover wrong and right corner taps, the hint after two
 * misses, letter taps with the next button, and overlap of controls on an 800x480 screen.
 */
package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SkateActivityTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private SkateActivity activity;

    @Before
    public void setUp() {
        // Every clip lasts 100 ms; the looper's clock completes it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Players are kept in creation order, so the last entry is the most recently started clip.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    @Test
    public void homeOpensSkate_wrongCornerTriesAgain_headsThenHelmetsBringANewWord() {
        StartupActivity home = Robolectric.buildActivity(StartupActivity.class).setup().get();
        home.findViewById(R.id.startupSkate).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SkateActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SkateActivity.class, intent).setup().get();
        idle(700);

        String word = word();
        Set<String> animals = new HashSet<String>();
        for (int i = 0; i < 4; i++) {
            String animal = (String) view("imageWord" + i).getTag();
            assertEquals("image_head_" + animal, shown("imageWord" + i));
            animals.add(animal);
        }
        // Four distinct tags prove the four pictures show four different animals, one of them the
        // current word.
        assertEquals(4, animals.size());
        assertTrue(animals.contains(word));

        corner(word, false).performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(SkateActivity.VIBRATION_DURATION, shadowOf(vibrator).getMilliseconds());
        assertTrue(lastClip().startsWith("try_again_"));
        assertEquals(word, word());
        assertEquals(View.VISIBLE, view("imageLetter0").getVisibility());

        corner(word, true).performClick();
        idle(700);
        assertEquals("image_helmet_" + word, shown("imageWord" + index(word)));
        assertEquals(View.GONE, view("imageLetter0").getVisibility());
        assertEquals("image_skate_" + word, shown("imageSkate"));
        assertTrue(clips().contains("word_head_" + word));

        // One idle runs the fade, the skate's slide and the next word's fade-in.
        corner(word, true).performClick();
        idle(700);
        List<Animation> slides = shadowOf(view("imageSkate")).getAnimations();
        // Only the newest animation on the skate view is checked, since the list may also hold
        // earlier ones.
        Animation slide = slides.get(slides.size() - 1);
        assertTrue(slide instanceof TranslateAnimation);
        assertEquals(SkateActivity.SKATE_ANIMATION_DURATION, slide.getDuration());
        assertTrue(clips().contains("word_helmet_" + word));
        assertNotEquals(word, word());
        assertEquals(View.VISIBLE, view("imageLetter0").getVisibility());
        assertEquals("image_head_" + word(), shown("imageWord" + index(word())));
    }

    @Test
    public void secondWrongAnswerInARowHintsToTapTheLetters() {
        activity = Robolectric.buildActivity(SkateActivity.class).setup().get();
        idle(700);
        corner(word(), false).performClick();
        // 200 ms lets the 100 ms try-again clip end before the second miss.
        idle(200);
        corner(word(), false).performClick();
        idle(200);
        assertEquals("phrase_skate_2", lastClip());
    }

    @Test
    public void letterLightsAndPlaysUntilItsClipEnds_nextGivesAnotherWord() {
        activity = Robolectric.buildActivity(SkateActivity.class).setup().get();
        idle(700);
        String word = word();
        // substring(1, 2) is the word's second letter, the one imageLetter1 shows; for cat it
        // would be a.
        String letter = word.substring(1, 2);

        view("imageLetter1").performClick();
        assertEquals("letter_" + letter + "_hl", shown("imageLetter1"));
        assertEquals(letter, lastClip());
        // While this clip plays, a tap on another letter must create no new player.
        int created = players.size();
        view("imageLetter2").performClick();
        assertEquals(created, players.size());
        // 200 ms outlasts the 100 ms clip, after which the letter is back on its plain drawable.
        idle(200);
        assertEquals("letter_" + letter, shown("imageLetter1"));

        view("imageNext").performClick();
        assertNotEquals(word, word());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void noControlCoversAnother() {
        activity = Robolectric.buildActivity(SkateActivity.class).setup().get();
        idle(700);
        String[] controls = {"imageCorner0", "imageCorner1", "imageCorner2", "imageCorner3",
                "imagePrev", "imageNext", "imageLetter0", "imageLetter1", "imageLetter2"};
        // Each unordered pair is checked once, 36 pairs for nine controls; Rect.intersects is
        // strict, so controls that only share an edge pass.
        for (int i = 0; i < controls.length; i++) {
            for (int j = i + 1; j < controls.length; j++) {
                assertFalse(controls[i] + " and " + controls[j],
                        Rect.intersects(onScreen(controls[i]), onScreen(controls[j])));
            }
        }
    }

    private Rect onScreen(String idName) {
        int[] at = new int[2];
        View view = view(idName);
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ImageView view(String idName) {
        return (ImageView) activity.findViewById(
                activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private String shown(String idName) {
        // The shadow drawable keeps the resource id it was created from, which is turned back into
        // a name such as image_head_ plus the animal.
        return activity.getResources().getResourceEntryName(
                shadowOf(view(idName).getDrawable()).getCreatedFromResId());
    }

    private String word() {
        // The tags are Objects, so the leading empty string makes this a string concatenation of
        // the three letters.
        return "" + view("imageLetter0").getTag() + view("imageLetter1").getTag()
                + view("imageLetter2").getTag();
    }

    private int index(String word) {
        for (int i = 0; i < 4; i++) {
            if (word.equals(view("imageWord" + i).getTag())) {
                return i;
            }
        }
        // -1 when no picture carries the word's tag.
        return -1;
    }

    private ImageView corner(String word, boolean right) {
        for (int i = 0; i < 4; i++) {
            // Picks the first corner whose tag match equals right: the word's own corner when
            // right is true, else the first corner tagged otherwise; null when none fits.
            if (word.equals(view("imageCorner" + i).getTag()) == right) {
                return view("imageCorner" + i);
            }
        }
        return null;
    }

    private List<String> clips() {
        List<String> names = new ArrayList<String>();
        for (ShadowMediaPlayer player : players) {
            names.add(activity.getResources().getResourceEntryName(player.getSourceResId()));
        }
        return names;
    }

    private String lastClip() {
        List<String> names = clips();
        // Throws if no clip has been created yet.
        return names.get(names.size() - 1);
    }
}
