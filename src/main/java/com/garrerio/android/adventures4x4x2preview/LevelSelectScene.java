/*
 * Runs the level selection screen: it builds level folders from asset manifests, shows each
 * track's medal and trophy state from the SQLite game database, and hosts a panel of nine trail
 * generation settings packed into a 14-character base-36 seed. loadManifest turns a folder
 * manifest into a LevelGroup. getTrackInfo parses each track header once and caches it, and
 * refreshTrackStates applies the saved TrackState rows to the cached tracks. The seed,
 * digitValues, lockedDigits and digitBanded are shared state: generateSeed and onDigitChanged
 * write seed characters, decodeSeed reads them back into digitValues and labels, and saveSeedCode
 * stores the seed. downloadLevels fetches custom levels by comparing a remote md5 manifest with
 * stored hashes, while trophy challenge setups are checked against the garage upgrades before
 * being copied into VehicleSettingTrophy rows.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.badlogic.gdx.math.Vector2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import android.view.MotionEvent;
import android.text.InputType;

public final class LevelSelectScene
        extends BaseTabBar {
    /**
     * Value labels for the nine generation settings, indexed like digitValues; createChildren
     * fills every entry and the update*Label methods rewrite their text.
     */
    b_2[] digitLabels;
    public b_2 seedText;
    /**
     * Iterated as MenuPanel items by refreshTrackStates, which clears the six medal and trophy
     * indicators of every entry before reapplying saved state.
     */
    public ArrayList levelEntries;

    public LevelSelectScene(org.andengine.f.a.b activity, int screenWidth, int width, int height) {
        super(activity, screenWidth, width, height);
    }

    /**
     * Maps a track id, which getTrackInfo also opens as an asset path, to its LevelData; an entry
     * is added on the first lookup, so every later lookup reuses it.
     */
    public HashMap levelCache;
    /**
     * The group currently shown; it changes only through setFolder and is scrolled by the touch
     * handler through its startX.
     */
    LevelGroup folder;
    org.andengine.c.f.e returnButton;
    org.andengine.c.f.e syncRemoteButton;
    org.andengine.c.f.e slideHint;
    /**
     * The folder's startX and the touch x captured on touch down; each move event scrolls relative
     * to these two values, not relative to the previous move.
     */
    float scrollOriginX;
    float touchDownX;
    /**
     * Six percent of the scene width, set in createChildren.
     */
    float margin;
    /**
     * Fourteen uppercase base-36 characters once generateSeed or normaliseSeedValue has run; each
     * setting owns fixed character positions, listed in generateSeed.
     */
    String seedCode;
    /**
     * Panel holding one row per generation setting (caption, value label, lock and optional next
     * and dice controls), framed by the four plaques below.
     */
    org.andengine.c.c.b settingsPanel;
    org.andengine.c.f.e leftPlaque;
    org.andengine.c.f.e rightPlaque;
    org.andengine.c.f.e topPlaque;
    org.andengine.c.f.e bottomPlaque;
    /**
     * Per setting: when true, generateSeed copies that setting's characters from the current seed
     * instead of drawing new ones; only index 8 starts locked.
     */
    boolean[] lockedDigits;
    /**
     * Per setting: when true, generateSeed draws from the range of the setting's current band in
     * digitValues instead of from all 36 digits.
     */
    boolean[] digitBanded;
    /**
     * Band or option index per setting; decodeSeed derives them from the seed, onDigitChanged
     * steps them, and each label updater wraps values above its own maximum back to 0.
     */
    int[] digitValues;
    public org.andengine.c.f.e regenerateSeedButton;
    /**
     * Set by loadVehicleOptions from the active vehicle's category 8 options 0, 1 and 2;
     * isTowVehicle is true only for vehicles 2 and 6.
     */
    boolean hasStandardOption;
    boolean hasTowBall;
    boolean hasTowRope;
    boolean isTowVehicle;
    // A pending auto play starts autoPlayTrack without the equipment checks (LevelButton).
    boolean autoPlayPending;
    String autoPlayTrack;
    public org.andengine.c.f.e seedEditButton;
    /**
     * Highest custom level number; it bounds the md5s and toFetch arrays (index = number - 1) and
     * the level01.xml to level18.xml file names.
     */
    public static int MAX_CUSTOM_LEVELS = 18;

    /**
     * Returns how many custom levels need downloading. Stored hashes come from System rows named
     * custommd5-N; the remote manifest.md5 is then saved under the app's external levels/custom
     * folder and parsed, and each level element whose md5 differs from the stored one is flagged
     * in entries.toFetch with its new md5 recorded. A failed download or parse shows a toast and
     * returns 0; a successful parse that finds no change shows the up-to-date toast.
     */
    private int updateLevelsFromManifest(LevelEntries entries, String baseUrl) {
        SQLiteDatabase readableDatabase = new GameDatabaseHelper(activity.getBaseContext()).getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT key,value FROM System WHERE key LIKE 'custommd5-%';", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // substring(10) drops the ten-character custommd5- prefix, so custommd5-7 yields
                // 7; numbers outside 1..MAX_CUSTOM_LEVELS are skipped so they never index past the
                // arrays.
                int levelNumber = Integer.parseInt(cursor.getString(0).substring(10));
                if (levelNumber > 0 && levelNumber <= MAX_CUSTOM_LEVELS) {
                    entries.md5s[levelNumber - 1] = cursor.getString(1);
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        readableDatabase.close();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Target of the download; the parser below opens the same path again, built by string
        // concatenation instead of the two-argument File constructor.
        File manifestFile = new File(externalStorageDirectory, "Android/data/" + activity.getApplicationInfo().packageName + "/levels/custom/manifest.md5");
        int changed = 0;
        if (!this.downloadFile(baseUrl + "manifest.md5", manifestFile)) {
            activity.runOnUiThread(new SignatureErrorToast(this,
                    baseUrl));
            changed = 0;
        } else {
            try {
                File localManifest = new File(externalStorageDirectory + "/Android/data/" + activity.getApplicationInfo().packageName + "/levels/custom/manifest.md5");
                BufferedInputStream stream = new BufferedInputStream(new FileInputStream(localManifest));
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(stream, "UTF-8");
                if (parser != null) {
                    changed = 0;
                    // Walks the whole document; only level start tags that carry both num and md5
                    // can add to the count.
                    while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("level")) {
                            String numberValue = parser.getAttributeValue(null, "num");
                            String md5Value = parser.getAttributeValue(null, "md5");
                            if (numberValue != null && md5Value != null) {
                                int levelNumber = Integer.parseInt(numberValue);
                                // The toFetch test stops a level listed twice in the manifest from
                                // being counted twice. Example: stored md5 for level 3 is X and
                                // the manifest says Y, so toFetch[2] becomes true, md5s[2] becomes
                                // Y and changed rises by 1.
                                if (levelNumber > 0 && levelNumber <= MAX_CUSTOM_LEVELS && !entries.md5s[levelNumber - 1].equals(md5Value) && !entries.toFetch[levelNumber - 1]) {
                                    entries.toFetch[levelNumber - 1] = true;
                                    entries.md5s[levelNumber - 1] = md5Value;
                                    ++changed;
                                }
                            }
                        }

                        parser.next();
                    }

                    if (changed == 0) {
                        activity.runOnUiThread(new UpToDateToast(this));
                    }
                } else {
                    changed = 0;
                }
            } catch (IOException ioException) {
                activity.runOnUiThread(new Md5IoErrorToast(this,
                        ioException));
                ioException.printStackTrace();
                changed = 0;
            } catch (XmlPullParserException xmlException) {
                activity.runOnUiThread(new Md5XmlErrorToast(this,
                        xmlException));
                xmlException.printStackTrace();
                changed = 0;
            }
        }

        // Only a positive count reaches the count toast; every error path has already set changed
        // to 0.
        if (changed > 0) {
            activity.runOnUiThread(new DownloadCountToast(this,
                    changed));
        }

        return changed;
    }

    /**
     * Static access to the private loadManifest for the given scene.
     */
    static LevelGroup loadManifestFor(LevelSelectScene scene, String path, int index) {
        return scene.loadManifest(path, index);
    }

    /**
     * Builds the LevelGroup for an asset folder from its manifest.xml. Each folder_manifest
     * element overwrites the folder type, the optional extsource that moves the level path into
     * the app's external data folder, and the optional procedural marker, so the last one read
     * wins. foldertype sublevels gives kind 0 and levels gives kind 1; any other type, or a
     * manifest that could not be read so the type stays empty, returns null.
     */
    private LevelGroup loadManifest(String path, int index) {
        String manifestPath = path + "/manifest.xml";
        AssetManager assets = activity.getAssets();
        String folderType = "";
        String externalSource = null;
        String proceduralValue = null;

        try {
            InputStream stream = assets.open(manifestPath);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, "UTF-8");
            if (parser != null) {
                externalSource = null;
                folderType = "";
                proceduralValue = null;
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("folder_manifest")) {
                        folderType = parser.getAttributeValue(null, "foldertype");
                        externalSource = parser.getAttributeValue(null, "extsource");
                        if (externalSource != null) {
                            // levels of this folder live on external storage
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                    "/Android/data/" +
                                    activity.getApplicationInfo().packageName +
                                    "/" +
                                    externalSource;
                        }

                        proceduralValue = parser.getAttributeValue(null, "procedural");
                    }

                    parser.next();
                }
            } else {
                proceduralValue = null;
                externalSource = null;
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (XmlPullParserException xmlException) {
            xmlException.printStackTrace();
        }

        // Kind -1 marks an unrecognised folder type and makes the method return null below.
        int folderKind;
        if (folderType.equals("sublevels")) {
            folderKind = 0;
        } else {
            folderKind = -1;
        }

        if (folderType.equals("levels")) {
            folderKind = 1;
        }

        LevelGroup group;
        if (folderKind != -1) {
            // The group gets the possibly redirected path and whether it came from extsource;
            // loadLevels is then told whether a procedural attribute was present.
            group = new LevelGroup(this, folderKind, path, index, externalSource != null);
            group.loadLevels(path, externalSource != null, proceduralValue != null);
        } else {
            group = null;
        }

        return group;
    }

    /**
     * Static forwarder to normaliseSeedValue.
     */
    static String normaliseSeed(String seed) {
        return normaliseSeedValue(seed);
    }

    /**
     * Copies the optional challenge attributes of the parser's current start tag into info; an
     * absent attribute leaves the existing value. Numeric attributes go through Integer.parseInt,
     * so a non-numeric value throws NumberFormatException to the caller. Flag attributes count by
     * presence alone: towhook="0" still sets towHook to true.
     */
    private static void parseVehicleSettings(XmlPullParser parser, TrailInfo info) {
        String value = parser.getAttributeValue(null, "timelimit");
        if (value != null) {
            info.timeLimit = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "vehicleid");
        if (value != null) {
            info.vehicleId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "tyresizeid");
        if (value != null) {
            info.tyreSizeId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "liftkitid");
        if (value != null) {
            info.liftKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "springkitid");
        if (value != null) {
            info.springKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "shockkitid");
        if (value != null) {
            // The shock id is stored plus 5: checkChallengeRequirements looks it up in upgrade
            // category 3 beside springKitId and saveVehicleTrophyIfValid writes it as a category 3
            // option. Example: shockkitid 2 is stored as 7.
            info.shockOption = Integer.parseInt(value) + 5;
        }

        value = parser.getAttributeValue(null, "weightkitid");
        if (value != null) {
            info.weightKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "tractionkitid");
        if (value != null) {
            info.tractionKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "winchkitid");
        if (value != null) {
            info.winchKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "lugKitid");
        if (value != null) {
            info.lugKitId = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "wheeltype");
        if (value != null) {
            info.wheelType = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "towhook");
        if (value != null) {
            info.towHook = true;
        }

        value = parser.getAttributeValue(null, "towball");
        if (value != null) {
            info.towBall = true;
        }

        value = parser.getAttributeValue(null, "towrope");
        if (value != null) {
            info.towRope = true;
        }

        value = parser.getAttributeValue(null, "luggage");
        if (value != null) {
            info.luggage = Integer.parseInt(value);
        }

        value = parser.getAttributeValue(null, "engine0");
        if (value != null) {
            info.engines[0] = true;
        }

        value = parser.getAttributeValue(null, "engine1");
        if (value != null) {
            info.engines[1] = true;
        }

        value = parser.getAttributeValue(null, "engine2");
        if (value != null) {
            info.engines[2] = true;
        }

        value = parser.getAttributeValue(null, "engine3");
        if (value != null) {
            info.engines[3] = true;
        }

        value = parser.getAttributeValue(null, "engine4");
        if (value != null) {
            info.engines[4] = true;
        }

        value = parser.getAttributeValue(null, "engine5");
        if (value != null) {
            info.engines[5] = true;
        }

        value = parser.getAttributeValue(null, "engine6");
        if (value != null) {
            info.engines[6] = true;
        }

        value = parser.getAttributeValue(null, "engine7");
        if (value != null) {
            info.engines[7] = true;
        }

        value = parser.getAttributeValue(null, "axle0");
        if (value != null) {
            info.axles[0] = true;
        }

        value = parser.getAttributeValue(null, "axle1");
        if (value != null) {
            info.axles[1] = true;
        }

        // Drive train flags are read for indices 0, 1, 2, 5, 6 and 7.
        value = parser.getAttributeValue(null, "drivetrain0");
        if (value != null) {
            info.driveTrains[0] = true;
        }

        value = parser.getAttributeValue(null, "drivetrain1");
        if (value != null) {
            info.driveTrains[1] = true;
        }

        value = parser.getAttributeValue(null, "drivetrain2");
        if (value != null) {
            info.driveTrains[2] = true;
        }

        value = parser.getAttributeValue(null, "drivetrain5");
        if (value != null) {
            info.driveTrains[5] = true;
        }

        value = parser.getAttributeValue(null, "drivetrain6");
        if (value != null) {
            info.driveTrains[6] = true;
        }

        value = parser.getAttributeValue(null, "drivetrain7");
        if (value != null) {
            info.driveTrains[7] = true;
        }

        value = parser.getAttributeValue(null, "strength0");
        if (value != null) {
            info.strengths[0] = true;
        }

        value = parser.getAttributeValue(null, "strength1");
        if (value != null) {
            info.strengths[1] = true;
        }

        value = parser.getAttributeValue(null, "strength2");
        if (value != null) {
            info.strengths[2] = true;
        }

        value = parser.getAttributeValue(null, "strength3");
        if (value != null) {
            info.strengths[3] = true;
        }

        value = parser.getAttributeValue(null, "strength4");
        if (value != null) {
            info.strengths[4] = true;
        }

    }

    // The seed is 14 base-36 digits; each locked setting keeps its digit(s) from the current seed.
    private void generateSeed(boolean reset) {
        // Index of the first of the five free characters at the end of the seed; the last loop
        // advances it from 9 to 13.
        int position = 9;
        int terrainBound = 5;
        int terrainOffset = 0;
        // Zeroing the seed on reset gives locked positions characters to copy. A reset run also
        // skips saving and decoding at the end, which lets createChildren call it before any label
        // exists.
        if (reset) {
            this.seedCode = "";

            for (int i = 0; i < 14; ++i) {
                String previous = this.seedCode;
                this.seedCode = previous + "0";
            }
        }

        // Characters are appended in seed order: 0 tow vehicle (setting 8), 1 trail length (4),
        // 2-3 shape modifier (6), 4 trail shape (5), 5 valley filling (3), 6 peak smoothing (2), 7
        // surface (1), 8 terrain (0), 9-13 random seed (7).
        Random random = new Random();
        String code = "";
        if (!this.lockedDigits[8]) {
            // An unlocked tow vehicle draws 0..14, one base-36 character.
            code = code + Integer.toString(random.nextInt(15) + 0, 36);
        } else {
            code = code + this.seedCode.substring(0, 1);
        }

        if (!this.lockedDigits[4]) {
            int offset;
            int bound;
            // Banded trail length draws from one band: band 1 gives 5..11, band 2 12..18, band 3
            // 19..26, band 4 27..35, anything else 0..4; unbanded draws 0..35.
            if (this.digitBanded[4]) {
                switch (this.digitValues[4]) {
                    case 1:
                        offset = 5;
                        bound = 7;
                        break;
                    case 2:
                        offset = 12;
                        bound = 7;
                        break;
                    case 3:
                        bound = 8;
                        offset = 19;
                        break;
                    case 4:
                        offset = 27;
                        bound = 9;
                        break;
                    default:
                        offset = 0;
                        bound = 5;
                        break;
                }
            } else {
                offset = 0;
                bound = 36;
            }

            code = code + Integer.toString(random.nextInt(bound) + offset, 36);
        } else {
            code = code + this.seedCode.substring(1, 2);
        }

        // Both shape modifier characters are drawn over the full 0..35 range unless setting 6 is
        // locked.
        if (!this.lockedDigits[6]) {
            code = code + Integer.toString(random.nextInt(36), 36);
            code = code + Integer.toString(random.nextInt(36), 36);
        } else {
            code = code + this.seedCode.substring(2, 4);
        }

        if (!this.lockedDigits[5]) {
            // Trail shape draws 0..8, inside the 0..9 range that updateTrailShapeLabel accepts.
            code = code + Integer.toString(random.nextInt(9), 36);
        } else {
            code = code + this.seedCode.substring(4, 5);
        }

        if (!this.lockedDigits[3]) {
            int bound;
            int offset;
            // Valley filling bands: 1 gives 0..12, 2 gives 13..24, 3 gives 25..35; any other band
            // value gives bound 1, so the character is always 0.
            if (this.digitBanded[3]) {
                switch (this.digitValues[3]) {
                    case 1:
                        bound = 13;
                        offset = 0;
                        break;
                    case 2:
                        bound = 12;
                        offset = 13;
                        break;
                    case 3:
                        bound = 11;
                        offset = 25;
                        break;
                    default:
                        bound = 1;
                        offset = 0;
                        break;
                }
            } else {
                offset = 0;
                bound = 36;
            }

            code = code + Integer.toString(random.nextInt(bound) + offset, 36);
        } else {
            code = code + this.seedCode.substring(5, 6);
        }

        if (!this.lockedDigits[2]) {
            int bound;
            int offset;
            // Same band table as valley filling, applied to peak smoothing at position 6.
            if (this.digitBanded[2]) {
                switch (this.digitValues[2]) {
                    case 1:
                        bound = 13;
                        offset = 0;
                        break;
                    case 2:
                        bound = 12;
                        offset = 13;
                        break;
                    case 3:
                        bound = 11;
                        offset = 25;
                        break;
                    default:
                        bound = 1;
                        offset = 0;
                        break;
                }
            } else {
                offset = 0;
                bound = 36;
            }

            code = code + Integer.toString(random.nextInt(bound) + offset, 36);
        } else {
            code = code + this.seedCode.substring(6, 7);
        }

        if (!this.lockedDigits[1]) {
            code = code + Integer.toString(random.nextInt(36), 36);
        } else {
            code = code + this.seedCode.substring(7, 8);
        }

        // Terrain starts from bound 5 and offset 0, which band 0 keeps (0..4); bands 1 to 4 use
        // the same ranges as trail length, and a band value above 4 draws 0..35.
        if (!this.lockedDigits[0]) {
            if (this.digitBanded[0]) {
                switch (this.digitValues[0]) {
                    case 0:
                        break;
                    case 1:
                        terrainOffset = 5;
                        terrainBound = 7;
                        break;
                    case 2:
                        terrainOffset = 12;
                        terrainBound = 7;
                        break;
                    case 3:
                        terrainBound = 8;
                        terrainOffset = 19;
                        break;
                    case 4:
                        terrainOffset = 27;
                        terrainBound = 9;
                        break;
                    default:
                        terrainBound = 36;
                        break;
                }
            } else {
                terrainBound = 36;
            }

            code = code + Integer.toString(random.nextInt(terrainBound) + terrainOffset, 36);
        } else {
            code = code + this.seedCode.substring(8, 9);
        }

        if (!this.lockedDigits[7]) {
            // position runs 9..13, appending five free characters.
            for (; position < 14; ++position) {
                code = code + Integer.toString(random.nextInt(36), 36);
            }
        } else {
            code = code + this.seedCode.substring(9, 14);
        }

        // Integer.toString emits lowercase letters, so uppercasing gives the same form
        // normaliseSeedValue produces.
        this.seedCode = code.toUpperCase();
        this.seedText.a(this.seedCode);
        this.updateSeedTextPosition();
        // A non-reset run stores the seed and decodes it, so digitValues and every label follow
        // the characters just drawn.
        if (!reset) {
            this.saveSeedCode();
            this.decodeSeed();
        }

    }

    /**
     * Copies a text resource line by line into file, creating the parent folders first, and
     * returns true only after the whole stream has been read. Each line is written with the
     * platform line separator, so a final line without a newline still gets one and incoming line
     * endings become the local separator. A malformed URL or an I/O error shows a toast and
     * returns false.
     */
    private boolean downloadFile(String address, File file) {
        boolean downloaded = false;
        file.getParentFile().mkdirs();
        String lineSeparator = System.getProperty("line.separator");
        try {
            URL url = new URL(address);
            FileOutputStream stream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    writer.close();
                    stream.close();
                    return true;
                }

                writer.write(line + lineSeparator);
            }
        } catch (MalformedURLException urlException) {
            activity.runOnUiThread(new UrlErrorToast(this,
                    urlException));
        } catch (IOException ioException) {
            activity.runOnUiThread(new IoErrorToast(this,
                    file,
                    ioException));
        }

        return downloaded;
    }

    /**
     * Values above 4 wrap to 0 before a label is chosen, which is how onDigitChanged cycles trail
     * length: 4 stepped to 5 becomes 0, shown as Quick.
     */
    private void updateTrailLengthLabel() {
        if (this.digitValues[4] > 4) {
            this.digitValues[4] = 0;
        }

        switch (this.digitValues[4]) {
            case 1:
                this.digitLabels[4].a("Short");
                break;
            case 2:
                this.digitLabels[4].a("Medium");
                break;
            case 3:
                this.digitLabels[4].a("Long");
                break;
            case 4:
                this.digitLabels[4].a("Epic");
                break;
            default:
                this.digitLabels[4].a("Quick");
        }

    }

    /**
     * Writes the seed under the key previousAutogenSeed with INSERT OR REPLACE; createChildren
     * reads this row back on the next start.
     */
    final void saveSeedCode() {
        Context baseContext = ((Adventures4x4Activity) this.activity).getBaseContext();
        SQLiteDatabase writableDatabase = (new GameDatabaseHelper(baseContext)).getWritableDatabase();
        writableDatabase.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('previousAutogenSeed',?);",
                new Object[] {this.seedCode});
        writableDatabase.close();
    }

    /**
     * Uppercases, keeps only ASCII digits and letters, keeps the last 14 of them, then left-pads
     * with zeros to exactly 14. Example: ab-12 becomes AB12 and then 0000000000AB12; a
     * 16-character input loses its first two characters. Input with no letters or digits becomes
     * fourteen zeros, so decodeSeed always finds valid base-36 characters at its fixed positions.
     */
    private static String normaliseSeedValue(String seed) {
        String upper = seed.toUpperCase();
        String result = "";

        for (int i = 0; i < upper.length(); ++i) {
            char character = upper.charAt(i);
            if (character >= '0' && character <= '9' || character >= 'A' && character <= 'Z') {
                result = result + character;
            }
        }

        if (result.length() > 14) {
            result = result.substring(result.length() - 14);
        }

        for (; result.length() < 14; result = "0" + result) {
            ;
        }

        return result;
    }

    /**
     * Checks the garage state for info.vehicleId against each requirement in info and returns true
     * only when all are met. With showMessage false, the engine, axle, drive train and strength
     * loops stop at the first miss; with showMessage true, every missing item is appended to the
     * message and TrophyRequirementsDialog is posted to the UI thread whatever the outcome. It
     * also stores info.luggage in gameManager.menuState.value as a side effect.
     */
    private boolean checkChallengeRequirements(TrailInfo info, boolean showMessage) {
        boolean result = false;
        boolean satisfied = true;
        VehicleUpgradeScene upgrades = ((Adventures4x4Activity) this.activity).gameManager.garageScene;
        String message = null;
        if (showMessage) {
            message = "This challenge requires vehicle #" +
                    (info.vehicleId + 1) +
                    " with these upgrades:\n\n";
        }

        // A locked vehicle fails the check but adds no line, since the message header already
        // names the vehicle.
        if (!upgrades.vehicles[info.vehicleId].unlocked) {
            satisfied = false;
        }

        // Tyre types 0..3 map to category 0 slots 0..3; any other value, including -1, adds no
        // requirement.
        switch (info.wheelType) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][0][0].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][0].owned) {
                    message = message + " Road tyres\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][0][1].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][1].owned) {
                    message = message + " Rock tyres\n";
                }
                break;
            case 2:
                if (!upgrades.upgradeSlots[info.vehicleId][0][2].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][2].owned) {
                    message = message + " Mud tyres\n";
                }
                break;
            case 3:
                if (!upgrades.upgradeSlots[info.vehicleId][0][3].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][3].owned) {
                    message = message + " Snow tyres\n";
                }
                break;
            default:
                break;
        }

        // Tread kits 0..2 map to category 0 slots 7..9, matching the lugKitId + 7 option
        // saveVehicleTrophyIfValid writes.
        switch (info.lugKitId) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][0][7].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][7].owned) {
                    message = message + " Custom tread - Moderate\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][0][8].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][8].owned) {
                    message = message + " Custom tread - Aggressive\n";
                }
                break;
            case 2:
                if (!upgrades.upgradeSlots[info.vehicleId][0][9].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][9].owned) {
                    message = message + " Custom tread - Extreme\n";
                }
                break;
            default:
                break;
        }

        // Traction kits 0..2 map to category 0 slots 4..6, saved as tractionKitId + 4.
        switch (info.tractionKitId) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][0][4].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][4].owned) {
                    message = message + " Traction upgrade 1\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][0][5].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][5].owned) {
                    message = message + " Traction upgrade 2\n";
                }
                break;
            case 2:
                if (!upgrades.upgradeSlots[info.vehicleId][0][6].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][0][6].owned) {
                    message = message + " Ultra-traction upgrade\n";
                }
                break;
            default:
                break;
        }

        // Brake kits 0 and 1 map to category 6 slots 3 and 4, saved as brakeKit + 3.
        switch (info.brakeKit) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][6][3].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][6][3].owned) {
                    message = message + " Carbon ceramic brake upgrade\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][6][4].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][6][4].owned) {
                    message = message + " Competition brake upgrade\n";
                }
                break;
            default:
                break;
        }

        // Weight kits 0 and 1 map to category 8 slots 6 and 7, saved as weightKitId + 6.
        switch (info.weightKitId) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][8][6].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][8][6].owned) {
                    message = message + " Weight balance kit 1\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][8][7].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][8][7].owned) {
                    message = message + " Weight balance kit 2\n";
                }
                break;
            default:
                break;
        }

        // Winch kits 0 and 1 map to category 5 slots 2 and 3, saved as winchKitId + 2.
        switch (info.winchKitId) {
            case 0:
                if (!upgrades.upgradeSlots[info.vehicleId][5][2].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][5][2].owned) {
                    message = message + " Electrc winch\n";
                }
                break;
            case 1:
                if (!upgrades.upgradeSlots[info.vehicleId][5][3].owned) {
                    satisfied = false;
                }

                if (showMessage && !upgrades.upgradeSlots[info.vehicleId][5][3].owned) {
                    message = message + " PTO winch\n";
                }
                break;
            default:
                break;
        }

        // Tyre size, lift kit, spring kit and shock option are checked unconditionally, so each
        // must be a valid index into its category row; -1 here would throw
        // ArrayIndexOutOfBoundsException.
        if (!upgrades.upgradeSlots[info.vehicleId][1][info.tyreSizeId].owned) {
            if (showMessage) {
                message = message + " " + VehicleUpgradeScene.optionNames[1][info.tyreSizeId] + "\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (!upgrades.upgradeSlots[info.vehicleId][2][info.liftKitId].owned) {
            if (showMessage) {
                message = message + " " + VehicleUpgradeScene.optionNames[2][info.liftKitId] + "\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (!upgrades.upgradeSlots[info.vehicleId][3][info.springKitId].owned) {
            if (showMessage) {
                message = message + " " + VehicleUpgradeScene.optionNames[3][info.springKitId] + "\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (!upgrades.upgradeSlots[info.vehicleId][3][info.shockOption].owned) {
            if (showMessage) {
                message = message + " " + VehicleUpgradeScene.optionNames[3][info.shockOption] + "\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (info.towHook && !upgrades.upgradeSlots[info.vehicleId][8][0].owned) {
            if (showMessage) {
                message = message + " Tow hook\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (info.towBall && !upgrades.upgradeSlots[info.vehicleId][8][1].owned) {
            if (showMessage) {
                message = message + " Tow ball\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (info.towRope && !upgrades.upgradeSlots[info.vehicleId][8][2].owned) {
            if (showMessage) {
                message = message + " Tow rope\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        ((Adventures4x4Activity) this.activity).gameManager.menuState.value = info.luggage;
        // Luggage 1, 2 and 3 need category 8 slots 3, 4 and 5; 0 or any other count needs nothing.
        // The count was already copied to menuState.value above, before any requirement could
        // fail.
        if (info.luggage == 1 && !upgrades.upgradeSlots[info.vehicleId][8][3].owned) {
            if (showMessage) {
                message = message + " One luggage slot\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (info.luggage == 2 && !upgrades.upgradeSlots[info.vehicleId][8][4].owned) {
            if (showMessage) {
                message = message + " Two luggage slots\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        if (info.luggage == 3 && !upgrades.upgradeSlots[info.vehicleId][8][5].owned) {
            if (showMessage) {
                message = message + " Three luggage slots\n";
                satisfied = false;
            } else {
                satisfied = false;
            }
        }

        // Engine, axle, drive train and strength flags map index for index to the slots of
        // categories 4, 5, 6 and 7, named from defaultOptionNames.
        for (int i = 0; i < info.engines.length; ++i) {
            if (info.engines[i] && !upgrades.upgradeSlots[info.vehicleId][4][i].owned) {
                if (!showMessage) {
                    satisfied = false;
                    break;
                }

                message = message +
                        " Engine upgrade: " +
                        VehicleUpgradeScene.defaultOptionNames[4][i] +
                        "\n";
                satisfied = false;
            }
        }

        for (int i = 0; i < info.axles.length; ++i) {
            if (info.axles[i] && !upgrades.upgradeSlots[info.vehicleId][5][i].owned) {
                if (!showMessage) {
                    satisfied = false;
                    break;
                }

                message = message +
                        " Axle upgrade: " +
                        VehicleUpgradeScene.defaultOptionNames[5][i] +
                        "\n";
                satisfied = false;
            }
        }

        for (int i = 0; i < info.driveTrains.length; ++i) {
            if (info.driveTrains[i] && !upgrades.upgradeSlots[info.vehicleId][6][i].owned) {
                if (!showMessage) {
                    satisfied = false;
                    break;
                }

                message = message +
                        " Drive train upgrade: " +
                        VehicleUpgradeScene.defaultOptionNames[6][i] +
                        "\n";
                satisfied = false;
            }
        }

        // result is set only when this loop runs past the last strength, so a silent-mode break
        // returns false even though satisfied was not cleared on that path. Example: strengths[2]
        // required but not owned with showMessage false: the loop breaks at 2 and the method
        // returns false.
        int strength = 0;
        while (true) {
            if (strength >= info.strengths.length) {
                result = satisfied;
                break;
            }

            if (info.strengths[strength] && !upgrades.upgradeSlots[info.vehicleId][7][strength].owned) {
                if (!showMessage) {
                    break;
                }

                message = message +
                        " Strength upgrade: " +
                        VehicleUpgradeScene.defaultOptionNames[7][strength] +
                        "\n";
                satisfied = false;
            }

            ++strength;
        }

        if (showMessage) {
            activity.runOnUiThread(new TrophyRequirementsDialog(this,
                    message));
        }

        return result;
    }

    /**
     * Static access that runs a non-reset generateSeed, so the new seed is saved and decoded.
     */
    static void regenerateSeed(LevelSelectScene scene) {
        scene.generateSeed(false);
    }

    /**
     * First passes false to c on all six medal and trophy indicators of every panel, then passes
     * true for the ones this profile's TrackState rows with keys 2 to 5 mark. Key 2 holds the
     * medal level; keys 3, 4 and 5 hold the bronze, silver and gold trophy values. Rows whose
     * track has no cached definition are skipped, and because getTrackInfo is called without
     * details an unknown id only gains an empty cache entry.
     */
    private void refreshTrackStates() {
        SQLiteDatabase readableDatabase = new GameDatabaseHelper(activity.getBaseContext()).getReadableDatabase();
        for (MenuPanel panel : (ArrayList<MenuPanel>) this.levelEntries) {
            panel.bronzeTrophy.c(false);
            panel.silverTrophy.c(false);
            panel.goldTrophy.c(false);
            panel.goldMedal.c(false);
            panel.silverMedal.c(false);
            panel.bronzeMedal.c(false);
        }

        Cursor cursor = readableDatabase.rawQuery("SELECT id_track,key,Value FROM TrackState WHERE (key=2 OR key=3 OR key=4 OR key=5) AND profile_id="
                + ((Adventures4x4Activity) this.activity).profileId, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LevelData trackInfo = this.getTrackInfo(cursor.getString(0), false);
                if (trackInfo != null && trackInfo.definition != null) {
                    // Medal levels: 3 sets gold and falls into 2, which sets silver and bronze; 1
                    // sets bronze alone; any other value sets nothing.
                    if (cursor.getInt(1) == 2) {
                        switch (cursor.getInt(2)) {
                            case 1:
                                trackInfo.definition.bronzeMedal.c(true);
                                break;
                            case 3:
                                trackInfo.definition.goldMedal.c(true);
                                // falls through
                            case 2:
                                trackInfo.definition.silverMedal.c(true);
                                trackInfo.definition.bronzeMedal.c(true);
                                break;
                            default:
                                break;
                        }
                    } else if (cursor.getInt(1) == 3) {
                        if (cursor.getInt(2) == 1) {
                            trackInfo.definition.bronzeTrophy.c(true);
                        }

                        // stateValue keeps the raw value of whichever trophy row for this track
                        // was read last.
                        trackInfo.stateValue = cursor.getInt(2);
                    } else if (cursor.getInt(1) == 4) {
                        if (cursor.getInt(2) == 1) {
                            trackInfo.definition.silverTrophy.c(true);
                        }

                        trackInfo.stateValue = cursor.getInt(2);
                    } else if (cursor.getInt(1) == 5) {
                        if (cursor.getInt(2) == 1) {
                            trackInfo.definition.goldTrophy.c(true);
                        }

                        trackInfo.stateValue = cursor.getInt(2);
                    }
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        readableDatabase.close();
    }

    /**
     * Terrain values above 4 wrap to 0 (2WD); bands 1 to 4 correspond to the terrain ranges
     * generateSeed and onDigitChanged draw from.
     */
    private void updateTerrainDifficultyLabel() {
        if (this.digitValues[0] > 4) {
            this.digitValues[0] = 0;
        }

        switch (this.digitValues[0]) {
            case 1:
                this.digitLabels[0].a("Beginner");
                break;
            case 2:
                this.digitLabels[0].a("Intermediate");
                break;
            case 3:
                this.digitLabels[0].a("Expert");
                break;
            case 4:
                this.digitLabels[0].a("Insane");
                break;
            default:
                this.digitLabels[0].a("2WD");
        }

    }

    /**
     * Surface options run 0..4; onDigitChanged writes this stored value directly as the seed
     * character.
     */
    private void updateSurfaceLabel() {
        if (this.digitValues[1] > 4) {
            this.digitValues[1] = 0;
        }

        switch (this.digitValues[1]) {
            case 1:
                this.digitLabels[1].a("Rock");
                break;
            case 2:
                this.digitLabels[1].a("Ice");
                break;
            case 3:
                this.digitLabels[1].a("Mud");
                break;
            case 4:
                this.digitLabels[1].a("Concrete");
                break;
            default:
                this.digitLabels[1].a("Sandstone");
        }

    }

    /**
     * Peak smoothing cycles through 0..3.
     */
    private void updatePeakSmoothingLabel() {
        if (this.digitValues[2] > 3) {
            this.digitValues[2] = 0;
        }

        switch (this.digitValues[2]) {
            case 1:
                this.digitLabels[2].a("Minor");
                break;
            case 2:
                this.digitLabels[2].a("Average");
                break;
            case 3:
                this.digitLabels[2].a("Aggressive");
                break;
            default:
                this.digitLabels[2].a("None");
        }

    }

    /**
     * Valley filling cycles through 0..3, like peak smoothing.
     */
    private void updateValleyFillingLabel() {
        if (this.digitValues[3] > 3) {
            this.digitValues[3] = 0;
        }

        switch (this.digitValues[3]) {
            case 1:
                this.digitLabels[3].a("Minor");
                break;
            case 2:
                this.digitLabels[3].a("Average");
                break;
            case 3:
                this.digitLabels[3].a("Aggressive");
                break;
            default:
                this.digitLabels[3].a("None");
        }

    }

    /**
     * Tow vehicle cycles through 0..15; 0 shows None and n shows Vehicle n.
     */
    private void updateTowVehicleLabel() {
        if (this.digitValues[8] > 15) {
            this.digitValues[8] = 0;
        }

        switch (this.digitValues[8]) {
            case 1:
                this.digitLabels[8].a("Vehicle 1");
                break;
            case 2:
                this.digitLabels[8].a("Vehicle 2");
                break;
            case 3:
                this.digitLabels[8].a("Vehicle 3");
                break;
            case 4:
                this.digitLabels[8].a("Vehicle 4");
                break;
            case 5:
                this.digitLabels[8].a("Vehicle 5");
                break;
            case 6:
                this.digitLabels[8].a("Vehicle 6");
                break;
            case 7:
                this.digitLabels[8].a("Vehicle 7");
                break;
            case 8:
                this.digitLabels[8].a("Vehicle 8");
                break;
            case 9:
                this.digitLabels[8].a("Vehicle 9");
                break;
            case 10:
                this.digitLabels[8].a("Vehicle 10");
                break;
            case 11:
                this.digitLabels[8].a("Vehicle 11");
                break;
            case 12:
                this.digitLabels[8].a("Vehicle 12");
                break;
            case 13:
                this.digitLabels[8].a("Vehicle 13");
                break;
            case 14:
                this.digitLabels[8].a("Vehicle 14");
                break;
            case 15:
                this.digitLabels[8].a("Vehicle 15");
                break;
            default:
                this.digitLabels[8].a("None");
        }

    }

    /**
     * Trail shape cycles through 0..9, where 0 is Straight; onDigitChanged writes the value
     * directly as the seed character.
     */
    private void updateTrailShapeLabel() {
        if (this.digitValues[5] > 9) {
            this.digitValues[5] = 0;
        }

        switch (this.digitValues[5]) {
            case 0:
                this.digitLabels[5].a("Straight");
                break;
            case 1:
                this.digitLabels[5].a("Undulating");
                break;
            case 2:
                this.digitLabels[5].a("Hills");
                break;
            case 3:
                this.digitLabels[5].a("Undulating uphill");
                break;
            case 4:
                this.digitLabels[5].a("Steps uphill");
                break;
            case 5:
                this.digitLabels[5].a("Steps downhill");
                break;
            case 6:
                this.digitLabels[5].a("Mountain peaks");
                break;
            case 7:
                this.digitLabels[5].a("Blocks");
                break;
            case 8:
                this.digitLabels[5].a("Jagged");
                break;
            case 9:
                this.digitLabels[5].a("Undulating downhill");
                break;
            default:
                this.digitLabels[5].a("Flat");
        }

    }

    /**
     * Returns the cached LevelData for trackId, creating and caching an empty one on the first
     * lookup. Only that first lookup can load details: with loadDetails true it reads the asset's
     * Levelx4x4 header, the three trophy challenge elements and any forceVehicle element met
     * before them, then records the game type in TrackInfo. A later call with loadDetails true
     * finds the cached entry and reads nothing.
     */
    public final LevelData getTrackInfo(String trackId, boolean loadDetails) {
        LevelData trackInfo = (LevelData) this.levelCache.get(trackId);
        if (trackInfo == null) {
            trackInfo = new LevelData(this);
            this.levelCache.put(trackId, trackInfo);
            if (loadDetails) {
                try {
                    InputStream stream = activity.getAssets().open(trackId);
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(stream, "UTF-8");
                    // stop once the level header and the three trophy challenges have been read
                    int remaining = 4;
                    if (parser != null) {
                        // Reading stops after four counted elements; forceVehicle is not counted,
                        // so one that appears after all four is never read.
                        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && remaining > 0) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.equals("Levelx4x4")) {
                                    String gameType = parser.getAttributeValue(null, "game_type");
                                    if (gameType != null) {
                                        trackInfo.gameType = Integer.parseInt(gameType);
                                    }

                                    String startupGear = parser.getAttributeValue(null, "startupGear");
                                    // startupGear 1 clears visible; any other number leaves the
                                    // default.
                                    if (startupGear != null && Integer.parseInt(startupGear) == 1) {
                                        trackInfo.visible = false;
                                    }

                                    String iconOverlay = parser.getAttributeValue(null, "iconOverlay");
                                    if (iconOverlay != null) {
                                        trackInfo.iconOverlay = Integer.parseInt(iconOverlay);
                                    }

                                    --remaining;
                                } else if (name.equals("trophyChallengeBronze")) {
                                    --remaining;
                                    parseVehicleSettings(parser, trackInfo.bronzeTrophy);
                                } else if (name.equals("trophyChallengeSilver")) {
                                    --remaining;
                                    parseVehicleSettings(parser, trackInfo.silverTrophy);
                                } else if (name.equals("trophyChallengeGold")) {
                                    --remaining;
                                    parseVehicleSettings(parser, trackInfo.goldTrophy);
                                } else if (name.equals("forceVehicle")) {
                                    parseVehicleSettings(parser, trackInfo.forcedVehicle);
                                    trackInfo.hasForcedVehicle = true;
                                    String luggage = parser.getAttributeValue(null, "luggage");
                                    if (luggage != null) {
                                        trackInfo.luggage = Integer.parseInt(luggage);
                                    }

                                    String slot1 = parser.getAttributeValue(null, "luggageSlot1");
                                    if (slot1 != null) {
                                        trackInfo.luggageSlot1 = Integer.parseInt(slot1);
                                    }

                                    String slot2 = parser.getAttributeValue(null, "luggageSlot2");
                                    if (slot2 != null) {
                                        trackInfo.luggageSlot2 = Integer.parseInt(slot2);
                                    }

                                    String slot3 = parser.getAttributeValue(null, "luggageSlot3");
                                    if (slot3 != null) {
                                        trackInfo.luggageSlot3 = Integer.parseInt(slot3);
                                    }
                                }
                            }

                            parser.next();
                        }
                    }
                } catch (IOException ioException) {
                    // a track that cannot be read keeps its default values
                } catch (XmlPullParserException xmlException) {
                    xmlException.printStackTrace();
                }

                // Runs even after a read error, storing whatever gameType the entry holds; the
                // track id is bound as a parameter and gameType is appended as an int.
                SQLiteDatabase writableDatabase = (new GameDatabaseHelper(activity.getBaseContext())).getWritableDatabase();
                writableDatabase.execSQL("INSERT OR REPLACE INTO TrackInfo (id_track, gameType) VALUES (?," +
                        trackInfo.gameType +
                        ");", new Object[] {trackId});
                writableDatabase.close();
            }
        }

        return trackInfo;
    }

    /**
     * A null or empty group is ignored and the current folder stays in place.
     */
    public final void setFolder(LevelGroup group) {
        if (group != null && group.items.size() > 0) {
            if (this.folder != null) {
                for (MenuPanel panel : (ArrayList<MenuPanel>) this.folder.items) {
                    b((org.andengine.c.d.d) panel.button);
                    c(panel.button);
                }
            }

            this.folder = group;
            for (MenuPanel panel : (ArrayList<MenuPanel>) this.folder.items) {
                b((c_2) panel.button);
                a((org.andengine.c.d.d) panel.button);
            }
        }
    }

    /**
     * Applies earned state to one track without reading the database by passing true to c:
     * medalLevel 3 falls through to gold, silver and bronze, 2 to silver and bronze, 1 to bronze
     * alone, and each flag covers one trophy. The track must already have a cached entry with its
     * definition set.
     */
    public final void applyTrackUnlocks(String trackId, boolean unlockD, boolean unlockE, boolean unlockF, int medalLevel) {
        LevelData trackInfo = this.getTrackInfo(trackId, false);
        switch (medalLevel) {
            case 3:
                trackInfo.definition.goldMedal.c(true);
                // falls through
            case 2:
                trackInfo.definition.silverMedal.c(true);
                // falls through
            case 1:
                trackInfo.definition.bronzeMedal.c(true);
                break;
            default:
                break;
        }

        if (unlockD) {
            trackInfo.definition.bronzeTrophy.c(true);
        }

        if (unlockE) {
            trackInfo.definition.silverTrophy.c(true);
        }

        if (unlockF) {
            trackInfo.definition.goldTrophy.c(true);
        }

    }

    /**
     * Saves a trophy challenge setup only when its requirements are met.
     */
    final boolean saveVehicleTrophy(TrailInfo info) {
        return this.saveVehicleTrophyIfValid(info, true);
    }

    /**
     * With checkRequirements, a silent check runs first and, when it fails, a second run that
     * shows the missing items; nothing is written then. On success every VehicleSettingTrophy row
     * of the profile is deleted and one Selected row per chosen option is inserted: category 0
     * tyre type, traction + 4 and tread + 7; 1 tyre size; 2 lift; 3 spring and shock; 4 engines; 5
     * axle 0 and winch + 2; 6 drive trains and brakes + 3; 7 strengths; 8 weight + 6. Kits equal
     * to -1 are left out.
     */
    final boolean saveVehicleTrophyIfValid(TrailInfo info, boolean checkRequirements) {
        int strength = 0;
        VehicleUpgradeScene upgrades = ((Adventures4x4Activity) this.activity).gameManager.garageScene;
        boolean valid;
        if (!checkRequirements) {
            valid = true;
        } else {
            valid = this.checkChallengeRequirements(info, false);
            if (!valid) {
                this.checkChallengeRequirements(info, true);
            }
        }

        if (valid) {
            SQLiteDatabase writableDatabase = (new GameDatabaseHelper(activity.getBaseContext())).getWritableDatabase();
            writableDatabase.execSQL("DELETE FROM VehicleSettingTrophy WHERE profile_id=" +
                    ((Adventures4x4Activity) this.activity).profileId);
            writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                    info.vehicleId + ",1," + info.tyreSizeId + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                    info.vehicleId + ",3," + info.springKitId + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                    info.vehicleId + ",3," + info.shockOption + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                    info.vehicleId + ",2," + info.liftKitId + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                    info.vehicleId + ",0," + info.wheelType + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            if (info.tractionKitId != -1) {
                writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                        info.vehicleId + ",0," + (info.tractionKitId + 4) + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            }

            if (info.lugKitId != -1) {
                writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                        info.vehicleId + ",0," + (info.lugKitId + 7) + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            }

            // Engines 0..7 and drive trains 0..7, spread over four loops, are written per set
            // index; the axle loop runs once and only tests axles[0], and strengths cover 0..4.
            for (int engine = 0; engine < 8; ++engine) {
                if (info.engines[engine]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",4," + engine + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (int axle = 0; axle <= 0; ++axle) {
                if (info.axles[0]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",5,0," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (int driveTrain = 0; driveTrain <= 2; ++driveTrain) {
                if (info.driveTrains[driveTrain]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",6," + driveTrain + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (int driveTrain = 3; driveTrain <= 4; ++driveTrain) {
                if (info.driveTrains[driveTrain]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",6," + driveTrain + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (int driveTrain = 5; driveTrain <= 6; ++driveTrain) {
                if (info.driveTrains[driveTrain]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",6," + driveTrain + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (int driveTrain = 7; driveTrain <= 7; ++driveTrain) {
                if (info.driveTrains[7]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",6,7," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            for (; strength < 5; ++strength) {
                if (info.strengths[strength]) {
                    writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                            info.vehicleId + ",7," + strength + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
                }
            }

            if (info.weightKitId != -1) {
                writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                        info.vehicleId + ",8," + (info.weightKitId + 6) + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            }

            if (info.brakeKit != -1) {
                writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                        info.vehicleId + ",6," + (info.brakeKit + 3) + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            }

            if (info.winchKitId != -1) {
                writableDatabase.execSQL("INSERT INTO VehicleSettingTrophy (Selected, id_vehicle, SettingCategory, SettingOption, profile_id) VALUES (1," +
                        info.vehicleId + ",5," + (info.winchKitId + 2) + "," + ((Adventures4x4Activity) this.activity).profileId + ");");
            }

            writableDatabase.close();
            return valid;
        }

        return valid;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event) {
        // Runs only when the base scene did not consume the event, and always reports the event as
        // handled. Move sets startX to origin plus drag distance, clamped to -scrollWidth..0, and
        // a zero scrollWidth pins it to 0. Example: scrollWidth 300, origin -250, drag -100 gives
        // -350, clamped to -300; origin -20, drag 50 gives 30, clamped to 0.
        if (!super.a(event)) {
            switch (event.e()) {
                case MotionEvent.ACTION_DOWN:
                    this.scrollOriginX = this.folder.startX;
                    this.touchDownX = event.b();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float delta = event.b() - this.touchDownX;
                    if (!(this.scrollOriginX + delta > 0.0F) && this.folder.scrollWidth != 0.0F) {
                        if (this.scrollOriginX + delta < 0.0F - this.folder.scrollWidth) {
                            this.folder.startX = 0.0F - this.folder.scrollWidth;
                        } else {
                            this.folder.startX = delta + this.scrollOriginX;
                        }
                    } else {
                        this.folder.startX = 0.0F;
                    }

                    LevelGroup group = this.folder;
                    if (!group.scene.settingsPanel.y()) {
                        for (MenuPanel panel : (ArrayList<MenuPanel>) group.items) {
                            panel.button.d(panel.x + group.startX, panel.y);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return true;
    }

    @Override
    public final void createChildren() {
        // Builds the fixed widgets, the settings panel with its nine rows and the root level
        // folder. The order matters: the setting arrays exist before generateSeed(true) reads
        // lockedDigits, a saved seed then replaces the random one, and decodeSeed runs only after
        // the row loop has created every digitLabels entry it writes to.
        this.el = new a(0.47F, 0.75F, 0.93F, 1.0F);
        this.margin = this.width * 0.06F;
        float paddingX = this.paddingX;
        float paddingY = this.paddingY;
        org.andengine.opengl.c.c.b returnRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("level_return.png");
        org.andengine.opengl.d.e returnVertices = this.activity.s();
        this.returnButton = new BackTouch(this,
                paddingX,
                paddingY,
                returnRegion,
                returnVertices);
        this.b((c_2) this.returnButton);
        this.a((org.andengine.c.d.d) this.returnButton);
        this.returnButton.c(false);
        float syncPaddingX = this.paddingX;
        float syncX = this.returnButton.g * 1.2F + syncPaddingX;
        float syncY = this.paddingY;
        org.andengine.opengl.c.c.b syncRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("level_sync.png");
        org.andengine.opengl.d.e syncVertices = this.activity.s();
        this.syncRemoteButton = new MenuTouch(this, syncX, syncY, syncRegion, syncVertices);
        this.b((c_2) this.syncRemoteButton);
        this.a((org.andengine.c.d.d) this.syncRemoteButton);
        this.syncRemoteButton.c(false);
        // Centre of the left half of the content area: with width 800 and paddingX 40 this is 40 +
        // 720 / 4 = 220; updateSeedTextPosition uses the same formula.
        float seedCentreX = this.paddingX + (this.width - 2.0F * this.paddingX) / 2.0F / 2.0F;
        Object textDefaults = b_2.b;
        org.andengine.opengl.a.a_2 font = ((Adventures4x4Activity) this.activity).headerFont;
        org.andengine.g.b_2 alignment = org.andengine.g.b_2.LEFT;
        org.andengine.c.g.c textOptions = new org.andengine.c.g.c(alignment);
        org.andengine.opengl.d.e seedVertices = this.activity.s();
        this.seedText = new b_2(0.0F,
                0.0F,
                font,
                "                    ",
                textOptions,
                seedVertices);
        org.andengine.opengl.c.c.b resetRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("level_sync.png");
        org.andengine.opengl.d.e resetVertices = this.activity.s();
        this.regenerateSeedButton = new ResetTouch(this, resetRegion, resetVertices);
        org.andengine.opengl.c.c.b editRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("level_seed_edit.png");
        org.andengine.opengl.d.e editVertices = this.activity.s();
        this.seedEditButton = new ShowHelpTouch(this,
                editRegion,
                editVertices);
        this.seedText.d(seedCentreX - this.seedText.g / 2.0F, this.height * 0.6F);
        this.regenerateSeedButton.d(seedCentreX - this.regenerateSeedButton.g * 1.1F, this.height * 0.7F);
        this.seedEditButton.d(this.regenerateSeedButton.g * 0.1F + seedCentreX, this.height * 0.7F);
        this.b((c_2) this.seedText);
        this.b((c_2) this.regenerateSeedButton);
        this.b((c_2) this.seedEditButton);
        this.a((org.andengine.c.d.d) this.regenerateSeedButton);
        this.a((org.andengine.c.d.d) this.seedEditButton);
        this.lockedDigits = new boolean[9];
        this.digitValues = new int[9];
        this.digitBanded = new boolean[9];
        this.digitLabels = new b_2[9];
        // Reset run: draws a fully random seed without saving or decoding; every lock is still
        // false here because the row loop sets them later.
        this.generateSeed(true);
        Context baseContext = ((Adventures4x4Activity) this.activity).getBaseContext();
        SQLiteDatabase readableDatabase = (new GameDatabaseHelper(baseContext)).getReadableDatabase();
        // A previously saved seed replaces the random one and is normalised before use.
        Cursor cursor = readableDatabase.rawQuery("SELECT value FROM System WHERE key='previousAutogenSeed';", null);
        if (cursor.moveToFirst()) {
            this.seedCode = normaliseSeedValue(cursor.getString(0));
            this.seedText.a(this.seedCode);
            this.updateSeedTextPosition();
        }

        cursor.close();
        readableDatabase.close();
        this.seedText.c(false);
        this.regenerateSeedButton.c(false);
        this.seedEditButton.c(false);
        float insetY = ((AspectRatioResolutionPolicy) this.activity.r().d().d).offsetY;
        float insetX = ((AspectRatioResolutionPolicy) this.activity.r().d().d).offsetX;
        float centreX = this.width / 2;
        float centreY = this.height / 2;
        Vector2 centre = new Vector2(centreX, centreY);
        Vector2 topInset = new Vector2(insetX, insetY);
        float bottomY = this.height - insetY;
        Vector2 bottomInset = new Vector2(insetX, bottomY);
        float plaqueTopHeight = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png").c();
        org.andengine.opengl.c.c.b leftRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_left.png");
        org.andengine.opengl.d.e leftVertices = this.activity.s();
        this.leftPlaque = new org.andengine.c.f.e(0.0F, plaqueTopHeight, leftRegion, leftVertices);
        float rightX = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png").b()
                - ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_right.png").b();
        float rightY = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png").c();
        org.andengine.opengl.c.c.b rightRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_right.png");
        org.andengine.opengl.d.e rightVertices = this.activity.s();
        this.rightPlaque = new org.andengine.c.f.e(rightX, rightY, rightRegion, rightVertices);
        org.andengine.opengl.c.c.b topRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png");
        org.andengine.opengl.d.e topVertices = this.activity.s();
        this.topPlaque = new org.andengine.c.f.e(0.0F, 0.0F, topRegion, topVertices);
        float topHeight = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png").c();
        float bottomPlaqueY = this.leftPlaque.h + topHeight;
        org.andengine.opengl.c.c.b bottomRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_bottom.png");
        org.andengine.opengl.d.e bottomVertices = this.activity.s();
        this.bottomPlaque = new org.andengine.c.f.e(0.0F, bottomPlaqueY, bottomRegion, bottomVertices);
        float panelX = centre.x;
        // The panel starts 12 scaled units below the resolution policy's vertical offset, and its
        // height drops 24 scaled units plus the tab image height from the space between the two
        // offsets.
        float panelY = topInset.y + ((Adventures4x4Activity) this.activity).scaleFactor * 12.0F;
        float panelWidth = ((Adventures4x4Activity) this.activity).assetGroupMain.a("plaque_top.png").b() / 2.0F
                - ((Adventures4x4Activity) this.activity).scaleFactor * 12.0F;
        float panelHeight = bottomInset.y - topInset.y - ((Adventures4x4Activity) this.activity).scaleFactor * 24.0F
                - ((Adventures4x4Activity) this.activity).assetGroupMain.a("basetab_on.png").c();
        org.andengine.opengl.d.e panelVertices = this.activity.s();
        this.settingsPanel = new PlainTouch(this, panelX, panelY, panelWidth, panelHeight, panelVertices);
        this.topPlaque.b(this.settingsPanel.g, this.topPlaque.h);
        this.leftPlaque.b(this.leftPlaque.g, this.settingsPanel.h - this.topPlaque.h);
        this.rightPlaque.b(this.rightPlaque.g, this.settingsPanel.h - this.topPlaque.h);
        this.bottomPlaque.b(this.settingsPanel.g, this.topPlaque.h);
        this.rightPlaque.c(this.settingsPanel.g - this.rightPlaque.g);
        this.bottomPlaque.d(this.settingsPanel.h - this.bottomPlaque.h);
        this.leftPlaque.f(this.topPlaque.I(), this.leftPlaque.J());
        this.rightPlaque.f(this.bottomPlaque.I(), this.rightPlaque.J());
        this.settingsPanel.a(0.933333F, 0.745098F, 0.4941176F);
        this.settingsPanel.b(this.leftPlaque);
        this.settingsPanel.b(this.rightPlaque);
        this.settingsPanel.b(this.topPlaque);
        this.settingsPanel.b(this.bottomPlaque);
        this.settingsPanel.c(false);
        this.b((c_2) this.settingsPanel);
        this.settingsPanel.g(15);
        org.andengine.opengl.a.a_2 titleFont = ((Adventures4x4Activity) this.activity).headerFont;
        org.andengine.g.b_2 titleAlignment = org.andengine.g.b_2.LEFT;
        org.andengine.c.g.c titleOptions = new org.andengine.c.g.c(titleAlignment);
        org.andengine.opengl.d.e titleVertices = this.activity.s();
        b_2 title = new b_2(0.0F,
                0.0F,
                titleFont,
                "Trail Generation Settings",
                titleOptions,
                titleVertices);
        title.d(this.settingsPanel.g / 2.0F - title.g / 2.0F, this.paddingY);
        this.settingsPanel.b(title);
        float rowY = title.E() + title.h * 2.0F;
        float lockX = this.settingsPanel.g - this.rightPlaque.g * 2.6F;
        float nextX = lockX - ((Adventures4x4Activity) this.activity).assetGroupMain.a("next_attrib.png").b() * 5.0F;
        float diceX = lockX - ((Adventures4x4Activity) this.activity).assetGroupMain.a("next_attrib.png").b() * 2.5F;

        // One row per setting 0..8. Rows 6 and 7 get only a lock; rows 1, 5 and 8 get a next
        // button but no dice; rows 0, 2, 3 and 4 get all three. Row 8 starts locked, so
        // generateSeed keeps the tow vehicle character until the lock is toggled.
        for (int i = 0; i < 9; ++i) {
            this.digitValues[i] = 0;
            boolean hasNextButton;
            boolean hasDiceButton;
            if (i != 6 && i != 7) {
                hasNextButton = true;
                hasDiceButton = true;
            } else {
                hasNextButton = false;
                hasDiceButton = false;
            }

            if (i == 8 || i == 5 || i == 1) {
                hasDiceButton = false;
            }

            this.lockedDigits[i] = i == 8;
            this.digitBanded[i] = false;
            String caption = "Error";
            switch (i) {
                case 0:
                    caption = "Terrain difficulty:";
                    break;
                case 1:
                    caption = "Surface type:";
                    break;
                case 2:
                    caption = "Peak smoothing:";
                    break;
                case 3:
                    caption = "Valley filling:";
                    break;
                case 4:
                    caption = "Trail length:";
                    break;
                case 5:
                    caption = "Trail shape:";
                    break;
                case 6:
                    caption = "Trail shape modifier";
                    break;
                case 7:
                    caption = "Random seed";
                    break;
                case 8:
                    caption = "Tow vehicle:";
                    break;
                default:
                    break;
            }

            b_2 captionText = new b_2(0.0F, 0.0F, ((Adventures4x4Activity) this.activity).headerFont, caption,
                    new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), this.activity.s());
            captionText.d(this.leftPlaque.g * 2.0F, rowY);
            org.andengine.c.e.c spacer = new b_2(0.0F, 0.0F, ((Adventures4x4Activity) this.activity).headerFont, "a",
                    new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), this.activity.s());
            float labelX = captionText.D() + captionText.g + spacer.g;
            float labelY = captionText.E();
            this.digitLabels[i] = new b_2(labelX, labelY, ((Adventures4x4Activity) this.activity).headerFont,
                    "                    ", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), this.activity.s());
            org.andengine.c.f.e lockShut = new org.andengine.c.f.e(lockX, rowY,
                    ((Adventures4x4Activity) this.activity).assetGroupMain.a("plock_shut.png"), this.activity.s());
            org.andengine.c.f.e lockOpen = new org.andengine.c.f.e(lockX, rowY,
                    ((Adventures4x4Activity) this.activity).assetGroupMain.a("plock_open.png"), this.activity.s());
            org.andengine.c.c.b lockTouch = new LockToggleTouch(this, lockOpen.D() - lockOpen.g / 2.0F,
                    lockOpen.E() - lockOpen.h / 2.0F, 2.0F * lockOpen.g, 2.0F * lockOpen.h, this.activity.s(), i,
                    lockShut, lockOpen);
            org.andengine.c.f.e nextIcon;
            if (!hasNextButton) {
                nextIcon = null;
            } else {
                nextIcon = new org.andengine.c.f.e(nextX, rowY,
                        ((Adventures4x4Activity) this.activity).assetGroupMain.a("next_attrib.png"), this.activity.s());
            }

            org.andengine.c.c.b nextTouch;
            if (!hasNextButton) {
                nextTouch = null;
            } else {
                nextTouch = new NextOptionTouch(this, nextIcon.D() - nextIcon.g / 2.0F, nextIcon.E() - nextIcon.h / 2.0F,
                        nextIcon.g * 2.0F, nextIcon.h * 2.0F, this.activity.s(), i, i);
            }

            org.andengine.c.f.e diceOn;
            if (!hasDiceButton) {
                diceOn = null;
            } else {
                diceOn = new org.andengine.c.f.e(diceX, rowY,
                        ((Adventures4x4Activity) this.activity).assetGroupMain.a("dice_roll_on.png"), this.activity.s());
            }

            org.andengine.c.f.e diceOff;
            if (!hasDiceButton) {
                diceOff = null;
            } else {
                diceOff = new org.andengine.c.f.e(diceX, rowY,
                        ((Adventures4x4Activity) this.activity).assetGroupMain.a("dice_roll_off.png"), this.activity.s());
            }

            org.andengine.c.c.b diceTouch;
            if (!hasDiceButton) {
                diceTouch = null;
            } else {
                diceTouch = new DiceRollTouch(this, diceOn.D() - diceOn.g / 2.0F, diceOn.E() - diceOn.h / 2.0F,
                        diceOn.g * 2.0F, diceOn.h * 2.0F, this.activity.s(), i, diceOff, diceOn);
            }

            this.settingsPanel.b(lockOpen);
            this.settingsPanel.b(lockShut);
            if (diceTouch != null) {
                this.settingsPanel.b(diceOn);
                this.settingsPanel.b(diceOff);
                diceOff.c(false);
                this.settingsPanel.b(diceTouch);
                diceTouch.c(false);
                this.a((org.andengine.c.d.d) diceTouch);
            }

            this.settingsPanel.b(lockTouch);
            lockTouch.c(false);
            this.a((org.andengine.c.d.d) lockTouch);
            if (nextIcon != null) {
                this.settingsPanel.b(nextIcon);
                this.settingsPanel.b(nextTouch);
                this.a((org.andengine.c.d.d) nextTouch);
                nextTouch.c(false);
            }

            this.settingsPanel.b(captionText);
            this.settingsPanel.b(this.digitLabels[i]);
            lockShut.c(i == 8);
            lockOpen.c(i != 8);
            rowY = captionText.h * 1.7F + rowY;
        }

        // Every label now exists, so the seed can be decoded into digitValues and labels.
        this.decodeSeed();
        this.levelFromFile = false;
        this.levelCache = new HashMap<>();
        this.levelEntries = new ArrayList<>();
        // The root folder comes from the level/manifest.xml asset.
        this.folder = this.loadManifest("level", -1);
    }

    @Override
    public final void layoutChildren() {
        // Unless low memory mode or disabled backgrounds is set, a randomly chosen city backdrop
        // is scaled to the height left above the tab image and shifted left by a random share of
        // how far it overhangs the inner width.
        if (!((Adventures4x4Activity) this.activity).lowMemoryMode && !((Adventures4x4Activity) this.activity).disableBackgrounds) {
            // Math.random() * 2 cast to int is 0 or 1, choosing city0.png or city1.png with equal
            // odds.
            String backdropName = (int) (Math.random() * 2.0D) == 0
                    ? "city" + "0.png"
                    : "city" + "1.png";
            org.andengine.c.f.e backdrop = new org.andengine.c.f.e(0.0F, this.paddingY,
                    ((Adventures4x4Activity) this.activity).parallaxAssets.a(backdropName), this.activity.s());
            float visibleHeight = this.innerHeight - ((Adventures4x4Activity) this.activity).assetGroupMain.a("basetab_on.png").c();
            backdrop.L();
            backdrop.g((visibleHeight + 1.0F) / backdrop.h);
            float overhang = backdrop.i() - this.innerWidth;
            backdrop.c(this.paddingX - overhang * (float) Math.random());
            this.el = new org.andengine.c.d.a.f(backdrop);
        }

        // The root folder is shown when selectedFolderIndex is -1; otherwise that index selects a
        // root item whose childMenu becomes the shown group.
        if (((Adventures4x4Activity) this.activity).selectedFolderIndex == -1) {
            this.setFolder(this.folder);
        } else {
            this.setFolder(((MenuPanel) this.folder.items.get(((Adventures4x4Activity) this.activity).selectedFolderIndex)).childMenu);
        }

        super.buildTabs(1);
        if (((Adventures4x4Activity) this.activity).slideHintPending) {
            org.andengine.opengl.c.c.b hintRegion = ((Adventures4x4Activity) this.activity).assetGroupMain.a("slide_for_more.png");
            this.slideHint = new org.andengine.c.f.e(this.width / 2 - hintRegion.b() / 2.0F,
                    this.paddingY + hintRegion.c(),
                    hintRegion,
                    this.activity.s());
            this.b((c_2) this.slideHint);
            this.slideHint.c(true);
            SQLiteDatabase readableDatabase = (new GameDatabaseHelper(((Adventures4x4Activity) this.activity).getBaseContext())).getReadableDatabase();
            // The trailing % matches every track id starting with level/1500_playground; Key 2 is
            // the medal level that refreshTrackStates reads, and a positive count sets the hint's
            // c flag to false.
            Cursor cursor = readableDatabase.rawQuery("SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1500_playground%' AND Key=2 AND Value>0 AND profile_id="
                    + ((Adventures4x4Activity) this.activity).profileId, null);
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                this.slideHint.c(false);
            }

            cursor.close();
            readableDatabase.close();
        }

    }

    /**
     * Steps one setting to its next option, rewrites only that setting's seed character and then
     * saves the seed. The label updater runs first because it wraps the stepped value back to 0
     * past its maximum. Positions count from the end of the 14-character seed: length - 6 is
     * position 8 (terrain) and length - 14 is position 0 (tow vehicle). Settings 6 and 7 have no
     * case, so only the save happens for them.
     */
    protected final void onDigitChanged(int index) {
        // Defaults the switches below rely on: smoothingBound 12 serves peak and valley band 2,
        // while lengthBound 7 and rangeOffset 5 serve trail length band 1.
        int smoothingBound = 12;
        int lengthBound = 7;
        int rangeOffset = 5;
        int zeroValue = 0;
        Random random = new Random();
        ++this.digitValues[index];
        switch (index) {
            case 0: {
                this.updateTerrainDifficultyLabel();
                int bound;
                // Terrain bands draw 5..11, 12..18, 19..26 and 27..35, and band 0 draws 0..4.
                // Example: band 4 stepped to 5 wraps to 0, so the new character is one of 0..4.
                switch (this.digitValues[0]) {
                    case 1:
                        bound = 7;
                        break;
                    case 2:
                        rangeOffset = 12;
                        bound = 7;
                        break;
                    case 3:
                        bound = 8;
                        rangeOffset = 19;
                        break;
                    case 4:
                        bound = 9;
                        rangeOffset = 27;
                        break;
                    default:
                        bound = 5;
                        rangeOffset = 0;
                        break;
                }

                int position = this.seedCode.length() - 6;
                this.seedCode = this.seedCode.substring(0, position)
                        + Integer.toString(rangeOffset + random.nextInt(bound), 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 1: {
                this.updateSurfaceLabel();
                int position = this.seedCode.length() - 7;
                // Surface writes its option number itself as the character; decodeSeed reads it
                // back through & 7, which leaves 0..4 unchanged.
                this.seedCode = this.seedCode.substring(0, position) + Integer.toString(this.digitValues[index], 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 2: {
                this.updatePeakSmoothingLabel();
                int offset;
                // Band 1 draws 0..12, band 2 13..24 and band 3 25..35; band 0 writes 0 without
                // drawing.
                switch (this.digitValues[2]) {
                    case 1:
                        smoothingBound = 13;
                        offset = 0;
                        break;
                    case 2:
                        offset = 13;
                        break;
                    case 3:
                        smoothingBound = 11;
                        offset = 25;
                        break;
                    default:
                        offset = 0;
                        smoothingBound = 0;
                        break;
                }

                int position = this.seedCode.length() - 8;
                this.seedCode = this.seedCode.substring(0, position)
                        + Integer.toString(smoothingBound != 0 ? random.nextInt(smoothingBound) + offset : zeroValue, 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 3: {
                this.updateValleyFillingLabel();
                int offset;
                // Same bands as peak smoothing, written at position 5.
                switch (this.digitValues[3]) {
                    case 1:
                        smoothingBound = 13;
                        offset = 0;
                        break;
                    case 2:
                        offset = 13;
                        break;
                    case 3:
                        smoothingBound = 11;
                        offset = 25;
                        break;
                    default:
                        offset = 0;
                        smoothingBound = 0;
                        break;
                }

                int position = this.seedCode.length() - 9;
                this.seedCode = this.seedCode.substring(0, position)
                        + Integer.toString(smoothingBound != 0 ? random.nextInt(smoothingBound) + offset : zeroValue, 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 4: {
                this.updateTrailLengthLabel();
                // Band 1 keeps the defaults 7 and 5 (5..11); band 2 draws 12..18, band 3 19..26,
                // band 4 27..35 and band 0 0..4.
                switch (this.digitValues[4]) {
                    case 1:
                        break;
                    case 2:
                        rangeOffset = 12;
                        break;
                    case 3:
                        lengthBound = 8;
                        rangeOffset = 19;
                        break;
                    case 4:
                        lengthBound = 9;
                        rangeOffset = 27;
                        break;
                    default:
                        lengthBound = 5;
                        rangeOffset = 0;
                        break;
                }

                int position = this.seedCode.length() - 13;
                this.seedCode = this.seedCode.substring(0, position)
                        + Integer.toString(rangeOffset + random.nextInt(lengthBound), 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 5: {
                this.updateTrailShapeLabel();
                int position = this.seedCode.length() - 10;
                this.seedCode = this.seedCode.substring(0, position) + Integer.toString(this.digitValues[index], 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            case 8: {
                this.updateTowVehicleLabel();
                // Tow vehicle 0..15 becomes one base-36 character, with 10..15 shown as A..F after
                // uppercasing.
                int position = this.seedCode.length() - 14;
                this.seedCode = this.seedCode.substring(0, position) + Integer.toString(this.digitValues[index], 36)
                        + this.seedCode.substring(position + 1);
                this.seedCode = this.seedCode.toUpperCase();
                this.seedText.a(this.seedCode);
                break;
            }
            default:
                break;
        }

        // Runs for every index, including those without a case.
        this.saveSeedCode();
    }

    /**
     * Shown instead of downloading when the full game is not unlocked.
     */
    protected final void showDownloadError() {
        activity.runOnUiThread(new UnlockDialog(this));
    }

    /**
     * Reads the base address from the System row downloadURI, strips trailing slashes and appends
     * exactly one, so abc// becomes abc/. A missing row, or an address that is empty after
     * stripping, only shows a toast. When updateLevelsFromManifest reports changes, each flagged
     * level N is fetched as levelNN.xml, zero-padded below 10, into the app's external
     * levels/custom folder, and a summary toast reports the counts.
     */
    final void downloadLevels() {
        int failed = 0;
        if (!((Adventures4x4Activity) this.activity).fullGameUnlocked) {
            this.showDownloadError();
        } else {
            LevelEntries entries = new LevelEntries(this);
            SQLiteDatabase readableDatabase = (new GameDatabaseHelper(activity.getBaseContext())).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT value FROM System WHERE key='downloadURI';", null);
            if (cursor.moveToFirst()) {
                String address;
                for (address = cursor.getString(0); address.endsWith("/"); address = address.substring(0, address.length() - 1)) {
                    ;
                }

                if (address.equals("")) {
                    activity.runOnUiThread(new InvalidUriToast(this));
                } else {
                    String baseUrl = address + "/";
                    if (this.updateLevelsFromManifest(entries, baseUrl) > 0) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        int retrieved = 0;
                        for (int level = 1; level <= MAX_CUSTOM_LEVELS; ++level) {
                            if (entries.toFetch[level - 1]) {
                                File file = new File(externalStorageDirectory, "Android/data/" + activity.getApplicationInfo().packageName
                                        + "/levels/custom/level" + (level < 10 ? "0" : "") + level + ".xml");
                                // A failed file is counted and reported; its stored md5 stays as
                                // before, so the next manifest check flags the level again.
                                if (!this.downloadFile(baseUrl + "level" + (level < 10 ? "0" : "") + level + ".xml", file)) {
                                    ++failed;
                                    String failedUrl = baseUrl + "level" + (level < 10 ? "0" : "") + level + ".xml";
                                    activity.runOnUiThread(new LevelNotFoundToast(this,
                                            failedUrl));
                                } else {
                                    ++retrieved;
                                    // On success the hash row is replaced with the manifest md5,
                                    // saved track state for that custom level file is deleted, and
                                    // all track states are refreshed.
                                    SQLiteDatabase writableDatabase = (new GameDatabaseHelper(activity.getBaseContext())).getWritableDatabase();
                                    writableDatabase.execSQL("DELETE FROM System WHERE key='custommd5-" + level + "';");
                                    writableDatabase.execSQL("INSERT INTO System (key,value) VALUES (?,?);",
                                            new Object[] {"custommd5-" + level, entries.md5s[level - 1]});
                                    writableDatabase.execSQL("DELETE FROM TrackState WHERE id_track LIKE '%/levels/custom/level"
                                            + (level < 10 ? "0" : "") + level + ".xml';");
                                    this.refreshTrackStates();
                                    writableDatabase.close();
                                }
                            }
                        }

                        // Example: 1 retrieved and 0 failed gives Download complete: 1 file
                        // retrieved; 3 retrieved and 2 failed gives Download complete: 3 files
                        // retrieved, 2 failed.
                        String summary = "Download complete: " + retrieved + " file" + (retrieved == 1 ? "" : "s")
                                + " retrieved" + (failed > 0 ? ", " + failed + " failed" : "");
                        activity.runOnUiThread(new DownloadCompleteToast(this, summary));
                    }
                }
            } else {
                activity.runOnUiThread(new MissingUriToast(this));
            }

            cursor.close();
            readableDatabase.close();
        }
    }

    /**
     * Reloads the tow options of the active vehicle first, then medals and trophies.
     */
    public final void reloadState() {
        this.loadVehicleOptions();
        this.refreshTrackStates();
    }

    /**
     * All four flags are cleared first so switching vehicles leaves no stale values. Owned or
     * selected category 8 rows set hasStandardOption for option 0, hasTowBall for 1 and hasTowRope
     * for 2; options 1 and 2 are the tow ball and tow rope slots checkChallengeRequirements tests.
     */
    public final void loadVehicleOptions() {
        SQLiteDatabase readableDatabase = (new GameDatabaseHelper(activity.getBaseContext())).getReadableDatabase();
        this.hasStandardOption = false;
        this.hasTowBall = false;
        this.hasTowRope = false;
        this.isTowVehicle = false;
        if (((Adventures4x4Activity) this.activity).activeVehicle == 2 || ((Adventures4x4Activity) this.activity).activeVehicle == 6) {
            this.isTowVehicle = true;
        }

        Cursor cursor = readableDatabase.rawQuery("SELECT SettingOption FROM VehicleSetting WHERE profile_id="
                + ((Adventures4x4Activity) this.activity).profileId + " AND id_vehicle=" + ((Adventures4x4Activity) this.activity).activeVehicle
                + " AND SettingCategory=8 AND (Owned=1 OR Selected=1)", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(0) == 0) {
                    this.hasStandardOption = true;
                }

                if (cursor.getInt(0) == 1) {
                    this.hasTowBall = true;
                }

                if (cursor.getInt(0) == 2) {
                    this.hasTowRope = true;
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        readableDatabase.close();
    }

    public final void resetSelection() {
        ((Adventures4x4Activity) this.activity).selectedFolderIndex = -1;
        if (this.folder.parent != null) {
            this.setFolder(this.folder.parent);
        }

        this.returnButton.c(false);
        this.syncRemoteButton.c(false);
        this.seedText.c(false);
        this.regenerateSeedButton.c(false);
        this.seedEditButton.c(false);
        this.settingsPanel.c(false);
    }

    // Reads the settings back out of the seed digits and refreshes their labels.
    protected final void decodeSeed() {
        // Normalising first guarantees 14 valid characters for the fixed positions read below.
        String normalised = normaliseSeedValue(this.seedCode);
        if (!normalised.equals(this.seedCode)) {
            this.seedCode = normalised;
        }

        int towVehicle = Integer.parseInt(this.seedCode.substring(0, 1), 36);
        this.digitValues[8] = towVehicle;
        this.updateTowVehicleLabel();
        int trailLength = Integer.parseInt(this.seedCode.substring(1, 2), 36);
        // Trail length thresholds: 0..4 is band 0, 5..11 band 1, 12..19 band 2, 20..28 band 3,
        // 29..35 band 4. Example: character C (12) decodes to band 2.
        if (trailLength < 5) {
            this.digitValues[4] = 0;
        } else if (trailLength < 12) {
            this.digitValues[4] = 1;
        } else if (trailLength < 20) {
            this.digitValues[4] = 2;
        } else if (trailLength < 29) {
            this.digitValues[4] = 3;
        } else {
            this.digitValues[4] = 4;
        }

        this.updateTrailLengthLabel();
        int trailShape = Integer.parseInt(this.seedCode.substring(4, 5), 36);
        this.digitValues[5] = trailShape;
        this.updateTrailShapeLabel();
        int valleyFilling = Integer.parseInt(this.seedCode.substring(5, 6), 36);
        // Valley filling: 0 is None, 1..9 band 1, 10..18 band 2, 19..35 band 3; peak smoothing
        // below uses the same thresholds.
        if (valleyFilling == 0) {
            this.digitValues[3] = 0;
        } else if (valleyFilling < 10) {
            this.digitValues[3] = 1;
        } else if (valleyFilling < 19) {
            this.digitValues[3] = 2;
        } else {
            this.digitValues[3] = 3;
        }

        this.updateValleyFillingLabel();
        int peakSmoothing = Integer.parseInt(this.seedCode.substring(6, 7), 36);
        if (peakSmoothing == 0) {
            this.digitValues[2] = 0;
        } else if (peakSmoothing < 10) {
            this.digitValues[2] = 1;
        } else if (peakSmoothing < 19) {
            this.digitValues[2] = 2;
        } else {
            this.digitValues[2] = 3;
        }

        this.updatePeakSmoothingLabel();
        // Surface keeps the low three bits, maps 7 to 3, then subtracts 5 from 5 or 6. Examples: Z
        // (35) gives 3; D (13) gives 5 and then 0; F (15) gives 7 and then 3.
        int surface = Integer.parseInt(this.seedCode.substring(7, 8), 36) & 7;
        if (surface == 7) {
            surface = 3;
        }

        for (; surface > 4; surface -= 5) {
            ;
        }

        this.digitValues[1] = surface;
        this.updateSurfaceLabel();
        // Terrain uses the same thresholds as trail length.
        int terrain = Integer.parseInt(this.seedCode.substring(8, 9), 36);
        if (terrain < 5) {
            this.digitValues[0] = 0;
        } else if (terrain < 12) {
            this.digitValues[0] = 1;
        } else if (terrain < 20) {
            this.digitValues[0] = 2;
        } else if (terrain < 29) {
            this.digitValues[0] = 3;
        } else {
            this.digitValues[0] = 4;
        }

        this.updateTerrainDifficultyLabel();
    }

    protected final void updateSeedTextPosition() {
        // Same centre point as createChildren computes for the seed widgets.
        float centreX = this.paddingX + (this.width - this.paddingX * 2.0F) / 2.0F / 2.0F;
        this.seedText.d(centreX - this.seedText.g / 2.0F, this.seedText.E());
    }

    /**
     * Opens a dialog prefilled with the current seed, with capital-letter input; Ok passes the
     * field and dialog to SaveLevelNameListener and Cancel passes the dialog to
     * DismissDialogListener.
     */
    protected final void showSeedEditDialog() {
        Dialog dialog = new Dialog(this.activity);
        dialog.setTitle("Enter Level Code");
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText codeField = new EditText(this.activity);
        codeField.setText(this.seedCode);
        codeField.setHint("Level code");
        codeField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        layout.addView(codeField);
        Button okButton = new Button(this.activity);
        okButton.setOnClickListener(new SaveLevelNameListener(this, codeField, dialog));
        Button cancelButton = new Button(this.activity);
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
        cancelButton.setText("Cancel");
        okButton.setText("Ok");
        layout.addView(okButton);
        layout.addView(cancelButton);
        dialog.setContentView(layout);
        dialog.show();
    }

    public final boolean onBackKeyPressed() {
        // Posts OpenMenuRunnable to the UI thread and returns false.
        activity.runOnUiThread(new OpenMenuRunnable(this));
        return false;
    }
}
