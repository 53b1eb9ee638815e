/*
 * Holds the resource ids for one word: a plain and a highlighted drawable id for each of its first
 * three letters, a result image id and an audio id. Only the word goes to the constructor, and
 * WordContextFactory.loadResources fills the ids afterwards. Until then each id reads 0, which is
 * also what Resources.getIdentifier returns for a name it cannot find.
 */
package com.soltelix.android.reading.free.turtle;

public class WordContext {
	
	/**
	 * Has no setter, so a different word needs a new WordContext.
	 */
	private String word;
	private int firstLetterBitmapID;
	private int secondLetterBitmapID;
	private int thirdLetterBitmapID;
	private int firstLetterBitmapHighlitedID;
	private int secondLetterBitmapHighlitedID;
	private int thirdLetterBitmapHighlitedID;
	/**
	 * Id of a raw resource whose name depends on both the word and the ApplicationMode in effect
	 * when it was loaded.
	 */
	private int audioId;
	/**
	 * Id of a drawable looked up by the word.
	 */
	private int resultBitmapID;
	
	
    public WordContext( String word ) {
        this.word = word;
    }
    public int getFirstLetterBitmapID() {
        return firstLetterBitmapID;
    }
    public void setFirstLetterBitmapID( int firstLetterBitmapID ) {
        this.firstLetterBitmapID = firstLetterBitmapID;
    }
    public int getSecondLetterBitmapID() {
        return secondLetterBitmapID;
    }
    public void setSecondLetterBitmapID( int secondLetterBitmapID ) {
        this.secondLetterBitmapID = secondLetterBitmapID;
    }
    public int getThirdLetterBitmapID() {
        return thirdLetterBitmapID;
    }
    public void setThirdLetterBitmapID( int thirdLetterBitmapID ) {
        this.thirdLetterBitmapID = thirdLetterBitmapID;
    }
    public int getFirstLetterBitmapHighlitedID() {
        return firstLetterBitmapHighlitedID;
    }
    public void setFirstLetterBitmapHighlitedID( int firstLetterBitmapHighlitedID ) {
        this.firstLetterBitmapHighlitedID = firstLetterBitmapHighlitedID;
    }
    public int getSecondLetterBitmapHighlitedID() {
        return secondLetterBitmapHighlitedID;
    }
    public void setSecondLetterBitmapHighlitedID( int secondLetterBitmapHighlitedID ) {
        this.secondLetterBitmapHighlitedID = secondLetterBitmapHighlitedID;
    }
    public int getThirdLetterBitmapHighlitedID() {
        return thirdLetterBitmapHighlitedID;
    }
    public void setThirdLetterBitmapHighlitedID( int thirdLetterBitmapHighlitedID ) {
        this.thirdLetterBitmapHighlitedID = thirdLetterBitmapHighlitedID;
    }
    public int getAudioId() {
        return audioId;
    }
    public void setAudioId( int audioId ) {
        this.audioId = audioId;
    }
    public String getWord() {
        return word;
    }
	public void setResultBitmapID( int resultBitmapID ) {
		this.resultBitmapID = resultBitmapID;
		
	}
	
	public int getResultBitmapID() {
		return resultBitmapID;
	}
}
