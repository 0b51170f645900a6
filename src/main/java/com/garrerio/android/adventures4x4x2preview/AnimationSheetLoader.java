/*
 * Loads image and animation descriptions from XML assets and keeps the results in lookups for
 * later queries. loadAnimations lists a folder and passes each matching def file to loadAnimation,
 * which reads one anim element and its frame elements into an AnimationDefinition. Each definition
 * gets its image from loadTexture, which caches by src name so a shared image is built once.
 * Separately, loadAssets and loadTextureAtlas read a .png with a .xml of textureregion elements
 * into the frames list that a(String) searches. IOException and XmlPullParserException are
 * printed, not thrown.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AnimationSheetLoader {
  String folder = null;

  private ArrayList unusedList = new ArrayList();

  /**
   * Filled by loadTextureAtlas in file order and only appended to; a(String) returns the first
   * entry whose name matches, so a later entry with the same src is never returned.
   */
  private final ArrayList frames = new ArrayList();

  private final HashMap animationsByName = new HashMap();

  /**
   * Keyed by the src value of an anim element, so loadTexture reads and builds each named image at
   * most once per loader.
   */
  private final HashMap texturesByName = new HashMap();

  public AnimationSheetLoader() {
  }

  public AnimationSheetLoader(String f) {
    this();
    this.folder = f;
  }

  /**
   * Returns the cached result for name if there is one. Otherwise it reads gfxFolder + name +
   * ".xml" for an animdef element, taking cols and rows, plus AtlasX and AtlasY when given, with
   * each size defaulting to 2048. It then passes name + ".png", cols and rows on to b.a. Example:
   * cols 4, rows 2 and no atlas attributes give a 2048 by 2048 texture with 4 and 2. If the xml
   * cannot be opened, cols and rows stay 0 and the build still runs.
   */
  private org.andengine.opengl.c.c.e loadTexture(org.andengine.f.a.b context, String gfxFolder, String name)
  {
    org.andengine.opengl.c.c.e result = (org.andengine.opengl.c.c.e)this.texturesByName.get(name);

    if (result == null)
    {
      int rows = 0;
      int cols = 0;

      InputStream is = null;
      int texX = 2048;
      int texY = 2048;
      try
      {
        is = context.getAssets().open(gfxFolder + name + ".xml");
        try
        {
          org.xmlpull.v1.XmlPullParserFactory factory = org.xmlpull.v1.XmlPullParserFactory.newInstance();
          XmlPullParser parser = factory.newPullParser();
          parser.setInput(is, "UTF-8");

          if (parser != null)
          {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
            {
              if ((parser.getEventType() == XmlPullParser.START_TAG) && 
                (parser.getName().equals("animdef")))
              {
                // cols and rows are required on animdef: a missing one makes Integer.parseInt
                // throw NumberFormatException, which no catch here handles.
                cols = Integer.parseInt(parser.getAttributeValue(null, "cols"));
                rows = Integer.parseInt(parser.getAttributeValue(null, "rows"));

                if (parser.getAttributeValue(null, "AtlasX") != null)
                  texX = Integer.parseInt(parser.getAttributeValue(null, "AtlasX"));

                if (parser.getAttributeValue(null, "AtlasY") != null)
                  texY = Integer.parseInt(parser.getAttributeValue(null, "AtlasY"));
              }

              parser.next();
            }
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        } catch (XmlPullParserException e) {
          e.printStackTrace();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      org.andengine.opengl.c.a.a.c texture = new org.andengine.opengl.c.a.a.c(context.t(), texX, texY, org.andengine.opengl.c.f.a);
      result = org.andengine.opengl.c.a.a.b.a( texture, context, name + ".png", cols, rows);
      try
      {
        org.andengine.opengl.c.a.b.a.a largestRectangleTextureAtlasBuilder = new org.andengine.opengl.c.a.b.a.a();
        largestRectangleTextureAtlasBuilder.a( texture.a_3, texture.b);

        texture.b.clear();


        texture.a_3.a( true);

        texture.f();
      }
      catch (org.andengine.opengl.c.a.b.a.f textureAtlasBuilderException)
      {
        org.andengine.g.f.a.a(textureAtlasBuilderException);
      }

      this.texturesByName.put(name, result);
    }

    return result;
  }

  /**
   * Reads one def file. The anim element supplies src, mode, the frame range, delay, loop count
   * and an optional framesetcount that sizes the index and duration arrays. Each frame element
   * then fills the next slot, so frame elements need an earlier framesetcount at least as large as
   * their number, or the array writes throw.
   */
  private void loadAnimation(org.andengine.f.a.b context, String gfxFolder, String name)
  {
    String textureFile = null;
    String mode = null;
    String startFrame = null;
    String endFrame = null;
    String frameDelay = null;
    String loopCount = null;
    long[] frameDurations = null;
    int[] frameIndices = null;
    int animationFrame = 0;
    InputStream is = null;
    try
    {
      is = context.getAssets().open(gfxFolder + name);
      try
      {
        org.xmlpull.v1.XmlPullParserFactory factory = org.xmlpull.v1.XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");

        if (parser != null)
        {
          while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
          {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
              String parserName = parser.getName();
              if (parserName.equals("anim"))
              {
                textureFile = parser.getAttributeValue(null, "src");
                mode = parser.getAttributeValue(null, "mode");
                startFrame = parser.getAttributeValue(null, "startframe");
                endFrame = parser.getAttributeValue(null, "endframe");
                frameDelay = parser.getAttributeValue(null, "framedelay");
                String frameCount = parser.getAttributeValue(null, "framesetcount");
                loopCount = parser.getAttributeValue(null, "loopcount");

                if (frameCount != null)
                {
                  frameIndices = new int[Integer.parseInt(frameCount)];
                  frameDurations = new long[Integer.parseInt(frameCount)];
                }
              } else if (parserName.equals("frame")) {
                frameIndices[animationFrame] = Integer.parseInt(parser.getAttributeValue(null, "index"));
                frameDurations[animationFrame] = Long.parseLong(parser.getAttributeValue(null, "duration"));

                animationFrame++;
              }
            }

            parser.next();
          }
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // No definition is stored when the file could not be opened or its anim element has no src.
    if (textureFile != null)
    {
      AnimationDefinition animationDefinition = new AnimationDefinition( this, loadTexture(context, gfxFolder, textureFile));
      animationDefinition.mode = Short.parseShort(mode);

      // Mode 0 ignores any frame elements and builds a contiguous run sharing one delay;
      // startframe, endframe and framedelay are then required. Example: startframe 3, endframe 5
      // and framedelay 80 give length 5 - 3 + 1 = 3, indices {3, 4, 5} and durations {80, 80, 80}.
      if (animationDefinition.mode == 0)
      {
        animationDefinition.frameDelay = Long.parseLong(frameDelay);
        animationDefinition.startFrame = Integer.parseInt(startFrame);
        animationDefinition.endFrame = Integer.parseInt(endFrame);

        frameIndices = new int[animationDefinition.endFrame - animationDefinition.startFrame + 1];
        frameDurations = new long[animationDefinition.endFrame - animationDefinition.startFrame + 1];

        animationFrame = 0;

        for (int i = animationDefinition.startFrame; i <= animationDefinition.endFrame; i++)
        {
          frameIndices[animationFrame] = i;
          frameDurations[animationFrame] = animationDefinition.frameDelay;
          animationFrame++;
        }
      }

      // For any other mode these are the arrays filled from frame elements, and they stay null if
      // no framesetcount was given.
      animationDefinition.frameIndices = frameIndices;

      animationDefinition.frameDurations = frameDurations;

      if (loopCount != null)
      {
        animationDefinition.loopCount = Integer.parseInt(loopCount);
      }

      // Example: a file named walk.def.xml is stored under walk.png, the name getAnimation must be
      // given.
      this.animationsByName.put(name.replace(".def.xml", ".png"), animationDefinition);
    }
  }

  /**
   * Linear search of frames that compares tag with each entry's src name. It returns the first
   * match's region, or null when none matches; tag must not be null.
   */
  public final org.andengine.opengl.c.c.b a(String tag)
  {
    Iterator iterator = this.frames.iterator();
    while (iterator.hasNext())
    {
      TextureRegionEntry ip = (TextureRegionEntry)iterator.next();
      if (tag.equals(ip.name))
      {
        return ip.region;
      }
    }

    return null;
  }

  public final void loadAnimations(org.andengine.f.a.b context, String folder)
  {
    // The value returned here is handed back to b.a(String) after the loop, so the call with
    // folder + "/" brackets only this method's loading.
    String texturePath = org.andengine.opengl.c.a.a.b.a();

    org.andengine.opengl.c.a.a.b.a( folder + "/");

    AssetManager am = context.getAssets();

    try
    {
      String[] files = am.list(folder);

      Arrays.sort(files);

      for (String file : files) {
        if (file.contains(".def.xml"))
        {
          loadAnimation(context, folder + "/", file);
        }
      }
    }
    catch (IOException e1) {
      e1.printStackTrace();
    }

    org.andengine.opengl.c.a.a.b.a(texturePath);
  }

  @Override
	protected final void finalize() {
  }

  public final AnimationDefinition getAnimation( String x )
  {
    return (AnimationDefinition)this.animationsByName.get( x );
  }

  /**
   * Prefixes the tag with gfx/ and the folder; the tag carries no extension because .png and .xml
   * are added later. Example: folder ui and tag menu read gfx/ui/menu.png and gfx/ui/menu.xml.
   */
  public final boolean loadAssets( org.andengine.f.a.b context, String tag )
  {
    tag = "gfx/" + this.folder + "/" + tag;
    return loadSpriteSheet( context, tag );
  }

  public final boolean loadSpriteSheet( org.andengine.f.a.b activity, String tag )
  {
    org.andengine.opengl.c.f textureOptions = org.andengine.opengl.c.f.b;
    return loadTextureAtlas( activity, tag );
  }

  /**
   * Returns false when tag + ".png" cannot be opened, or when tag + ".xml" cannot be opened or its
   * parser set up. Otherwise it returns true, even if an XML error stops the region loop partway,
   * since result is set before the loop.
   */
  public final boolean loadTextureAtlas( org.andengine.f.a.b activity, String tag )
  {
    boolean result = false;

    org.andengine.opengl.c.a.a.a_2 atlas = null;
    int atlasX = 2048;
    int atlasY = 2048;

    InputStream is = null;
    try {
      is = activity.getAssets().open(tag + ".png");
      // This first open only tests that the image exists; when it does not, nothing is created and
      // false is returned.
      result = is != null;
      if (result)
        is.close();
    }
    catch (IOException e1)
    {
    }

    if (result)
    {
      try
      {
        // The atlas takes the image's own size; if decoding fails or yields no bitmap, the 2048 by
        // 2048 defaults remain.
        Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(tag + ".png"));
        atlasX = bitmap.getWidth();
        atlasY = bitmap.getHeight();
      }
      catch (Throwable e) {
        org.andengine.g.f.a.a(e);
      }

      atlas = new org.andengine.opengl.c.a.a.a_2( activity.t(), atlasX, atlasY, org.andengine.opengl.c.f.b);

      org.andengine.opengl.c.a.a.b.a("");

      org.andengine.opengl.c.a.a.b.a( atlas, activity, tag + ".png");

      activity.r().g().a( atlas);

      // the result now depends on the region definitions being read
      result = false;
      try
      {
        is = activity.getAssets().open(tag + ".xml");
        try
        {
          org.xmlpull.v1.XmlPullParserFactory factory = org.xmlpull.v1.XmlPullParserFactory.newInstance();
          XmlPullParser parser = factory.newPullParser();
          parser.setInput(is, "UTF-8");

          if (parser != null)
          {
            result = true;

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
            {
              if ((parser.getEventType() == XmlPullParser.START_TAG) && 
                (parser.getName().equals("textureregion")))
              {
                // x, y, width, height and rotated are required on each textureregion: a missing
                // number throws NumberFormatException and a missing rotated throws
                // NullPointerException, and neither is caught here. Only the exact value true
                // marks a region rotated.
                int x = Integer.parseInt(parser.getAttributeValue(null, "x"));
                int y = Integer.parseInt(parser.getAttributeValue(null, "y"));
                int w = Integer.parseInt(parser.getAttributeValue(null, "width"));
                int h = Integer.parseInt(parser.getAttributeValue(null, "height"));

                boolean rotate = parser.getAttributeValue(null, "rotated").equals("true");
                org.andengine.opengl.c.c.d region = new org.andengine.opengl.c.c.d( atlas, x, y, w, h, rotate);

                this.frames.add(new TextureRegionEntry(this, region, parser.getAttributeValue(null, "src")));
              }

              parser.next();
            }
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        } catch (XmlPullParserException e) {
          e.printStackTrace();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return result;
  }
}
