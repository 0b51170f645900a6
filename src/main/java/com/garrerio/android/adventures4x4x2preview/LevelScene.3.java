package com.garrerio.android.adventures4x4x2preview;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.b.a.a.a;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
	
	int attemptCount;
	public int gameType;
	public int levelVersion;
	public int bestScore;
	public int bestScore2;
	public long silverTime;
	public long bronzeTime;
	public int completionPercent;
	float cameraAngle;
	Vector2 anchor;
	float gridWidth;
	float barLength;
	public a entityLayer;
	// Breakable props keyed by their source name
	public HashMap breakItems;
	int jointCount;
	int bodyCount;
	int cargoLeft;
	int cargoRight;
	int cargoColumns;
	float cargoUnit;
	float cargoOffset;
	float cargoDensity;
	String background;
	ArrayList emitters;
	private int cameraMode;
	int challengeType;
	boolean alternateView;
	boolean cheatsUsed;
	int pendingTokens;
	int maxRetries;

	// Writes the horizontally mirrored vertices of source into target in reverse order
	private static void mirrorVertices(Vector2[] source, Vector2[] target) {
		int idx = target.length;
		for (Vector2 v : source) {
			Vector2 vn = new Vector2(0 - v.x, v.y);
			target[--idx] = vn;
		}
	}

	private void loadBreakables() {
		breakItems = new HashMap();
		PartSet pack = null;
		AssetManager am = activity.getAssets();
		try{
			InputStream is = am.open("gfx/game/props/breakables.xml");
			XmlPullParserFactory f = XmlPullParserFactory.newInstance();
			XmlPullParser p = f.newPullParser();
			p.setInput(is, "UTF-8");
			if(p != null){
				while(p.getEventType() != XmlPullParser.END_DOCUMENT){
					if(p.getEventType() == XmlPullParser.START_TAG){
						String tagName = p.getName();
						if(tagName.equals("breakitem")){
							pack = new PartSet(p.getAttributeValue(null, "source"));
							// A repeated source replaces the earlier set in the map.
							breakItems.put(p.getAttributeValue(null, "source"), pack);
						} else if(tagName.equals("breakpiece")){
							int gix = Integer.parseInt(p.getAttributeValue(null, "x"));
							int giy = Integer.parseInt(p.getAttributeValue(null, "y"));
							int giw = Integer.parseInt(p.getAttributeValue(null, "s"));
							// A breakpiece must come after a breakitem, because pack is null until
							// the first breakitem. Piece indices start at 1 within each item.
							pack.entries.add(new PartEntry(pack, gix, giy, pack.entries.size() + 1, pack.name, giw));
						}
					}
					p.next();
				}
			}
		} catch(IOException e) {
			e.printStackTrace();
		} catch(XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	private void saveStats() {
		GameDatabaseHelper dbHelper = new GameDatabaseHelper(activity.getBaseContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each counter is reset after it is written, so a repeated call does not record the same
		// values twice.
		if(pendingTokens != 0){
			((Adventures4x4Activity)activity).a(11, pendingTokens, db);
			pendingTokens = 0;
		}
		if(maxRetries != 0){
			((Adventures4x4Activity)activity).a(10, maxRetries, db);
			maxRetries = 0;
		}
		if(attemptCount != 0){
			((Adventures4x4Activity)activity).a(12, attemptCount, db);
			attemptCount = 0;
		}
		// The best scores are written and cleared only when the new score beats the stored one.
		// Otherwise both are kept.
		if(bestScore2 > bestScore){
			((Adventures4x4Activity)activity).a(15, bestScore2, db);
			bestScore = 0;
			bestScore2 = 0;
		}
		db.close();
	}

	private void loadLevel() {
		alternateView = true;
		cheatsUsed = false;
		challengeType = ((Adventures4x4Activity)activity).t;
		// Set defaults
		levelVersion = 0;
		gameType = 0;
		jointCount = 0;
		bodyCount = 0;
		cargoLeft = 0;
		cargoRight = 3;
		cargoColumns = 3;
		cargoUnit = 0.5f;
		cargoOffset = 0.0f;
		cargoDensity = 1.0f;
		background = "desert";
		String values;
	try{
		AssetManager am = activity.getAssets();
		InputStream is = null;
		if(!fromFile){
			is = am.open(levelPath);
		} else{
			File levelFile = new File(levelPath);
			is = new BufferedInputStream(new FileInputStream(levelFile));
			// Levels loaded from the custom folder are flagged like cheats, which keeps them apart
			// from built-in levels.
			if(levelPath.contains("/levels/custom/")){
				cheatsUsed = true;
			}
		}
		// Parse the level XML
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		XmlPullParser p = f.newPullParser();
		p.setInput(is, "UTF-8");
		if(p != null){
			// Only the first two start tags are examined
			int depth = 2;
			while((p.getEventType() != XmlPullParser.END_DOCUMENT) && depth > 0){
				if(p.getEventType() == XmlPullParser.START_TAG){
					depth--;
					String tagName = p.getName();
					if(tagName.equals("Levelx4x4")){
						if((values = p.getAttributeValue(null, "version")) != null){
							levelVersion = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "game_type")) != null){
							gameType = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "poststyle")) != null){
							cameraMode = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "design")) != null){
							if(values.equals("1")){
								alternateView = false;
							}
						}
						if((values = p.getAttributeValue(null, "towing")) != null){
							jointCount = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargo")) != null){
							bodyCount = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargol")) != null){
							cargoLeft = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargor")) != null){
							cargoRight = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargoc")) != null){
							cargoColumns = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargow")) != null){
							cargoUnit = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "cargoo")) != null){
							cargoOffset = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "cargod")) != null){
							cargoDensity = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "bkg")) != null){
							switch(Integer.parseInt(values)){
								case 1:
									background = "forest";
									break;
								case 2:
									background = "mountain";
									break;
								case 3:
									background = "city";
									break;
								default:
									background = "desert";
									break;
							}
						}
						// Returns as soon as the level header is read. Later elements are never
						// parsed here.
						return;
					}
				}
				p.next();
			}
		}
	} catch(IOException e) {
		e.printStackTrace();
	} catch(XmlPullParserException e) {
		e.printStackTrace();
	}
	}

	private void chooseBackground() {
		Adventures4x4Activity mainActivity = (Adventures4x4Activity)activity;
		GameManager manager = mainActivity.gameManager;
		// Background is derived from the eighth character of the level code
		String levelCode = manager.levelData.levelCode;
		String dChar = levelCode.substring(7, 8);
		// parseInt in radix 36 then masking with 7 gives 0 to 7, so the eighth character must be a
		// base-36 digit and the code at least eight characters long, or this throws. For example
		// 'z' is 35, and 35 & 7 = 3, which gives forest.
		int desiredIndex = Integer.parseInt(dChar, 36) & 7;
		if(desiredIndex == 7){
			desiredIndex = 3;
		}
		// After 7 is folded to 3, this maps 5 to 0 (desert) and 6 to 1 (mountain), so the index
		// always ends in 0 to 4.
		while(desiredIndex > 4){
			desiredIndex -= 5;
		}
		switch(desiredIndex){
			case 1:
			case 2:
				background = "mountain";
				break;
			case 3:
				background = "forest";
				break;
			case 4:
				background = "city";
				break;
			default:
				background = "desert";
				break;
		}
	}

	private void clearPendingBodies() {
		for(Object obj : emitters){
			SceneObjectConfig oSpec = (SceneObjectConfig)obj;
			if(oSpec.texture != null){
				// Visible configs are reloaded as prop shapes, and hidden ones are handed to the
				// entity layer instead.
				if(oSpec.visible){
					loadPropShapes(oSpec.texture);
				} else {
					entityLayer.c(oSpec.texture);
				}
			}
			oSpec.texture = null;
			if(oSpec.font != null){
				if(oSpec.visible){
					loadPropShapes(oSpec.font);
				} else {
					entityLayer.c(oSpec.font);
				}
			}
		}
		// The list is emptied so that the next call does not process these configs again.
		emitters.clear();
	}

}
