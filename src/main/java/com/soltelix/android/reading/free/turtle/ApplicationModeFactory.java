/*
 * Builds ApplicationMode objects for four mode identifiers, each with a frame iterator, a position
 * iterator and a starting bitmap loaded from drawable resources. The factory is a lazily created
 * singleton holding one Context, which every resource load uses. getMode dispatches on the
 * identifier to one init method. Each init method builds a new mode and decodes a fresh starting
 * bitmap on every call, since nothing is cached between calls.
 */
package com.soltelix.android.reading.free.turtle;

import android.content.Context;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.animation.surface.impl.FrameAnimationIterator;
import com.soltelix.android.reading.free.common.animation.surface.impl.OneFrameStubIterator;
import com.soltelix.android.reading.free.common.animation.surface.impl.TranslationAnimationIterator;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class ApplicationModeFactory {
	
	/**
	 * Translation durations passed to TranslationAnimationIterator. The moving modes differ from
	 * one another only here, because all of them share the offset and start constants below.
	 */
	public static final int TRANSLATION_DURATION_ADVISER_ON_SCATE = 1800;
	public static final int TRANSLATION_DURATION_ADVISER_ON_CANE = 5000;
	public static final int TRANSLATION_DURATION_ADVISER_ON_SNEAKERS = 3250;
	public static final float TURTLE_START_POSITION_X = 0.1F;
	public static final float TURTLE_START_POSITION_Y = 0.15F;
	public static final float TURTLE_X_OFFSET = 0.59F;
	public static final float TURTLE_Y_OFFSET = 0.0F;
	/**
	 * Per-frame durations for FrameAnimationIterator. With 16 cane frames a full cycle lasts 16 ×
	 * 52 = 832, and with 12 sneakers frames it lasts 12 × 48 = 576, in the same unit.
	 */
	public static final int TURTLE_ONE_FRAME_DURATION_ON_CANE = 52;
	public static final int TURTLE_ONE_FRAME_DURATION_ON_SNEAKERS = 48;
	/**
	 * Identifier strings accepted by getMode and compared by WordContextFactory when it chooses
	 * audio.
	 */
	public static final String MODE_SNEAKERS = "SNEAKERS";
	public static final String MODE_CANE = "CANE";
	public static final String MODE_SCATE = "SCATE";
	public static final String MODE_START = "START";
	
	/**
	 * Created on the first getInstance call and never reset by this class, so the Context passed
	 * then is used for every later mode.
	 */
	private static ApplicationModeFactory factory = null;
	private Context context;
	
	private ApplicationMode initScateMode() {
		ApplicationMode mode = new ApplicationMode(MODE_SCATE);
		// Scate shows a single still frame, turtle_scate_2, while moving; turtle_scate_1 serves
		// only as the starting bitmap.
		mode.setFrameAdviserIterator( new OneFrameStubIterator( context, R.drawable.turtle_scate_2 ) );
		mode.setAdviserPositionIterator( new TranslationAnimationIterator( TURTLE_X_OFFSET, TURTLE_Y_OFFSET, TURTLE_START_POSITION_X, TURTLE_START_POSITION_Y, TRANSLATION_DURATION_ADVISER_ON_SCATE ) );
		mode.setInitialAdviserBitmap( ResBitmapLoader.loadResBitmap( getContext().getResources(), R.drawable.turtle_scate_1 ) );
		
		return mode;
	}
	
	/**
	 * START has no iterators, so any caller reading getAdviserFrameIterator or
	 * getAdviserPositionIterator on it gets null and must check.
	 */
	private ApplicationMode initStartMode() {
		ApplicationMode mode = new ApplicationMode(MODE_START);
		mode.setFrameAdviserIterator( null );
		mode.setAdviserPositionIterator( null );
		mode.setInitialAdviserBitmap( ResBitmapLoader.loadResBitmap( getContext().getResources(), R.drawable.turtle_start ) );
		
		return mode;
	}
	
	private ApplicationMode initSneakersMode() {
		ApplicationMode mode = new ApplicationMode(MODE_SNEAKERS);
		// Twelve frames, sneakers_2 through sneakers_13; sneakers_1 stays out of the loop and
		// serves only as the starting bitmap.
		List<Integer> bmpIDsForSneakers = new ArrayList<Integer>();
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_2 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_3 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_4 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_5 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_6 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_7 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_8 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_9 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_10 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_11 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_12 );
		bmpIDsForSneakers.add( R.drawable.turtle_sneakers_13 );
		
		mode.setFrameAdviserIterator( new FrameAnimationIterator( bmpIDsForSneakers, getContext(), TURTLE_ONE_FRAME_DURATION_ON_SNEAKERS ) );
		mode.setAdviserPositionIterator( new TranslationAnimationIterator( TURTLE_X_OFFSET, TURTLE_Y_OFFSET, TURTLE_START_POSITION_X, TURTLE_START_POSITION_Y, TRANSLATION_DURATION_ADVISER_ON_SNEAKERS ) );
		mode.setInitialAdviserBitmap( ResBitmapLoader.loadResBitmap( getContext().getResources(), R.drawable.turtle_sneakers_1 ) );
		
		return mode;
	}
	
	private ApplicationMode initCaneMode() {
		ApplicationMode mode = new ApplicationMode(MODE_CANE);
		// Sixteen frames, cane_1 through cane_16; unlike sneakers, cane_1 is both the first loop
		// frame and the starting bitmap.
		List<Integer> bmpIDsForCane = new ArrayList<Integer>();
		bmpIDsForCane.add( R.drawable.turtle_cane_1 );
		bmpIDsForCane.add( R.drawable.turtle_cane_2 );
		bmpIDsForCane.add( R.drawable.turtle_cane_3 );
		bmpIDsForCane.add( R.drawable.turtle_cane_4 );
		bmpIDsForCane.add( R.drawable.turtle_cane_5 );
		bmpIDsForCane.add( R.drawable.turtle_cane_6 );
		bmpIDsForCane.add( R.drawable.turtle_cane_7 );
		bmpIDsForCane.add( R.drawable.turtle_cane_8 );
		bmpIDsForCane.add( R.drawable.turtle_cane_9 );
		bmpIDsForCane.add( R.drawable.turtle_cane_10 );
		bmpIDsForCane.add( R.drawable.turtle_cane_11 );
		bmpIDsForCane.add( R.drawable.turtle_cane_12 );
		bmpIDsForCane.add( R.drawable.turtle_cane_13 );
		bmpIDsForCane.add( R.drawable.turtle_cane_14 );
		bmpIDsForCane.add( R.drawable.turtle_cane_15 );
		bmpIDsForCane.add( R.drawable.turtle_cane_16 );
	
		// this.context and getContext() read the same field, so both calls get the factory's
		// single Context.
		mode.setFrameAdviserIterator( new FrameAnimationIterator( bmpIDsForCane, this.context, TURTLE_ONE_FRAME_DURATION_ON_CANE ) );
		mode.setAdviserPositionIterator( new TranslationAnimationIterator( TURTLE_X_OFFSET, TURTLE_Y_OFFSET, TURTLE_START_POSITION_X, TURTLE_START_POSITION_Y, TRANSLATION_DURATION_ADVISER_ON_CANE ) );
		mode.setInitialAdviserBitmap( ResBitmapLoader.loadResBitmap( getContext().getResources(), R.drawable.turtle_cane_1 ) );
		return mode;
	}
	
	private void setContext( Context context ) {
		this.context = context;
	}
	
	private Context getContext() {
		return context;
	}
	
	private ApplicationModeFactory( Context context ) {
		setContext( context );
	}

	/**
	 * Later calls ignore their argument and return the existing factory.
	 */
	public static ApplicationModeFactory getInstance( Context context ) {
		if ( factory == null ) {
			factory = new ApplicationModeFactory( context );
		}
		return factory;
	}

	/**
	 * The constant sits on the left of each comparison, so a null ident causes no exception. An
	 * unknown or null ident falls through and returns null.
	 */
	public ApplicationMode getMode( String ident ) {
		
		if ( MODE_CANE.equals( ident ) ) {
			return initCaneMode();
		}
		if ( MODE_SNEAKERS.equals( ident ) ) {
			return initSneakersMode();
		}
		
		if ( MODE_SCATE.equals( ident ) ) {
			return initScateMode();
		}
		
		if ( MODE_START.equals( ident ) ) {
			return initStartMode();
		}
		
		return null;
	}

}
