// Stand-in for AndEngine's RatioResolutionPolicy, for this app. With no renderer, there is no
// surface to fit to the ratio.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratio is ignored, while AndEngine sizes the surface by it.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
