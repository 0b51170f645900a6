/*
 * Builds the garage view of one vehicle from the asset vehicle/vehicle_<id>.xml and keeps it in
 * step with the garage's upgrade choices. The constructor pulls texts, chassis limits, wheel
 * positions and layer images from the XML, then hangs the other layers and a
 * tyreTypeCount-by-wheel grid of wheel sprites off the chassis layer. refresh() reads the category
 * 0 slots to pick the wheel row, sizes wheels from tyreDiameterM and marks out-of-range tyre and
 * lift slots. setTyreSize and setLiftKit change wheel data and may call refresh; refresh and
 * unload dereference objects the constructor creates only when the matching tags were found.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.c.c_2;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class VehicleView {
   public b_2 describeText;
   private int vehicleId;
   final VehicleUpgradeScene garage;
   /**
    * Indexed by the layerpos number attribute; slots with no such tag, and slot 3, stay null.
    */
   org.andengine.c.f.e[] layers;
   /**
    * Stays -1 until a layerpos tag carries a chassisLayer attribute; if several do, the last one
    * read wins.
    */
   private int chassisLayerIndex;
   public b_2 nameText;
   private b_2 priceText;
   /**
    * Row of wheelSprites that refresh shows; it keeps its last value when no category 0 slot is
    * selected.
    */
   public int terrainIndex;
   public b_2 lockText;
   public float chassisLength;
   /**
    * maxTyre and minTyre are in inches, the unit tyreSizes is compared in; they default to 28 and
    * 24 until the chassis tag overrides them, and min_tyre is optional.
    */
   public float maxTyre;
   /**
    * Counts how many of the ten thresholds, 24 to 66 inches, default_tyre exceeds; tyre labels and
    * slots are offset by it.
    */
   public int oversizeSteps;
   public float tyreSize;
   public float minTyre;
   /**
    * Stays 0 until the chassis tag sets it, so before that only liftHeights entries of 0 or less
    * pass the lift checks.
    */
   public float maxLift;
   public boolean unlocked;
   public boolean owned;
   /**
    * Current tyre diameter in metres, the inch size times 0.0254; refresh scales wheel sprites
    * from it.
    */
   public float tyreDiameterM;
   public boolean revealed;
   /**
    * Count of tyre levels offered after the oversize ones; 10 unless a chassis tag recomputes it.
    */
   public int usableLevels;
   ArrayList wheels;
   /**
    * Indexed [terrain][wheel]; left null when no chassis layer is found.
    */
   private org.andengine.c.f.e[][] wheelSprites;
   private float chassisScale;

   /**
    * VehicleUpgradeScene.vehiclePrices must have an entry for vehicleId and the scene's
    * inUseButton must exist, since the price text is built from both before the XML is read.
    */
   public VehicleView(VehicleUpgradeScene scene, int vehicleId) {
      this.garage = scene;
      this.vehicleId = vehicleId;
      this.terrainIndex = 0;
      this.oversizeSteps = 0;
      this.usableLevels = 10;
      // -1 means no chassis layer; the whole block after parsing is skipped while it stays -1.
      this.chassisLayerIndex = -1;
      this.layers = new org.andengine.c.f.e[10];

      int i;
      for(i = 0; i < 10; ++i) {
         this.layers[i] = null;
      }

      // Default-locale currency with no decimals, so a price of 15000 prints as $15,000 in a US
      // locale.
      NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
      currencyFormat.setMaximumFractionDigits(0);
      currencyFormat.setMaximumFractionDigits(0);
      String priceString = currencyFormat.format(VehicleUpgradeScene.vehiclePrices[vehicleId]);
      org.andengine.c.g.c priceOptions = new org.andengine.c.g.c(org.andengine.g.b_2.LEFT);
      org.andengine.opengl.d.e priceVertexManager = this.garage.activity.s();
      this.priceText = new b_2(0.0F, 0.0F, ((Adventures4x4Activity)this.garage.activity).headerFont, priceString, priceOptions, priceVertexManager);
      this.priceText.c(false);
      // priceX and priceY match the midpoint of priceText to that of inUseButton: a button at D()
      // 100 with b() 200 and a text b() of 80 gives 100 + 100 - 40 = 160.
      float priceX = this.garage.inUseButton.D() + this.garage.inUseButton.b() / 2.0F - this.priceText.b() / 2.0F;
      float priceY = this.garage.inUseButton.E() + this.garage.inUseButton.h() / 2.0F - this.priceText.h() / 2.0F;
      this.priceText.d(priceX, priceY);
      scene.b((c_2)this.priceText);
      // Vehicle 0 starts owned, unlocked and revealed.
      this.unlocked = vehicleId == 0;
      this.owned = vehicleId == 0;
      this.revealed = vehicleId == 0;
      this.wheels = new ArrayList();
      this.tyreSize = 24.0F;
      this.minTyre = 24.0F;
      this.maxTyre = 28.0F;
      this.maxLift = 0.0F;
      // 0.0254 converts inches to metres: the 24 inch default gives 0.6096 m.
      this.tyreDiameterM = this.tyreSize * 0.0254F;
      AssetManager assets = scene.activity.getAssets();

      try {
         // A missing asset throws IOException, caught below, so the view keeps its defaults and
         // gets no chassis layer.
         InputStream stream = assets.open("vehicle/vehicle_" + vehicleId + ".xml");
         XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
         parser.setInput(stream, "UTF-8");
         if(parser != null) {
            // Only START_TAG events are handled; attributes are read with a null namespace, and
            // parser.next() at the end of each pass moves to the next event.
            while(parser.getEventType() != XmlPullParser.END_DOCUMENT) {
               if(parser.getEventType() == XmlPullParser.START_TAG) {
                  String tag = parser.getName();
                  if(tag.equals("name")) {
                     float textY = this.garage.paddingY;
                     // With a scaleFactor of 1.5 the name sits 36 below paddingY; describe and
                     // lockmessage use 128, giving 192.
                     textY += ((Adventures4x4Activity)this.garage.activity).scaleFactor * 24.0F;
                     org.andengine.opengl.a.g font = ((Adventures4x4Activity)this.garage.activity).descriptionFont;
                     // The text attribute is required: when absent, getAttributeValue returns null
                     // and replace throws NullPointerException, which neither catch block handles.
                     // Each '|' becomes a line break.
                     String text = parser.getAttributeValue((String)null, "text").replace('|', '\n');
                     org.andengine.c.g.c options = new org.andengine.c.g.c(org.andengine.g.b_2.LEFT);
                     org.andengine.opengl.d.e vertexManager = this.garage.activity.s();
                     this.nameText = new b_2(0.0F, textY, font, text, options, vertexManager);
                     // x is paddingX plus three quarters of innerWidth minus half of b(); with
                     // paddingX 20, innerWidth 800 and b() 200 that is 20 + 600 - 100 = 520.
                     this.nameText.c(scene.paddingX + scene.innerWidth * 0.75F - this.nameText.b() / 2.0F);
                     scene.b((c_2)this.nameText);
                     // Every vehicle but 0 gets c(false) on its name text here; describe and
                     // lockmessage follow the same rule.
                     if(vehicleId != 0) {
                        this.nameText.c(false);
                     }
                  }

                  if(tag.equals("describe")) {
                     float textY = this.garage.paddingY;
                     textY += ((Adventures4x4Activity)this.garage.activity).scaleFactor * 128.0F;
                     org.andengine.opengl.a.g font = ((Adventures4x4Activity)this.garage.activity).descriptionFont;
                     String text = parser.getAttributeValue((String)null, "text").replace('|', '\n');
                     org.andengine.c.g.c options = new org.andengine.c.g.c(org.andengine.g.b_2.CENTER);
                     org.andengine.opengl.d.e vertexManager = this.garage.activity.s();
                     this.describeText = new b_2(0.0F, textY, font, text, options, vertexManager);
                     this.describeText.L();
                     this.describeText.g(0.5F);
                     this.describeText.c(scene.paddingX + scene.innerWidth * 0.75F - this.describeText.i() / 2.0F);
                     scene.b((c_2)this.describeText);
                     if(vehicleId != 0) {
                        this.describeText.c(false);
                     }

                     this.describeText.g(50);
                  }

                  if(tag.equals("lockmessage")) {
                     float textY = this.garage.paddingY;
                     textY += ((Adventures4x4Activity)this.garage.activity).scaleFactor * 128.0F;
                     org.andengine.opengl.a.g font = ((Adventures4x4Activity)this.garage.activity).descriptionFont;
                     String text = parser.getAttributeValue((String)null, "text").replace('|', '\n');
                     org.andengine.c.g.c options = new org.andengine.c.g.c(org.andengine.g.b_2.CENTER);
                     org.andengine.opengl.d.e vertexManager = this.garage.activity.s();
                     this.lockText = new b_2(0.0F, textY, font, text, options, vertexManager);
                     this.lockText.L();
                     this.lockText.g(0.5F);
                     this.lockText.c(scene.paddingX + scene.innerWidth * 0.75F - this.lockText.i() / 2.0F);
                     scene.b((c_2)this.lockText);
                     if(vehicleId != 0) {
                        this.lockText.c(false);
                     }
                  }

                  // length_in_m, max_lift, max_tyre and default_tyre must be present and numeric:
                  // Float.parseFloat throws NullPointerException or NumberFormatException, and
                  // neither is caught.
                  if(tag.equals("chassis")) {
                     this.chassisLength = Float.parseFloat(parser.getAttributeValue((String)null, "length_in_m"));
                     this.maxLift = Float.parseFloat(parser.getAttributeValue((String)null, "max_lift"));
                     this.maxTyre = Float.parseFloat(parser.getAttributeValue((String)null, "max_tyre"));
                     this.tyreSize = Float.parseFloat(parser.getAttributeValue((String)null, "default_tyre"));
                     this.tyreDiameterM = this.tyreSize * 0.0254F;
                     if(parser.getAttributeValue((String)null, "min_tyre") != null) {
                        this.minTyre = Float.parseFloat(parser.getAttributeValue((String)null, "min_tyre"));
                     }

                     // Count the tyre size steps the default tyre already exceeds
                     if(this.tyreSize > 24.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 28.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 30.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 32.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 35.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 38.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 41.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 45.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 48.0F) {
                        ++this.oversizeSteps;
                     }

                     if(this.tyreSize > 66.0F) {
                        ++this.oversizeSteps;
                     }

                     // A default_tyre of 31 passes the 24, 28 and 30 checks, so oversizeSteps is
                     // 3; if tyreSizeIndex(maxTyre) returned 6, usableLevels would be 6 - 3 + 1 =
                     // 4. oversizeSteps is not reset, so a second chassis tag would add to it.
                     this.usableLevels = VehicleUpgradeScene.tyreSizeIndex(this.maxTyre) - this.oversizeSteps + 1;
                     float[] labelPositions = new float[10];

                     // Positions are copied first because the shift loop reads earlier labels it
                     // may already have moved: with oversizeSteps 3, label 6 takes label 3's old
                     // position, which was overwritten when i was 3.
                     for(i = 0; i < 10; ++i) {
                        labelPositions[i] = scene.upgradeSlots[vehicleId][1][i].priceLabel.E();
                     }

                     // Shift the tyre labels up so the default size comes first
                     for(i = this.oversizeSteps; i < 10; ++i) {
                        scene.upgradeSlots[vehicleId][1][i].priceLabel.d(labelPositions[i - this.oversizeSteps]);
                     }

                     // Slots past the usable range are marked purchased with price 5 and hidden
                     // false; with 3 oversize and 4 usable levels that is slots 7 to 9, and none
                     // when the sum reaches 10.
                     for(i = this.oversizeSteps + this.usableLevels; i < 10; ++i) {
                        scene.upgradeSlots[vehicleId][1][i].purchased = true;
                        scene.upgradeSlots[vehicleId][1][i].price = 5;
                        scene.upgradeSlots[vehicleId][1][i].hidden = false;
                     }
                  }

                  if(tag.equals("wheel")) {
                     // Each wheel tag needs numeric x, y and baseheight attributes; baseheight is
                     // not scaled with the position below.
                     Wheel wheel = new Wheel(scene);
                     this.wheels.add(wheel);
                     float wheelX = Float.parseFloat(parser.getAttributeValue((String)null, "x"));
                     float wheelY = Float.parseFloat(parser.getAttributeValue((String)null, "y"));
                     wheel.position = new Vector2(wheelX, wheelY);
                     wheel.baseHeight = Float.parseFloat(parser.getAttributeValue((String)null, "baseheight"));
                     // Low-res scenery and low-memory mode scale wheel positions by the same
                     // 0.41667 factor as layer offsets, so the two stay in proportion.
                     if(((Adventures4x4Activity)this.garage.activity).lowResScenery || ((Adventures4x4Activity)this.garage.activity).lowMemoryMode) {
                        wheel.position.x *= 0.41667F;
                        wheel.position.y *= 0.41667F;
                     }
                  }

                  if(tag.equals("layerpos")) {
                     // number indexes layers, so it must be 0 to 9; a larger value throws
                     // ArrayIndexOutOfBoundsException, which is not caught.
                     int layerNumber = Integer.parseInt(parser.getAttributeValue((String)null, "number"));
                     float offsetX = Float.parseFloat(parser.getAttributeValue((String)null, "xoffset"));
                     float offsetY = Float.parseFloat(parser.getAttributeValue((String)null, "yoffset"));
                     String chassisLayer = parser.getAttributeValue((String)null, "chassisLayer");
                     // Layer 3 is never built, even when the XML lists it.
                     if(layerNumber != 3) {
                        if(((Adventures4x4Activity)this.garage.activity).lowResScenery || ((Adventures4x4Activity)this.garage.activity).lowMemoryMode) {
                           offsetY *= 0.41667F;
                           offsetX *= 0.41667F;
                        }

                        // The texture name joins vehicle and layer numbers, so vehicle 2 layer 1
                        // loads v2_l1.png.
                        this.layers[layerNumber] = new org.andengine.c.f.e(offsetX, offsetY, ((Adventures4x4Activity)this.garage.activity).propsAssets.a("v" + vehicleId + "_l" + layerNumber + ".png"), this.garage.activity.s());
                        // Any value of chassisLayer, even an empty one, marks this layer.
                        if(chassisLayer != null) {
                           this.chassisLayerIndex = layerNumber;
                        }
                     }
                  }
               }

               parser.next();
            }
         }
      } catch (IOException ioException) {
         // Read and parse errors are only logged; construction goes on with whatever was read
         // before the error.
         ioException.printStackTrace();
      } catch (XmlPullParserException parserException) {
         parserException.printStackTrace();
      }

      // Without a chassis layer no sprites or wheels are built, and refresh or unload will fail.
      if(this.chassisLayerIndex != -1) {
         scene.b((c_2)this.layers[this.chassisLayerIndex]);
         this.layers[this.chassisLayerIndex].g(4);

         // Attach the other layers to the chassis, behind or in front of it
         for(i = 0; i < 10; ++i) {
            if(this.layers[i] != null && this.chassisLayerIndex != i) {
               this.layers[this.chassisLayerIndex].b(this.layers[i]);
               // With the chassis at index 2, layers 0 and 1 get g(-2) and layers 4 to 9 get g(6),
               // while the chassis itself has g(4).
               if(i < this.chassisLayerIndex) {
                  this.layers[i].g(-2);
               } else {
                  this.layers[i].g(6);
               }
            }
         }

         this.layers[this.chassisLayerIndex].Q();
         scene.Q();
         // Maps 6 m to half the garage width: a 4.5 m chassis at width 1280 needs 480 units, so a
         // chassis b() of 960 gives a scale of 0.5.
         this.chassisScale = this.chassisLength / 6.0F * (this.garage.width / 2) / this.layers[this.chassisLayerIndex].b();
         this.layers[this.chassisLayerIndex].L();
         this.layers[this.chassisLayerIndex].g(this.chassisScale);
         int[] dimensions = new int[]{Adventures4x4Activity.tyreTypeCount, this.wheels.size()};
         // One row of wheel sprites per terrain; rows 0 to 3 are filled, so tyreTypeCount must be at
         // least 4.
         this.wheelSprites = (org.andengine.c.f.e[][])Array.newInstance(org.andengine.c.f.e.class, dimensions);
         String wheelPrefix = "";
         // Only vehicle 10 switches to the bike_ wheel textures, such as bike_wheel_mud_0.png.
         if(vehicleId == 10) {
            wheelPrefix = "bike_";
         }

         for(i = 0; i < this.wheels.size(); ++i) {
            // Rows 0 to 3 load road, rock, mud and snow textures, matching the category 0 slot
            // indices that refresh checks; each starts at the wheel position times chassisScale.
            this.wheelSprites[0][i] = new org.andengine.c.f.e(this.chassisScale * ((Wheel)this.wheels.get(i)).position.x, this.chassisScale * ((Wheel)this.wheels.get(i)).position.y, ((Adventures4x4Activity)this.garage.activity).propsAssets.a(String.valueOf(wheelPrefix) + "wheel_road_0.png"), this.garage.activity.s());
            this.wheelSprites[1][i] = new org.andengine.c.f.e(this.chassisScale * ((Wheel)this.wheels.get(i)).position.x, this.chassisScale * ((Wheel)this.wheels.get(i)).position.y, ((Adventures4x4Activity)this.garage.activity).propsAssets.a(String.valueOf(wheelPrefix) + "wheel_rock_0.png"), this.garage.activity.s());
            this.wheelSprites[2][i] = new org.andengine.c.f.e(this.chassisScale * ((Wheel)this.wheels.get(i)).position.x, this.chassisScale * ((Wheel)this.wheels.get(i)).position.y, ((Adventures4x4Activity)this.garage.activity).propsAssets.a(String.valueOf(wheelPrefix) + "wheel_mud_0.png"), this.garage.activity.s());
            this.wheelSprites[3][i] = new org.andengine.c.f.e(this.chassisScale * ((Wheel)this.wheels.get(i)).position.x, this.chassisScale * ((Wheel)this.wheels.get(i)).position.y, ((Adventures4x4Activity)this.garage.activity).propsAssets.a(String.valueOf(wheelPrefix) + "wheel_snow_0.png"), this.garage.activity.s());
         }

         for(i = 0; i < Adventures4x4Activity.tyreTypeCount; ++i) {
            for(int wheelIndex = 0; wheelIndex < this.wheels.size(); ++wheelIndex) {
               // Each wheel sprite becomes a child of the chassis layer and starts with c(false),
               // so refresh only has to pass true to the row it picks.
               this.layers[this.chassisLayerIndex].b(this.wheelSprites[i][wheelIndex]);
               this.wheelSprites[i][wheelIndex].c(false);
               this.wheelSprites[i][wheelIndex].L();
               this.wheelSprites[i][wheelIndex].g(-1);
            }
         }

         // Unlike the texts, which use innerWidth, the chassis x uses width: paddingX 20, width
         // 1280 and i() 480 give 20 + 960 - 240 = 740.
         float layerX = this.garage.paddingX + (float)this.garage.width * 0.75F - this.layers[this.chassisLayerIndex].i() / 2.0F;
         this.layers[this.chassisLayerIndex].c(layerX);
         this.layers[this.chassisLayerIndex].c(false);
      }

   }

   /**
    * Requires a chassis layer, at least one wheel, and name and describe texts; it indexes
    * upgradeSlots by garage.currentVehicle, not by this view's vehicleId.
    */
   public final void refresh() {
      // Owned vehicles get the options layer and others the access-denied layer; the price text
      // gets true only for a revealed vehicle not yet owned.
      this.garage.optionsLayer.c(this.owned);
      this.garage.accessDeniedLayer.c(!this.owned);
      this.priceText.c(!this.owned && this.revealed);
      if(this.owned || this.revealed) {
         // The selected tyre type decides which wheel sprite set is shown
         if(this.garage.upgradeSlots[this.garage.currentVehicle][0][0].selected) {
            this.terrainIndex = 0;
         } else if(this.garage.upgradeSlots[this.garage.currentVehicle][0][1].selected) {
            this.terrainIndex = 1;
         } else if(this.garage.upgradeSlots[this.garage.currentVehicle][0][2].selected) {
            this.terrainIndex = 2;
         } else if(this.garage.upgradeSlots[this.garage.currentVehicle][0][3].selected) {
            this.terrainIndex = 3;
         }

         this.nameText.c(true);
         this.describeText.c(true);

         // Only the row equal to terrainIndex gets true, so changing tyre type swaps the whole set
         // of wheels at once.
         for(int terrain = 0; terrain < Adventures4x4Activity.tyreTypeCount; ++terrain) {
            for(int wheelIndex = 0; wheelIndex < this.wheels.size(); ++wheelIndex) {
               this.wheelSprites[terrain][wheelIndex].c(terrain == this.terrainIndex);
            }
         }

         int wheelIndex = 0;

         for(Iterator iterator = this.wheels.iterator(); iterator.hasNext(); ++wheelIndex) {
            Wheel wheel = (Wheel)iterator.next();
            // Wheel scale cancels the parent chassis scale so the tyre diameter matches
            // tyreDiameterM in the same metres-to-pixels ratio.
            float spriteScale = this.tyreDiameterM / 6.0F * (this.garage.width / 2) / this.wheelSprites[this.terrainIndex][wheelIndex].b() / this.chassisScale;
            // With tyreDiameterM 0.6096 and width 1280 the target is 65.02 units; a sprite b() of
            // 128 gives 0.508, and dividing by a chassisScale of 0.5 gives 1.016.
            this.wheelSprites[this.terrainIndex][wheelIndex].g(spriteScale);
            // Each sprite is offset by half its i() and j() from the wheel position, then moved by
            // j() times liftOffset over baseHeight: a 0.0508 m lift on a 0.6096 m baseHeight adds
            // one twelfth of j(). A baseheight of 0 from the XML makes that term non-finite until
            // setTyreSize replaces it.
            this.wheelSprites[this.terrainIndex][wheelIndex].d(wheel.position.x - this.wheelSprites[this.terrainIndex][wheelIndex].i() / 2.0F, wheel.position.y - this.wheelSprites[this.terrainIndex][wheelIndex].j() / 2.0F + this.wheelSprites[this.terrainIndex][wheelIndex].j() / wheel.baseHeight * wheel.liftOffset);
         }

         // Uses the first wheel of the current row, scaled by chassisScale, so E() 100 and j() 60
         // at scale 0.5 give 80; the chassis then gets nextButtonBottom minus that, e.g. 700 - 80
         // = 620.
         float wheelBottom = (this.wheelSprites[this.terrainIndex][0].E() + this.wheelSprites[this.terrainIndex][0].j()) * this.chassisScale;
         this.layers[this.chassisLayerIndex].d(this.garage.nextButtonBottom - wheelBottom);
         this.layers[this.chassisLayerIndex].c(true);
         float labelY = this.garage.optionListDivider.j() + ((Adventures4x4Activity)this.garage.activity).scaleFactor * 20.0F;

         // Stack the labels of the tyre sizes this vehicle accepts
         for(int level = 0; level < 10; ++level) {
            // Both bounds are inclusive; each accepted size clears purchased and takes the next
            // labelY, which then grows by 1.5 times the label's h(). Out-of-range sizes are marked
            // purchased, replacing the constructor's marking for this category.
            if(!(VehicleUpgradeScene.tyreSizes[level] < this.minTyre) && !(VehicleUpgradeScene.tyreSizes[level] > this.maxTyre)) {
               this.garage.upgradeSlots[this.garage.currentVehicle][1][level].purchased = false;
               this.garage.optionLabels[1][level].d(labelY);
               labelY += this.garage.optionLabels[1][level].h() * 1.5F;
            } else {
               this.garage.upgradeSlots[this.garage.currentVehicle][1][level].purchased = true;
            }
         }

         for(int level = 0; level < 10; ++level) {
            // A lift equal to maxLift is allowed, as in setLiftKit; higher ones are marked
            // purchased with price 5.
            if(VehicleUpgradeScene.liftHeights[level] > this.maxLift) {
               this.garage.upgradeSlots[this.garage.currentVehicle][2][level].purchased = true;
               this.garage.upgradeSlots[this.garage.currentVehicle][2][level].price = 5;
            } else {
               this.garage.upgradeSlots[this.garage.currentVehicle][2][level].purchased = false;
            }
         }

         // Returning here keeps the lock and reveal labels below for vehicles that are neither
         // owned nor revealed; that path leaves wheels, chassis and the tyre and lift slots
         // untouched.
         return;
      }

      // Unrevealed vehicles: an unlocked one shows the reveal prompt, others their lock message.
      if(this.unlocked) {
         this.garage.newVehicleLabel.c(true);
         this.garage.revealLabel.c(true);
      } else {
         this.lockText.c(true);
         this.garage.lockedLabel.c(true);
      }
   }

   /**
    * tyreLevel must be a valid tyreSizes index. A size outside minTyre to maxTyre is ignored, even
    * with update true; otherwise tyreDiameterM is set (33 inches gives 0.8382 m) and copied into
    * every wheel's baseHeight, so refresh measures lift against the new diameter.
    */
   public final void setTyreSize(int tyreLevel, boolean update) {
      if(VehicleUpgradeScene.tyreSizes[tyreLevel] >= this.minTyre && VehicleUpgradeScene.tyreSizes[tyreLevel] <= this.maxTyre) {
         this.tyreDiameterM = VehicleUpgradeScene.tyreSizes[tyreLevel] * 0.0254F;

         Iterator iterator;
         // The assignment sits in the loop's update clause, so each pass sets one wheel's
         // baseHeight.
         for(iterator = this.wheels.iterator(); iterator.hasNext(); ((Wheel)iterator.next()).baseHeight = this.tyreDiameterM) {
            ;
         }

         if(update) {
            this.refresh();
            return;
         }
      }

   }

   /**
    * Passes false to the texts, the scene's vehicle labels, the chassis layer, whose children
    * include the wheel sprites, and the price; without name, describe and lockmessage texts or a
    * chassis layer it throws NullPointerException or ArrayIndexOutOfBoundsException for index -1.
    */
   public final void unload() {
      this.nameText.c(false);
      this.describeText.c(false);
      this.lockText.c(false);
      this.garage.lockedLabel.c(false);
      this.garage.newVehicleLabel.c(false);
      this.garage.revealLabel.c(false);
      this.layers[this.chassisLayerIndex].c(false);
      this.priceText.c(false);
   }

   /**
    * Lift heights above maxLift are ignored, even with update true; otherwise every wheel gets the
    * height times 0.0254, so 3 becomes 0.0762 m, and refresh turns that into a sprite offset.
    */
   public final void setLiftKit(int liftLevel, boolean update) {
      if(VehicleUpgradeScene.liftHeights[liftLevel] <= this.maxLift) {
         Iterator iterator = this.wheels.iterator();

         while(iterator.hasNext()) {
            Wheel wheel = (Wheel)iterator.next();
            wheel.liftOffset = VehicleUpgradeScene.liftHeights[liftLevel] * 0.0254F;
         }

         if(update) {
            this.refresh();
            return;
         }
      }

   }
}
