package com.sytadex.malay.adapter;

/**
 * Immutable row model; the index is set once and has no setter.
 */
public class ItemDetails {

	private int imageNumber; // index of the row's label

	public ItemDetails(int imageNumber)
	{
		this.imageNumber = imageNumber;
	}

	public int getImageNumber()
	{
		return imageNumber;
	}
}
