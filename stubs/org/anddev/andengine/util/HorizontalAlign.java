// Stand-in for AndEngine's HorizontalAlign (stubs/).
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
