package com.cybezo.android.opengl.kidsthreeblocks.settings;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the sounds XML: each correct and incorrect element holds the name of a raw audio file,
 * without its extension, for example &lt;correct&gt;correct1&lt;/correct&gt;.
 */
public class SoundsParser extends DefaultHandler
{
	/**
	 * Created in startDocument, so calling the getters before parse returns null.
	 */
	private List<String> corrects = null;
	private List<String> incorrects = null;
	private StringBuilder builder = null;

	public SoundsParser()
	{
	}

	public void parse(final InputStream theStream)
	{
		try
		{
			// Any parse or I/O failure is rethrown unchecked, with the cause kept.
			Xml.parse(theStream, Xml.Encoding.UTF_8, this);
		}
		catch (final Exception stex)
		{
			throw new RuntimeException(stex);
		}
	}

	public List<String> getCorrects() {return this.corrects;}

	public List<String> getIncorrects() {return this.incorrects;}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();

		this.corrects = new ArrayList<String>();
		this.incorrects = new ArrayList<String>();
		this.builder = new StringBuilder();
	}

	@Override
	public void characters(final char[] ch, final int start, final int length) throws SAXException
	{
		super.characters(ch, start, length);

		this.builder.append(ch, start, length);
	}

	@Override
	public void endElement(final String uri, final String localName, final String name) throws SAXException
	{
		super.endElement(uri, localName, name);

		// Element names match case-insensitively by local name, as in GameSequenceParser.
		if (localName.equalsIgnoreCase("correct")) this.corrects.add(this.builder.toString().trim());
		else if (localName.equalsIgnoreCase("incorrect")) this.incorrects.add(this.builder.toString().trim());

		// Cleared at every end tag so text never carries over between elements.
		this.builder.setLength(0);
	}
}
