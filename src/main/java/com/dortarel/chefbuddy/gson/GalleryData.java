/*
 * Wraps the gallery key of a JSON response as a list of ImageData, starting empty so a missing key
 * gives an empty list instead of null.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryData implements Serializable {

	private static final long	serialVersionUID	= 1L;

	@Expose
	private List<ImageData>		gallery				= new ArrayList<ImageData>();

	public List<ImageData> getGallery() {
		return gallery;
	}

	public void setGallery(List<ImageData> gallery) {
		this.gallery = gallery;
	}

}
