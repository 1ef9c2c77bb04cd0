/*
 * Serializable holder for one match's home and away names and scores, winner, separator and
 * images, with a shared empty instance.
 */
package com.renrovo.data;

import com.renrovo.commons.tdmf.Image;

import java.io.Serializable;

public class Match implements Serializable
{
	private static final long serialVersionUID = 6963293169292040072L;
	public String HomeName = "";
	public String HomeScore = "";
	public String Winner = "";
	public String Separator = "";
	public String AwayName = "";
	public String AwayScore = "";
	public Image[] Images = new Image[0];

	public static final Match empty = new Match();
	
	/**
	 * Returns the first image whose Name equals prefix and whose Size equals category, or
	 * Image.empty when none matches or the array is empty.
	 */
	public Image imageFor(String prefix, String category)
	{
		for(Image image : Images) {
			if (image.Name.equals(prefix) && image.Size.equals(category))
				return image;
		}
		return Image.empty;
	}
}
