/*
 * Holds one image name, with a getter and a setter.
 */
package com.seltetix.create.app.v2.instagram;

public class ImageDetails {

	// image name
	String image_name;

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

}
