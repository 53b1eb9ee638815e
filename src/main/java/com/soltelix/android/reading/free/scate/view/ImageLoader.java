/*
 * Fills the game screen's image views from drawable resources: the four corner pictures and their
 * frames, the letter row and the central picture. View IDs and drawable names are built at runtime
 * from string prefixes plus an index or word, then resolved by name. Corner views are tagged with
 * their answer word and letter views with their letter, which the touch listeners read and pass to
 * the MainController.
 */
package com.soltelix.android.reading.free.scate.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.animation.component.BaseAnimator;
import com.soltelix.android.reading.free.common.animation.component.ViewAnimator;
import com.soltelix.android.reading.free.scate.ApplicationMode;
import com.soltelix.android.reading.free.scate.Consts;
import com.soltelix.android.reading.free.scate.IdFinder;

import java.util.List;

public class ImageLoader {
	
	public static final String IMAGE_RES_PREFIX = "image_";
	public static final String CORNER_RES_PREFIX = "corner_";

	public static final String IMAGE_SKATE = "skate_";
	
	private IdFinder idFinder;
	
	public ImageLoader(Activity activity) {
		setActivity(activity);
		idFinder = new IdFinder(activity);
	}

	private Activity activity;

	private Activity getActivity() {
		return activity;
	}

	private void setActivity(Activity activity) {
		this.activity = activity;
	}

	
	/**
	 * If no ID has this name, getIdentifier gives 0 and findViewById returns null.
	 */
	private ImageView getImageViewByIdName(String idName){
		int imageViewId = getActivity().getResources().getIdentifier(idName,
				"id", getActivity().getPackageName());
		return (ImageView) getActivity().findViewById(imageViewId);
	}

	/**
	 * wordList needs at least CORNERS_COUNT entries, because indexes 0 to 3 are read directly.
	 * WordsRandomizer supplies four when the word list holds four or more.
	 */
	public void loadCornerImages(List<String> wordList, ApplicationMode applicationMode){
		for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
			// Find the i-th corner's image
			ImageView wordImage = getImageViewByIdName(getActivity().getResources().getString(
					R.string.image_word_prefix).concat(i.toString()));
			
			// Load image to the  i-th corner
			showImageAnimated(wordImage, idFinder.getCornerWordResImageID(wordList.get(i), applicationMode.getResourcePrefix()));
				
			// Tag the image with the i-th word
			wordImage.setTag(wordList.get(i));
		}
		
		// The word image and the corner frame at index i carry the same word tag, so a tap on
		// either gives the same answer. The frame drawable name uses the index, for example the
		// corner prefix + "head_" + "2".
		for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
			// Find the i-th corner image
			ImageView cornerImage = getImageViewByIdName(getActivity().getResources().getString(
					R.string.image_corner_prefix).concat(i.toString()));
			
			// Load image to the  i-th corner
			showImageAnimated(cornerImage, idFinder.getCornerResImageID(i.toString(), applicationMode.getResourcePrefix()));
				
			// Tag the corner image with the i-th word
			cornerImage.setTag(wordList.get(i));
		}
	}

	
	
    /**
     * Fades the view out; when the fade ends, it hides the view, swaps in the new drawable and
     * fades it back in.
     */
    private void changeImageAnimated ( final ImageView view, final int ResImageID  ){
  	  AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
  	  aa.setDuration(BaseAnimator.FADE_DURATION);
  	  
  	  class AnimHideListener implements Animation.AnimationListener {

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				view.setImageResource(ResImageID);
				new ViewAnimator(view) .fadeIn(null);				
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
  		  
  	  }	  
  	  aa.setAnimationListener(new AnimHideListener());
  	  view.startAnimation(aa);
	}

	 
    /**
     * Sets the drawable at once, then runs ViewAnimator's fade-in, with no fade-out of the old
     * picture.
     */
    private void showImageAnimated ( final ImageView view, int ResImageID  ){
    	view.setImageResource(ResImageID);
		new ViewAnimator(view) .fadeIn(null);		
      }

	/**
	 * In letter mode, word needs at least LETTERS_COUNT characters, or substring(i, i+1) throws.
	 * For example, "cat" gives "c", "a" and "t".
	 */
	public void loadLetterImages(String word, ApplicationMode applicationMode){
		
		for (Integer i = 0; i < Consts.LETTERS_COUNT; i++) {
			// Find the i-th letter's image
			ImageView letterImage = getImageViewByIdName(getActivity().getResources().getString(
					R.string.image_letter_prefix).concat(i.toString()));

			// Letter images are hidden in modes without letters
			if (applicationMode.isLettersEnabled()){
			
				letterImage.setVisibility(View.VISIBLE);
								
				// Load image to the i-th letter
				letterImage.setImageResource(idFinder.getLetterResImageID(word.substring(i,i+1)));
				
				// Tag the button with the i-th letter
				letterImage.setTag(word.substring(i,i+1));
			
			} else {
				// GONE rather than INVISIBLE, so hidden letters take no layout space.
				letterImage.setVisibility(View.GONE);
			}
			
			
		}
	}

	public void loadLetterToView(String letter, ImageView view ){
		view.setImageResource(idFinder.getLetterResImageID(letter));
	}

	
	/**
	 * Builds "image_" + "skate_" + mode prefix + word, so head mode with "cat" gives
	 * "image_skate_head_cat". A null mode or word drops that part.
	 */
	public void loadCenterImage (String word, ApplicationMode applicationMode){

		StringBuilder builder = new StringBuilder();
		builder.append(IMAGE_RES_PREFIX);
		
		// Generate image resource name
		builder.append(IMAGE_SKATE);
		
		if (applicationMode != null) {
			builder.append(applicationMode.getResourcePrefix());
		}
		if (word != null){
			builder.append(word);
		}
		// If no drawable has the built name, getIdentifier yields 0 and setImageResource receives
		// 0.
		ImageView iv = (ImageView) activity.findViewById(R.id.imageSkate);
		
		// Set the corresponding image
		iv.setImageResource(activity.getResources().getIdentifier(builder.toString(),
				"drawable", activity.getPackageName()));
	}
}
