/*
 * Looks up one prop's settings in gfx/game/props/props_setting.xml during construction. The pull
 * parser walks start tags until it meets a prop element whose image attribute equals
 * AccessoryShopScene.itemImageNames[propIndex]. From that element it reads shape and width_metres
 * and derives scale. For shape 2 it also loads a polygon set through LevelScene.loadPropShapes.
 * placed and consumed always start false.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class PropLoader {
    org.andengine.c.f.e container;
    org.andengine.c.f.e secondaryArea;
    int slot;
    org.andengine.c.f.e icon;
    final LevelScene game;
    int propIndex;
    boolean placed;
    boolean consumed;
    protected float widthMetres;
    /**
     * Read from the shape attribute; only the value 2 loads bodyTemplate.
     */
    int shape;
    PolygonSet bodyTemplate;
    /**
     * Equals 32 * width_metres / b() of the prop's region. For example, width_metres 2 and b() 128
     * give 1 / (128 / 2 / 32) = 0.5.
     */
    float scale;

    /**
     * On an IOException or XmlPullParserException the stack trace is printed and the constructor
     * returns. Fields not yet parsed keep their defaults: shape 0, scale 0 and bodyTemplate null.
     */
    public PropLoader(LevelScene game, org.andengine.f.a.b activity, int propIndex, AnimationSheetLoader regionLoader) {
        super();
        this.game = game;
        this.propIndex = propIndex;
        this.placed = false;
        this.consumed = false;
        AssetManager assets = activity.getAssets();
        try {
            InputStream stream = assets.open("gfx/game/props/props_setting.xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, "UTF-8");
            if(parser != null) {
                // Scan the settings for the prop entry whose image matches this prop.
                while(true) {
                    int eventType = parser.getEventType();
                    // If no prop matches, the loop ends at the end of the document with no fields
                    // set.
                    if(eventType != XmlPullParser.END_DOCUMENT) {
                        eventType = parser.getEventType();
                        // A non-start event is skipped, and a non-matching start tag also
                        // advances, so each pass moves on by one event.
                        if(eventType != XmlPullParser.START_TAG) {
                            parser.next();
                        }
                        else {
                            if(parser.getName().equals("prop") && parser.getAttributeValue(null, "image")
                                    .equals(AccessoryShopScene.itemImageNames[propIndex])) {
                                this.shape = Integer.parseInt(parser.getAttributeValue(null, "shape"));
                                this.scale = 1f / (regionLoader.a(AccessoryShopScene.itemImageNames[propIndex]).b() / Float.parseFloat(parser
                                        .getAttributeValue(null, "width_metres")) / 32f);
                                this.widthMetres = Float.parseFloat(parser.getAttributeValue(null, "width_metres"));
                                if(this.shape == 2) {
                                    this.bodyTemplate = game.loadPropShapes(AccessoryShopScene.itemImageNames[propIndex]);
                                }

                                // Stops at the first match, so any later entry for the same image
                                // is ignored.
                                break;
                            }

                            parser.next();
                        }
                    }
                    else {
                        break;
                    }
                }
            }
            else {
                return;
            }
        }
        catch(IOException e) {
            e.printStackTrace();
            return;
        }
        catch(XmlPullParserException e) {
            e.printStackTrace();
            return;
        }
    }
}
