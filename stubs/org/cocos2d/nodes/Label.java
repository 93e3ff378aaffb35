/* Stand-in for the 2-D engine (see README): a line of text. Nothing is rendered here. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

public class Label extends Node {
	private String string;

	public static Label label(String string, String fontName, float fontSize) {
		Label label = new Label();
		label.string = string;
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setColor(CCColor3B color) {
	}
}
