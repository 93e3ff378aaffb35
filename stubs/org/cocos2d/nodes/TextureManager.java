/*
 * Stand-in for the 2-D engine (see README): loads each image of assets once. Nothing is drawn, so
 * only the image's size is read.
 */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
	private static final TextureManager shared = new TextureManager();
	private final Map<String, Texture2D> textures = new ConcurrentHashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		return shared;
	}

	public static Texture2D createTextureFromFilePath(String filepath) {
		return shared.textures.computeIfAbsent(filepath, TextureManager::load);
	}

	private static Texture2D load(String filepath) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(filepath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + filepath + " in assets", e);
		}
		return new Texture2D(bounds.outWidth, bounds.outHeight);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
