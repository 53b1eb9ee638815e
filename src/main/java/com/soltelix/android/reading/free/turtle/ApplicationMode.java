/*
 * Holds one turtle animation mode. The identifier is fixed at construction, while a frame
 * iterator, a position iterator and a starting bitmap are filled in afterwards through setters and
 * read back through getters.
 */
package com.soltelix.android.reading.free.turtle;

import android.graphics.Bitmap;

import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;

public class ApplicationMode {
	
	/**
	 * WordContextFactory compares this against the ApplicationModeFactory MODE_ constants to
	 * choose an audio suffix.
	 */
	private String identifier;
	private FrameIterator frameAdviserIterator;
	private PositionIterator adviserPositionIterator;
	private Bitmap initialAdviserBitmap;

	public ApplicationMode( String identifier ) {
		setIdentifier( identifier );
	}
	
	private void setIdentifier( String identifier ) {
		this.identifier = identifier;
	}
	
	/**
	 * Drops the three references so they can be garbage collected; the identifier stays, and those
	 * getters return null afterwards.
	 */
	public void releaseResources() {
		 setFrameAdviserIterator( null );
		 setAdviserPositionIterator( null );
		 setInitialAdviserBitmap( null );
	}

	public void setFrameAdviserIterator( FrameIterator adviserFrameIterator ) {
		this.frameAdviserIterator = adviserFrameIterator;
	}

	public FrameIterator getAdviserFrameIterator() {
		return frameAdviserIterator;
	}

	public void setAdviserPositionIterator( PositionIterator adviserPositionIterator ) {
		this.adviserPositionIterator = adviserPositionIterator;
	}

	public PositionIterator getAdviserPositionIterator() {
		return adviserPositionIterator;
	}

	public String getIdentifier() {
		return identifier;
	}
	
	public void setInitialAdviserBitmap( Bitmap initialAdviserBitmap ) {
		this.initialAdviserBitmap = initialAdviserBitmap;
	}
	
	public Bitmap getInitialAdviserBitmap() {
		return initialAdviserBitmap;
	}
}
