/*
 * Renders the phonics screen and turns taps on it into controller calls. draw letterboxes the
 * background bitmap onto the screen, paints the holder's items over it in a fixed order, and lays
 * the top bitmap over the same area. It stores the scale and offset it computes, and onTouch uses
 * them to map a touch back into background pixels for hit testing. Item start points are fractions
 * of the background size. So init, the bitmap setters, setItemsHolder and setScreenCoords must all
 * run before the first draw, and touches are ignored until an offset exists.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.soltelix.android.reading.free.turtle.ApplicationModeFactory;
import com.soltelix.android.reading.free.turtle.view.MainController;
import com.soltelix.android.reading.free.turtle.view.ScreenItem;
import com.soltelix.android.reading.free.turtle.view.ScreenItemsHolder;

import java.util.ArrayList;
import java.util.List;

public class PhonicsSurfaceViewHelper implements View.OnTouchListener {

	/**
	 * Screen pixels per background pixel, and the screen position of the background's top-left
	 * corner; both are rewritten on every draw.
	 */
	private float scale;
	private PointF offset;
	
	private Bitmap backgroundBitmap;
	private Bitmap topBitmap;
	
	private Context context;
	private ScreenItemsHolder itemsHolder;
	private MainController controller;
	private boolean animationStarted;
	
	/**
	 * Item identifiers in painting order; later entries paint over earlier ones, so the adviser
	 * ends up on top.
	 */
	private List<String> drawOrder = new ArrayList<String>();
	private int screenWidth;
	private int screenHeight;	
	
	/**
	 * Each call appends the identifiers again, so calling it twice makes every visible item paint
	 * twice per frame.
	 */
	public void init(Context context, MainController controller) {
		getDrawOrder().add("caneModeIcon");
		getDrawOrder().add("sneakersModeIcon");
		getDrawOrder().add("scateModeIcon");
		getDrawOrder().add("firstLetterBg");
		getDrawOrder().add("secondLetterBg");
		getDrawOrder().add("thirdLetterBg");
		getDrawOrder().add("firstLetter");
		getDrawOrder().add("secondLetter");
		getDrawOrder().add("thirdLetter");
		getDrawOrder().add("nextWord");
		getDrawOrder().add("previousWord");
		getDrawOrder().add("plane");
		getDrawOrder().add("resultImage");
		getDrawOrder().add("adviser");
		setContext(context);
		setController(controller);
	}
			
	/**
	 * Takes the smaller axis scale so the whole background fits, then centres it along the other
	 * axis. Example: a screen of 800x480 and a background of 1024x600 give 0.78125 and 0.8, so
	 * scale is 0.78125 and the y offset is (480 - 468.75) / 2 = 5.625. This method shares the
	 * instance lock with scaleToOriginalCoords, so a touch conversion never reads the interim zero
	 * offset.
	 */
	private synchronized void setAppropriateScaleAndOffset(float scaleX, float scaleY, float bgWidth, float bgHeight) {
		setOffset(new PointF(0.0f,0.0f));
		if(scaleX < scaleY) {
			setScale(scaleX);
			setOffset(new PointF(0.0f, (getScreenHeight() - bgHeight * scaleX)/2));
		}
		else {
			setScale(scaleY);
			setOffset(new PointF((getScreenWidth() - bgWidth * scaleY)/2, 0.0f));
		}		
	}
	
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.drawRGB(0, 0, 0);
		Paint paint = new Paint();
        paint.setDither(true);
        Bitmap bgBitmap = getBackgroundBitmap();
		float scX = getScreenWidth(); 
		scX = scX / bgBitmap.getWidth();
		float scY = getScreenHeight();
		scY = scY / bgBitmap.getHeight();	        
		// A scale within 0.1 of 1 snaps to exactly 1. Example: a 1000x600 screen over a 1024x600
		// background gives 0.977, which becomes 1, and the offset (1000 - 1024) / 2 = -12 crops 12
		// pixels from each side.
		if(Math.abs(1.0f - scX) < 0.1d) {
			scX = 1.0f;
		}
		if(Math.abs(1.0f - scY) < 0.1d) {
			scY = 1.0f;
		}
		setAppropriateScaleAndOffset(scX, scY, bgBitmap.getWidth(), bgBitmap.getHeight());
		Rect destRect = new Rect(Math.round(scaleToScreenX(0.0f)), Math.round(scaleToScreenY(0.0f)), Math.round(scaleToScreenX(bgBitmap.getWidth())), Math.round(scaleToScreenY(bgBitmap.getHeight())));	        	        
		canvas.drawBitmap(getBackgroundBitmap(), new Rect(0, 0, getBackgroundBitmap().getWidth(), getBackgroundBitmap().getHeight()), destRect, paint);
		drawScreenItems(canvas, paint);
		canvas.drawBitmap(getTopBitmap(), new Rect(0, 0, getTopBitmap().getWidth(), getTopBitmap().getHeight()), destRect, paint);
		canvas.restore();
	}
	
	/**
	 * Items missing from the holder or not visible are skipped; each bitmap keeps its own pixel
	 * size, multiplied by the background's scale.
	 */
	private void drawScreenItems(Canvas canvas, Paint paint) {
		for(String itemID : getDrawOrder()) {
			ScreenItem item = getItemsHolder().getSceenItems().get(itemID);
			if(item != null && item.visible()) {
				Rect srcRect = new Rect(0, 0, item.getBitmap().getWidth(), item.getBitmap().getHeight());
				float itemSourceStartPosX = translateToSourceX(item.getStartPoint().x); 
				float itemSourceStartPosY = translateToSourceY(item.getStartPoint().y);
				Rect destRect = new Rect(Math.round(scaleToScreenX(itemSourceStartPosX)), Math.round(scaleToScreenY(itemSourceStartPosY)), Math.round(scaleToScreenX(item.getBitmap().getWidth() + itemSourceStartPosX)), Math.round(scaleToScreenY(item.getBitmap().getHeight() + itemSourceStartPosY)));			
				canvas.drawBitmap(item.getBitmap(), srcRect, destRect, paint);
			}
		}		
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	public Context getContext() {
		return context;
	}
	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}
	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}
	public void setScreenCoords(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	private int getScreenWidth() {
		return screenWidth;
	}
	private int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Returns the first holder item whose bitmap box strictly contains the point, so a touch
	 * exactly on an edge misses. Where boxes overlap, the winner depends on the holder map's
	 * iteration order, not on the draw order.
	 */
	private ScreenItem getItemByCoords(PointF pos) {
		ScreenItem result = null;		
		for(String itemID : getItemsHolder().getSceenItems().keySet()) {
			ScreenItem item = getItemsHolder().getSceenItems().get(itemID);
			float bitmapWidth = item.getBitmap().getWidth();
			float bitmapHeight = item.getBitmap().getHeight();
			float itemStartSourcePosX = translateToSourceX(item.getStartPoint().x); 
			float itemStartSourcePosY = translateToSourceY(item.getStartPoint().y);
			if(pos.x > itemStartSourcePosX && pos.x < itemStartSourcePosX + bitmapWidth
					&& pos.y > itemStartSourcePosY && pos.y < itemStartSourcePosY + bitmapHeight) {
				result = item;
				break;
			}
		}
		return result;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean consumed = false;
		// Only a finger going down counts, and such a touch is consumed even when it hits nothing.
		if(event.getAction() == MotionEvent.ACTION_DOWN && getOffset() != null) {
			consumed = true;
			ScreenItem item = getItemByCoords(scaleToOriginalCoords(new PointF(event.getX(),event.getY())));
			if (item != null && item.isEnabled()) {
				if("caneModeIcon".equals(item.getIdentifier())) {
					getController().switchMode("CANE");
				}					
				else if("sneakersModeIcon".equals(item.getIdentifier())) {
					getController().switchMode("SNEAKERS");
				}					
				else if("scateModeIcon".equals(item.getIdentifier())) {
					getController().switchMode("SCATE");
				}
				else if("previousWord".equals(item.getIdentifier())) {
					getController().previousWord();
				}		
				else if("nextWord".equals(item.getIdentifier())) {
					getController().nextWord();
				}
				// The mode and word buttons above act whatever the animation state. The adviser
				// and letters act only while no animation runs, and the plane or result image only
				// while one does.
				if(!isAnimationStarted()) {
					if("adviser".equals(item.getIdentifier())) {
						if(item.isEnabled()) {
							// An adviser still at the turtle start x starts the animation; at any
							// other x it stops it.
							if(item.getStartPoint().x == ApplicationModeFactory.TURTLE_START_POSITION_X) {
								getController().startAnimation();
							}
							else {
								getController().stopAnimation();
							}
						}
					}					
					else if("firstLetter".equals(item.getIdentifier()) || "firstLetterBg".equals(item.getIdentifier())) {
						getController().sayAndLightLetter(getItemsHolder().getItemByID("firstLetter"));
					}
					else if("secondLetter".equals(item.getIdentifier()) || "secondLetterBg".equals(item.getIdentifier())) {
						getController().sayAndLightLetter(getItemsHolder().getItemByID("secondLetter"));
					}			
					else if("thirdLetter".equals(item.getIdentifier()) || "thirdLetterBg".equals(item.getIdentifier())) {
						getController().sayAndLightLetter(getItemsHolder().getItemByID("thirdLetter"));
					}							
				}
				else {
					if("plane".equals(item.getIdentifier()) || "resultImage".equals(item.getIdentifier())) {
						getController().hideResultImage();
					}
				}
			}
		}
		return consumed;
	}

	/**
	 * Inverse of the screen transform: with scale 0.78125 and offset (0, 5.625), a touch at (400,
	 * 245.625) maps to (512, 307.2). A zero scale, as from an unset screen size, yields infinity
	 * or NaN.
	 */
	private synchronized PointF scaleToOriginalCoords(PointF pos) {
		float newPosX = (pos.x - getOffset().x) / getScale();
		float newPosY = (pos.y - getOffset().y) / getScale();
		return new PointF(newPosX, newPosY);
	}
	
	private float scaleToScreenX(float coord) {
		return getScale() * coord + getOffset().x;
	}
	
	private float scaleToScreenY(float coord) {
		return getScale() * coord + getOffset().y;
	}
	
	public void setItemsHolder(ScreenItemsHolder itemsHolder) {
		this.itemsHolder = itemsHolder;
	}

	public ScreenItemsHolder getItemsHolder() {
		return itemsHolder;
	}

	private void setController(MainController controller) {
		this.controller = controller;
	}

	public MainController getController() {
		return controller;
	}

	private List<String> getDrawOrder() {
		return drawOrder;
	}

	public void setTopBitmap(Bitmap topBitmap) {
		this.topBitmap = topBitmap;
	}
	
	public Bitmap getTopBitmap() {
		return topBitmap;
	}
	
	private void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setOffset(PointF offset) {
		this.offset = offset;
	}

	public PointF getOffset() {
		return offset;
	}
	
	/**
	 * Turns a fractional coordinate into background pixels, e.g. 0.5 on a 1024-wide background
	 * gives 512; a background bitmap must already be set.
	 */
	public float translateToSourceX(float coordX) {		
		return getBackgroundBitmap().getWidth() * coordX;
	}
	
	public float translateToSourceY(float coordY) {
		return getBackgroundBitmap().getHeight() * coordY;
	}

	public void setAnimationStarted(boolean animationStarted) {
		this.animationStarted = animationStarted;
	}

	public boolean isAnimationStarted() {
		return animationStarted;
	}
	
	
}
