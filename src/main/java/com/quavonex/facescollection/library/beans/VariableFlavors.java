package com.quavonex.facescollection.library.beans;

/**
 * The colour flavors of a face.
 */
public class VariableFlavors {
	/**
	 * Only a name; FaceModel keeps the flavor as a plain string.
	 */
	public static class Flavor {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
