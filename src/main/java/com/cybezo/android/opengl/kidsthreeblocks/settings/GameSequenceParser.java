/*
 * SAX handler that turns the game sequence XML into a list of Step objects plus cube background
 * settings. parse() hands the stream to Android's Xml parser with this object as handler.
 * startDocument() creates a fresh list, startElement() reads the game attributes, opens a Step on
 * each step element and attaches cube0 to cube2 to it, and endElement() appends the Step when it
 * closes. The getters validate only after parsing, so parse() must come first; calling getSteps()
 * before it iterates a null list.
 */
package com.cybezo.android.opengl.kidsthreeblocks.settings;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the game sequence XML and generates values for the game to use.
 */
public class GameSequenceParser extends DefaultHandler
{
	private List<Step> steps = null;
	private String cubeBackground = null;
	private boolean cubeBackgroundForLetters = false;

	/**
	 * Step currently being filled; a cube element that appears before any step element
	 * dereferences this null and fails the parse.
	 */
	private Step step = null;
	private StringBuilder builder = null;

	public GameSequenceParser()
	{
	}

	public void parse(final InputStream theStream)
	{
		try
		{
			Xml.parse(theStream, Xml.Encoding.UTF_8, this);
		}
		catch (final Exception stex)
		{
			// Any failure, including malformed XML, I/O errors or exceptions thrown from the
			// callbacks, surfaces as an unchecked RuntimeException that wraps the cause.
			throw new RuntimeException(stex);
		}
	}

	/**
	 * Indicates the image to use for the cube side backgrounds.
	 * @throws NullPointerException If undefined.
	 */
	public String getCubeBackground()
	{
		if (this.cubeBackground == null)
			throw new NullPointerException("The cube background image must be defined.");

		return this.cubeBackground;
	}

	public boolean getCubeBackgroundForLetters() {return this.cubeBackgroundForLetters;}

	public List<Step> getSteps()
	{
		// Checks each step's picture and its cube0; the first failing check throws, so no list is
		// returned.
		for (final Step step : steps)
		{
			if (step.picture == null) throw new NullPointerException("Each step must have a picture attribute.");

			validate(step.cube0);
		}

		return steps;
	}

	private void validate(final Cube cube)
	{
		// The checks run in order, so a cube missing both a side and correctSide reports the
		// missing side first.
		if (cube == null) throw new NullPointerException("Each step must define all three cubes.");

		if (cube.front == null || cube.right == null || cube.back == null || cube.left == null)
			throw new NullPointerException("For each cube, please specify all four side images.");

		if (cube.correctSide == null)
			throw new NullPointerException("For cubes with four images, a correctSide attribute is needed.");

		if (!("front".equals(cube.correctSide) || "right".equals(cube.correctSide) ||
			"back".equals(cube.correctSide) || "left".equals(cube.correctSide)))
		{
			throw new IllegalArgumentException("The correctSide value must be front, right, back or left.");
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();

		this.steps = new ArrayList<Step>();
		this.builder = new StringBuilder();
	}

	@Override
	public void startElement(final String uri, final String localName, final String name, final Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);

		// Element names are matched on localName without regard to case, so STEP and step are
		// treated alike.
		if (localName.equalsIgnoreCase("game"))
		{
			this.cubeBackground = attributes.getValue("cubeBackground");
			// Only the exact string "true" enables this; "True" or a missing attribute gives
			// false.
			this.cubeBackgroundForLetters = "true".equals(attributes.getValue("cubeBackgroundForLetters"));
		}
		else if (localName.equalsIgnoreCase("step"))
		{
			this.step = new Step();
			this.step.picture = attributes.getValue("picture");
		}
		else if (localName.equalsIgnoreCase("cube0"))
		{
			this.step.cube0 = this.parseCube(attributes);
		}
		else if (localName.equalsIgnoreCase("cube1"))
		{
			this.step.cube1 = this.parseCube(attributes);
		}
		else if (localName.equalsIgnoreCase("cube2"))
		{
			this.step.cube2 = this.parseCube(attributes);
		}
	}

	private Cube parseCube(final Attributes attributes)
	{
		final Cube cube = new Cube();
		cube.front = attributes.getValue("front");
		cube.right = attributes.getValue("right");
		cube.back = attributes.getValue("back");
		cube.left = attributes.getValue("left");
		cube.correctSide = attributes.getValue("correctSide");

		return cube;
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

		// Adding at the end tag means the cube children have already been attached to this Step.
		if (localName.equalsIgnoreCase("step")) steps.add(step);

		this.builder.setLength(0);
	}
}
